/*
 * Summary of one group. Gson fills it from JSON through the keys in @SerializedName, and it can
 * pass between Android components as a Parcelable and also be written by Java serialization.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order and with
 * the same types, or values land in the wrong fields. isSelected holds a selection flag that is
 * never written to the parcel.
 */
package com.zalririo.bean.zalririo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupItemModel implements Parcelable, Serializable {

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("groupUserName")
    private String groupUserName;

    @SerializedName("description")
    private String description;

    @SerializedName("groupPrivacy")
    private String groupPrivacy;

    @SerializedName("groupId")
    private int groupId;

    /**
     * The Java field is groupProfileImage, but its JSON key is "profileImage".
     */
    @SerializedName("profileImage")
    private String groupProfileImage;

    @SerializedName("memberCount")
    private int memberCount;

    @SerializedName("postCount")
    private int postCount;

    @SerializedName("userId")
    private int userId;

    @SerializedName("hasFollow")
    private boolean hasFollow;

    @SerializedName("hasMember")
    private boolean hasMember;

    @SerializedName("canSend")
    private boolean canSend;

    @SerializedName("userName")
    private String userName;

    @SerializedName("followerCount")
    private int followerCount;

    private Boolean isSelected = false;

    /**
     * Reads in exactly the order writeToParcel writes. Booleans come back from bytes, with any
     * non-zero byte read as true: canSend true is written as 1 and read back as true.
     */
    protected GroupItemModel(Parcel in) {
        groupName = in.readString();
        groupUserName = in.readString();
        description = in.readString();
        groupPrivacy = in.readString();
        groupId = in.readInt();
        memberCount = in.readInt();
        postCount = in.readInt();
        userId = in.readInt();
        hasFollow = in.readByte() != 0;
        hasMember = in.readByte() != 0;
        canSend = in.readByte() != 0;
        userName = in.readString();
        followerCount = in.readInt();
        groupProfileImage = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroupPrivacy() {
        return groupPrivacy;
    }

    public void setGroupPrivacy(String groupPrivacy) {
        this.groupPrivacy = groupPrivacy;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public boolean isHasMember() {
        return hasMember;
    }

    public void setHasMember(boolean hasMember) {
        this.hasMember = hasMember;
    }

    public boolean isCanSend() {
        return canSend;
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupUserName(String groupUserName) {
        this.groupUserName = groupUserName;
    }

    public String getGroupUserName() {
        return groupUserName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getGroupProfileImage() {
        return groupProfileImage;
    }

    public void setGroupProfileImage(String groupProfileImage) {
        this.groupProfileImage = groupProfileImage;
    }


    /**
     * Each field added to the class must be written here and read in the Parcel constructor at the
     * same position; the three booleans are stored as one byte each, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeString(groupUserName);
        dest.writeString(description);
        dest.writeString(groupPrivacy);
        dest.writeInt(groupId);
        dest.writeInt(memberCount);
        dest.writeInt(postCount);
        dest.writeInt(userId);
        dest.writeByte((byte) (hasFollow ? 1 : 0));
        dest.writeByte((byte) (hasMember ? 1 : 0));
        dest.writeByte((byte) (canSend ? 1 : 0));
        dest.writeString(userName);
        dest.writeInt(followerCount);
        dest.writeString(groupProfileImage);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<GroupItemModel> CREATOR = new Creator<GroupItemModel>() {
        @Override
        public GroupItemModel createFromParcel(Parcel in) {
            return new GroupItemModel(in);
        }

        @Override
        public GroupItemModel[] newArray(int size) {
            return new GroupItemModel[size];
        }
    };
}
