/*
 * Describes one doubt post: title, description, type and category, image and audio ids and URLs,
 * vote and like state, solutions, groups and challenge targets. It is Serializable, so every
 * non-transient field, including the lists and observerObject, must hold serializable values when
 * a Doubt is written. Vote counts and hasVote have getters only, likeList has no setter, and
 * eduOrg has no accessor, so these are filled only by reflective parsing or in-class code.
 */
package com.zalririo.bean.zalririo;

import com.zalririo.amazon.AmazonUploadHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Doubt  implements Serializable {
    private String title;
    /**
     * Starts as false rather than null.
     */
    private Boolean active = false;
    private String description;
    private String doubtType;
    private String doubtCategory;
    private String imageId;
    private String tags;
    private String createdAt;
    private String updatedAt;
    private String shareLink;
    /**
     * Primitive, so it is 0 until setDoubtId or a parser assigns it.
     */
    private long doubtId;
    private SolverUser solverUser;
    /**
     * The three lists start empty, so their getters return non-null lists unless a setter or a
     * parser replaces them with null.
     */
    private ArrayList<LikeList> likeList = new ArrayList<LikeList>();
    private ArrayList<Solution> solutionList = new ArrayList<Solution>();
    private ArrayList<GroupItemModel> groupList = new ArrayList<>();
    /**
     * Boxed Long values, so the vote-count getters return null when no count was set.
     */
    private Long upVoteCount;
    private Long downVoteCount;
    private String hasVote;
    private boolean hasLiked;
    private String challengeFriends;
    private String challengeGroups;
    private ImageUrls imageUrls;
    /**
     * Audio links use the ImageUrls type as well.
     */
    private ImageUrls audioUrls;
    private String audioId;
    private String audioLength;
    private String eduOrg;
    /**
     * Typed as Object; Java serialization of the Doubt throws NotSerializableException if it holds
     * a non-serializable value.
     */
    private Object observerObject;
    /**
     * Transient, so Java serialization skips it and a deserialized Doubt returns null from
     * getAmazonUploadHelper.
     */
    private transient AmazonUploadHelper amazonUploadHelper;
    public Doubt(){

    }
    /**
     * Sets only these six fields; the rest keep their defaults (empty lists, active false, doubtId
     * 0).
     */
    public Doubt(String title, String description, String doubtType, String doubtCategory, String imageId, SolverUser solverUser){
        this.title =  title;
        this.description = description;
        this.doubtType = doubtType;
        this.doubtCategory = doubtCategory;
        this.imageId = imageId;
        this.solverUser = solverUser;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public ImageUrls getAudioUrls() {
        return audioUrls;
    }

    public void setAudioUrls(ImageUrls audioUrls) {
        this.audioUrls = audioUrls;
    }

    public Long getUpVoteCount() {
        return upVoteCount;
    }

    public Long getDownVoteCount() {
        return downVoteCount;
    }

    public String getHasVote() {
        return hasVote;
    }


    public boolean isHasLiked() {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public ImageUrls getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ImageUrls imageUrls) {
        this.imageUrls = imageUrls;
    }

    public Object getObserverObject() {
        return observerObject;
    }

    public void setObserverObject(Object observerObject) {
        this.observerObject = observerObject;
    }

    public AmazonUploadHelper getAmazonUploadHelper() {
        return amazonUploadHelper;
    }

    public void setAmazonUploadHelper(AmazonUploadHelper amazonUploadHelper) {
        this.amazonUploadHelper = amazonUploadHelper;
    }

    public String getChallengeFriends() {
        return challengeFriends;
    }

    public void setChallengeFriends(String challengeFriends) {
        this.challengeFriends = challengeFriends;
    }


    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
    public String getDoubtCategory() {
        return doubtCategory;
    }

    public void setDoubtCategory(String doubtCategory) {
        this.doubtCategory = doubtCategory;
    }

    public long getDoubtId() {
        return doubtId;
    }

    public void setDoubtId(long doubtId) {
        this.doubtId = doubtId;
    }

    public String getDoubtType() {
        return doubtType;
    }

    public void setDoubtType(String doubtType) {
        this.doubtType = doubtType;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }



    /**
     * Returns the live list, typed as List, so callers can add to it.
     */
    public List<LikeList> getLikeList() {
        return likeList;
    }

    /**
     * Returns the same list object the Doubt holds, so changes by the caller show up in this
     * Doubt.
     */
    public ArrayList<Solution> getSolutionList() {
        return solutionList;
    }

    public void setSolutionList(ArrayList<Solution> solutionList) {
        this.solutionList = solutionList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public SolverUser getSolverUser() {
        return solverUser;
    }

    public void setSolverUser(SolverUser solverUser) {
        this.solverUser = solverUser;
    }

    public String getChallengeGroups() {
        return challengeGroups;
    }

    public void setChallengeGroups(String challengeGroups) {
        this.challengeGroups = challengeGroups;
    }

    public ArrayList<GroupItemModel> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<GroupItemModel> groupList) {
        this.groupList = groupList;
    }
}
