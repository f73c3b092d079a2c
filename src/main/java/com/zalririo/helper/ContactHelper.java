/*
 * Keeps a comma-separated list of up to ten recent mobile numbers in SavedPreferences and moves
 * contacts with those numbers near the top of the shared contact list. updateRecent merges new
 * numbers ahead of the stored ones and saves them through saveRecents. validateRecent reads the
 * same stored string and reorders ContactsList.contactObjectArrayList in place. Both rely on
 * parseRecentMobiles, which returns an empty list for an empty string and skips empty pieces.
 */
package com.zalririo.helper;

import android.text.TextUtils;
import android.util.Log;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.zalririo.bean.contact.ContactObject;
import com.zalririo.bean.contact.ContactsList;
import com.zalririo.utility.SavedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ContactHelper {

    /**
     * Example: stored 111,222 and new 222 give 222,111,222, which the set reduces to 222,111
     * before saving.
     */
    public static void updateRecent(String recentMobileNumber) {
        List<String> recentMobileNumberList = parseRecentMobiles(SavedPreferences.getRecentContacts());
        List<String> newMobileNoList = parseRecentMobiles(recentMobileNumber);

        newMobileNoList.addAll(recentMobileNumberList);
        // The set drops duplicates and keeps insertion order, so the newest numbers stay first.
        Set<String> recentMobileNumbersList = Sets.newLinkedHashSet(newMobileNoList);
        saveRecents(Lists.newArrayList(recentMobileNumbersList));
    }

    private static void saveRecents(ArrayList<String> arrayList) {
        // An empty list saves nothing, so the stored value stays as it was; otherwise only the
        // first ten entries are joined.
        String temp = "";
        if (arrayList.size() > 1) {

            for (int i = 0; i < arrayList.size() && i < 10; i++) {

                String number = arrayList.get(i);
                if (!temp.isEmpty()) temp = temp.concat(",").concat(number);
                else temp = number;
            }

        } else if (arrayList.size() == 1) temp = arrayList.get(0);
        if (!TextUtils.isEmpty(temp)) SavedPreferences.saveRecentContacts(temp);
    }

    public static void validateRecent() {
        List<String> recentMobileNumberList = parseRecentMobiles(SavedPreferences.getRecentContacts());
        if (recentMobileNumberList.size() == 0) return;
        Iterator<ContactObject> itr = ContactsList.contactObjectArrayList.iterator();
        List<ContactObject> temp = new ArrayList<>();
        while (itr.hasNext()) {
            ContactObject contactObject = itr.next();
            Log.e("number", contactObject.getNumber().replaceAll("\\D", ""));

            // A contact matches when its number, with every non-digit removed, equals a stored
            // entry exactly.
            if (recentMobileNumberList.indexOf(contactObject.getNumber().replaceAll("\\D", "")) > -1) {

                temp.add(contactObject);
                itr.remove();
            }
        }
        // Each match is inserted at index 1, pushing earlier matches down, so index 0 stays put
        // and the matches come out reversed: [A,B,R1,C,R2] becomes [A,R2,R1,B,C].
        for (ContactObject contactObject : temp) {
            if (ContactsList.contactObjectArrayList.size() > 1)
                ContactsList.contactObjectArrayList.add(1, contactObject);
            else ContactsList.contactObjectArrayList.add(contactObject);

        }
    }

    private static List<String> parseRecentMobiles(String str) {
        List<String> mobileNumberList = new ArrayList<>(0);
        if (!TextUtils.isEmpty(str)) {

            if (str.contains(",")) {


                String[] numberArray = str.split(",");
                for (String mobileNo : numberArray)
                    if (!TextUtils.isEmpty(mobileNo)) mobileNumberList.add(mobileNo);

            } else mobileNumberList.add(str);

        }
        return mobileNumberList;
    }

}
