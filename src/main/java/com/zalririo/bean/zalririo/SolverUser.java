package com.zalririo.bean.zalririo;

import java.io.Serializable;

/**
 * The signed-in user as the server sends it and as Hawk stores it. joiningDate comes in the
 * pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
 */
public class SolverUser implements Serializable {
    public Long userId;
    public String name;
    public String userName;
    public String mobile;
    public String email;
    public String joiningDate;
    public String tags;
    public String device;
    public String eduOrg;
    public String userType;
    public String credentials;
    public String profileImage;
    public Integer solveCount;

    public SolverUser() {
    }

    public SolverUser(String mobile, String profileImage) {
        this.mobile = mobile;
        this.profileImage = profileImage;
    }

    /**
     * A user the server has not numbered yet has id 0.
     */
    public long getUserId() {
        return userId == null ? 0 : userId;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getJoiningDate() {
        return joiningDate;
    }

    public String getTags() {
        return tags;
    }

    public String getEduOrgProfile() {
        return eduOrg;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCredentials() {
        return credentials;
    }

    /**
     * Never null: a user with no solves counted yet has 0.
     */
    public Integer getSolveCount() {
        return solveCount == null ? 0 : solveCount;
    }

    public void setSolveCount(Integer solveCount) {
        this.solveCount = solveCount;
    }
}
