/*
 * Wraps one static list that every ContactsList instance shares, so adding through one instance is
 * seen through all of them; getContact searches that list by numeric id.
 */
package com.zalririo.bean.contact;

import java.util.ArrayList;

public class ContactsList {
    public static final ArrayList<ContactObject> contactObjectArrayList = new ArrayList<ContactObject>();
    public ContactsList(){

    }
    public int getCount()
    {
        return contactObjectArrayList.size();
    }


    public void addContact(ContactObject contactObject){
        contactObjectArrayList.add(contactObject);
    }
    public void removeContact(ContactObject contactObject)
    {
        contactObjectArrayList.remove(contactObject);
    }
    /**
     * Scans in order and returns the first contact whose id string parses to person_id, or null; a
     * non-numeric id throws NumberFormatException.
     */
    public ContactObject getContact(int person_id)
    {
        for(int i=0;i<getCount();i++)
            if(Integer.parseInt(contactObjectArrayList.get(i).id)==person_id)
            {
                return contactObjectArrayList.get(i);
            }
        return null;
    }


}
