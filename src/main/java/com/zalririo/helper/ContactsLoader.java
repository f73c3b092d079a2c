package com.zalririo.helper;

/**
 * Declared by ContactsPickerActivity, which loads the contacts itself.
 */
public class ContactsLoader {
}
