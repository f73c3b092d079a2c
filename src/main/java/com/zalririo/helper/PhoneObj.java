/*
 * Plain holder of six string fields, each with a getter and a setter, and no other logic: phone
 * number, name, tags, user type, rank and token. Nothing here checks or fills in values, so a
 * field that was never set stays null; whatever skips null fields is done by the code that sends
 * the object.
 */
package com.zalririo.helper;

/**
 * What the onboarding screens tell the server about the user; null fields are left as they are.
 */
public class PhoneObj {
    private String phoneNumber;
    private String myName;
    private String tags;
    private String myUserType;
    private String myRank;
    private String myToken;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getMyUserType() {
        return myUserType;
    }

    public void setMyUserType(String myUserType) {
        this.myUserType = myUserType;
    }

    public String getMyRank() {
        return myRank;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    public String getMyToken() {
        return myToken;
    }

    public void setMyToken(String myToken) {
        this.myToken = myToken;
    }
}
