/*
 * Response carrying one page of group summaries on top of SolvedResponse, with a link to the next
 * page and the total number of groups.
 */
package com.zalririo.bean.zalririo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupListResponse extends SolvedResponse implements Serializable {

    @SerializedName("groupProfiles")
    public List<GroupItemModel> groupProfiles;

    @SerializedName("nextPage")
    private String nextPage;

    /**
     * Primitive, so it is 0 when the response omits totalCount.
     */
    @SerializedName("totalCount")
    public int totalCount;

    public List<GroupItemModel> getGroupProfiles() {
        return groupProfiles;
    }

    public String getNextPage() {
        return nextPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
