/*
 * One group member as received in JSON. Each private field is bound to its key through
 * @SerializedName, with plain getters and setters, and it holds the same member details that
 * Following exposes as public fields.
 */
package com.zalririo.bean.zalririo;

import com.google.gson.annotations.SerializedName;

 public class GroupMemberModel {

    @SerializedName("role")
    private String role;

    @SerializedName("hasFollow")
    private boolean hasFollow;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("name")
    private String name;

    /**
     * Primitive, so a missing "active" key reads as false.
     */
    @SerializedName("active")
    private boolean active;

    @SerializedName("joiningDate")
    private String joiningDate;

    @SerializedName("userType")
    private String userType;

    /**
     * Typed as Object, so Gson fills it with a String, Double, List, map or null depending on the
     * JSON value; callers must check its type before casting.
     */
    @SerializedName("profileImage")
    private Object profileImage;

    @SerializedName("userName")
    private String userName;

    /**
     * Stored as int, while Following and Followers keep the user id as long.
     */
    @SerializedName("userId")
    private int userId;

    /**
     * Typed as Object, like profileImage, so its runtime type depends on the JSON value and may be
     * null.
     */
    @SerializedName("eduOrg")
    private Object eduOrg;

    @SerializedName("tags")
    private String tags;

    public void setRole(String role){
        this.role = role;
    }

    public String getRole(){
        return role;
    }

    public void setHasFollow(boolean hasFollow){
        this.hasFollow = hasFollow;
    }

    public boolean isHasFollow(){
        return hasFollow;
    }

    public void setMobile(String mobile){
        this.mobile = mobile;
    }

    public String getMobile(){
        return mobile;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setActive(boolean active){
        this.active = active;
    }

    public boolean isActive(){
        return active;
    }

    public void setJoiningDate(String joiningDate){
        this.joiningDate = joiningDate;
    }

    public String getJoiningDate(){
        return joiningDate;
    }

    public void setUserType(String userType){
        this.userType = userType;
    }

    public String getUserType(){
        return userType;
    }

    public void setProfileImage(Object profileImage){
        this.profileImage = profileImage;
    }

    public Object getProfileImage(){
        return profileImage;
    }

    public void setUserName(String userName){
        this.userName = userName;
    }

    public String getUserName(){
        return userName;
    }

    public void setUserId(int userId){
        this.userId = userId;
    }

    public int getUserId(){
        return userId;
    }

    public void setEduOrg(Object eduOrg){
        this.eduOrg = eduOrg;
    }

    public Object getEduOrg(){
        return eduOrg;
    }

    public void setTags(String tags){
        this.tags = tags;
    }

    public String getTags(){
        return tags;
    }
}
