/*
 * Stand-in for me.kaede:tagview, which no registry serves here: one tag of a TagView and how it
 * looks.
 */
package me.kaede.tagview;

public class Tag {
    public String text;
    public int tagTextColor;
    public float tagTextSize;
    public int layoutColor;
    public int layoutColorPress;
    public float radius;
    public float layoutBorderSize;
    public int layoutBorderColor;
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
