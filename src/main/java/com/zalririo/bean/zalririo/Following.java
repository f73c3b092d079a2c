/*
 * One entry in a following or members list. role, joiningDate and userType are public fields with
 * no getters, and active is a Boolean that is null unless assigned.
 */
package com.zalririo.bean.zalririo;

public class Following {

    private String tags;

    private String name;

    public Boolean active;

    public String role;

    public String joiningDate;

    public String userType;

    public long userId;

    private boolean hasFollow;
    private String eduOrg;

    public String getTags() {
        return tags;
    }

    public String getName() {
        return name;
    }


    /**
     * Sets only these five fields; active, role, joiningDate, userType and mobile stay null.
     */
    public Following(String tags, String name, boolean hasFollow, String eduOrg, long userId) {
        this.tags = tags;
        this.name = name;
        this.hasFollow = hasFollow;
        this.eduOrg = eduOrg;
        this.userId = userId;
    }

    public String getEduOrg() {
        return eduOrg;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public String mobile;

    public String getMobile() {
        return mobile;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Returns the boxed value, so the result is null when active was never set.
     */
    public Boolean getActive() {
        return active;
    }
}
