/*
 * Response carrying a page of social lists on top of SolvedResponse: following, members and
 * followers, a total count and a link to the next page.
 */
package com.zalririo.bean.zalririo;

import java.io.Serializable;
import java.util.List;

public class FollowResponse extends SolvedResponse implements Serializable {
    public List<Following> following;
    /**
     * Members use the Following type as well.
     */
    public List<Following> members;

    private String nextPage;

    /**
     * Boxed, so it is null when the response omits it; there is no getter, so readers use the
     * public field.
     */
    public Integer totalCount;

    public List<Followers> followers;

    public List<Following> getMembers() {
        return members;
    }

    public List<Followers> getFollowers() {
        return followers;
    }

    public List<Following> getFollowing() {
        return following;
    }

    public String getNextPage() {
        return nextPage;
    }
}
