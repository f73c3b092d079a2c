/*
 * Profile of one user: identity and display fields, follower, following, thanks and solve counts,
 * a follow flag and a token string. Only the token, the solve count and the user id have setters.
 * The other private fields have getters alone, so they can be filled only from within the class or
 * by reflection-based tools.
 */
package com.zalririo.bean.zalririo;

public class UserProfile
{
    /**
     * Primitive, so it reads 0 until set; hasFollow likewise reads false.
     */
    private long userId;
    private String name;
    private String profileImage;
    private String userName;
    private String tags;
    private String eduOrg;
    /**
     * Boxed counts stay null when never filled, so unboxing them into int throws.
     */
    private Integer followerCount;
    private Integer followingCount;
    private Integer thanksCount;
    private String quizNowJWTToken;
    private Integer solveCount;
    private boolean hasFollow;

    public boolean isHasFollow() {
        return hasFollow;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getTags() {
        return tags;
    }

    public String getEduOrg() {
        return eduOrg;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    public Integer getFollowingCount() {
        return followingCount;
    }

    public Integer getThanksCount() {
        return thanksCount;
    }

    public String getQuizNowJWTToken() {
        return quizNowJWTToken;
    }

    public void setQuizNowJWTToken(String quizNowJWTToken) {
        this.quizNowJWTToken = quizNowJWTToken;
    }

    public Integer getSolveCount() {
        return solveCount;
    }

    public void setSolveCount(Integer solveCount) {
        this.solveCount = solveCount;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
