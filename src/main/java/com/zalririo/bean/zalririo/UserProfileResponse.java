/*
 * Inherited status fields plus one UserProfile, which has a getter but no setter here.
 */
package com.zalririo.bean.zalririo;

import java.io.Serializable;

public class UserProfileResponse extends SolvedResponse implements Serializable
{
    private UserProfile userProfile;

    public UserProfile getUserProfile() {
        return userProfile;
    }
}
