/*
 * Lists contacts with their ticks through a list shared with the caller. The adapter keeps a
 * snapshot of that list taken at construction. filter rebuilds the shared list from the snapshot,
 * so positions used by getItem and getView always refer to the narrowed list.
 */
package com.zalririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalririo.activities.R;
import com.zalririo.bean.contact.ContactObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The phone contacts of the picker, each with its tick. The picker indexes the shared list with the
 * clicked position, so filter narrows that same list in place and a full copy brings it back.
 */
public class ContactsListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ContactObject> contacts;
    /**
     * Copied once here, so contacts added to the shared list after construction never come back
     * through filter.
     */
    private final ArrayList<ContactObject> allContacts;

    public ContactsListAdapter(Context context, ArrayList<ContactObject> contacts) {
        this.context = context;
        this.contacts = contacts;
        this.allContacts = new ArrayList<>(contacts);
    }

    /**
     * The text must already be lower case, because only the names are lowered before contains
     * runs. For example, "ann" matches "Anna", but "Ann" does not. Empty text restores every
     * snapshot contact.
     */
    public void filter(String lowerCaseText) {
        contacts.clear();
        for (ContactObject contact : allContacts) {
            if (lowerCaseText.isEmpty() || contact.getName().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                contacts.add(contact);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes when filter moves a contact.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The checkbox is set from the contact on every call, so a reused row never keeps the tick
        // of the contact it showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_contact_list, parent, false);
        ContactObject contact = contacts.get(position);
        ((TextView) view.findViewById(R.id.contactname)).setText(contact.getName());
        ((TextView) view.findViewById(R.id.contactnumber)).setText(contact.getNumber());
        ((CheckBox) view.findViewById(R.id.contactcheck)).setChecked(contact.isSelected());
        return view;
    }
}
