package com.zalririo.bean.zalririo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The members of a group, under the same key that FollowResponse reads for this endpoint.
 */
public class MemberListResponse extends SolvedResponse implements Serializable {
    @SerializedName("members")
    private List<GroupMemberModel> memberList;

    public List<GroupMemberModel> getMemberList() {
        return memberList;
    }
}
