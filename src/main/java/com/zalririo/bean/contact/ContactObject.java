package com.zalririo.bean.contact;

/**
 * A phone contact or an app user. id is "" for a contact that is not a user yet; phone holds the
 * same value as the number.
 */
public class ContactObject {
    public String id;
    public String name;
    public String phone;
    public String image;
    private boolean selected;

    public ContactObject(String id, String name, String number, String image) {
        this.id = id;
        this.name = name;
        this.phone = number;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return phone;
    }

    public void setNumber(String number) {
        this.phone = number;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
