/*
 * User record with public fields, read directly or through a handful of getters.
 */
package com.zalririo.bean.zalririo;

public class SolverUsers {
    public Integer userId;
    public String name;
    public String mobile;
    public String email;
    public String joiningDate;
    public String tags;
    public String device;
    public String eduOrg;
    public Integer credits;
    public String role;
    public String credentials;
    public Boolean active;
    public Integer champRank;
    public String userType;
    public Boolean hasFollow;

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }

    public String getEduOrg() {
        return eduOrg;
    }

    public Boolean getHasFollow() {
        return hasFollow;
    }

    /**
     * Unboxes the Integer userId and widens it to long, so a null id throws NullPointerException,
     * while an id of 42 returns 42L.
     */
    public long getUserId() {
        return  userId;
    }

}
