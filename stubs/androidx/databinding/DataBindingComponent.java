/*
 * Stand-in for the data-binding runtime (androidx.databinding), which no registry serves as a
 * library: the component interface the generated bindings pass around. This app declares no
 * binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
