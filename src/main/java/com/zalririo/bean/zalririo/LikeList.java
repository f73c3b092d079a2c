/*
 * Gson-annotated record for one user entry in a like list, with public fields read and written
 * directly and no accessor methods.
 */
package com.zalririo.bean.zalririo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeList {

    @SerializedName("userId")
    @Expose
    public Integer userId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("joiningDate")
    @Expose
    public String joiningDate;
    @SerializedName("tags")
    @Expose
    public String tags;
    /**
     * Numbers and flags are boxed, so a key missing from the JSON leaves the field null instead of
     * 0 or false.
     */
    @SerializedName("credits")
    @Expose
    public Integer credits;
    @SerializedName("followingCount")
    @Expose
    public Integer followingCount;
    @SerializedName("role")
    @Expose
    public String role;
    @SerializedName("credentials")
    @Expose
    public String credentials;
    @SerializedName("active")
    @Expose
    public Boolean active;
    @SerializedName("champRank")
    @Expose
    public Integer champRank;
    @SerializedName("userType")
    @Expose
    public String userType;
    @SerializedName("hasFollow")
    @Expose
    public Boolean hasFollow;

}
