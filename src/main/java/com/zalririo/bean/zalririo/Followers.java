/*
 * One follower entry: tags, name, organization, follow state and user id, plus a public mobile
 * field.
 */
package com.zalririo.bean.zalririo;

public class Followers {

    private String tags;

    private long userId;

    private String name;
    private String eduOrg;
    private boolean hasFollow;

    public String getTags() {
        return tags;
    }

    /**
     * hasFollow is taken as a Boolean and unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public Followers(String tags, String name, Boolean hasFollow, String eduOrg, long userId){
        this.tags = tags;
        this.userId = userId;
        this.name = name;
        this.eduOrg = eduOrg;
        this.hasFollow = hasFollow;
    }

    public String getName() {
        return name;
    }

    public String getEduOrg() {
        return eduOrg;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    /**
     * Public and not set by the constructor, so it stays null unless assigned directly or by a
     * parser.
     */
    public String mobile;

    public String getMobile() {
        return mobile;
    }

    public long getUserId() {
        return userId;
    }



}
