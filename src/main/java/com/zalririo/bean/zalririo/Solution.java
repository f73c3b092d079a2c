/*
 * Serializable model of one solution to a doubt, carrying its text, images, audio, author, like
 * and review lists, vote counts and flags. Four constructors fill different subsets of fields. The
 * id-and-vote constructor and the list-only constructor leave the rest at their defaults. The long
 * constructor sets nineteen fields but leaves doubtType, tags, the challenge fields, the upload
 * flag, the observer object and the audio fields untouched. After construction, every field is
 * read or changed through plain getters and setters with no checks or derived values.
 */
package com.zalririo.bean.zalririo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Solution implements Serializable
{
    /**
     * Starts false rather than null, so getActive returns false on objects built by constructors
     * that skip it; within this class only the long constructor or setActive can make it null.
     */
    private Boolean active = false;
    private String createdAt;
    private String description;
    private String doubtCategory;
    private List<Doubt> doubts;
    private String imageId;
    /**
     * Both lists start empty so a fresh object can be iterated without a null check. The long
     * constructor and the setters replace them with whatever list is passed, null included, and
     * keep that same reference rather than a copy.
     */
    private List<LikeList> likeList = new ArrayList<>();
    private List<Review> reviewList = new ArrayList<>();
    /**
     * Primitive longs, so these ids read 0 until assigned and are never null.
     */
    private long solutionId;
    private long doubtId;
    private String title;
    private String updatedAt;
    private SolverUser solverUser;
    private boolean isUploaded;
    private ImageUrls imageUrls;
    private boolean hasLiked;
    private String doubtType;
    /**
     * Held as a bare Object with no type checks; callers must cast what getObserverObject returns.
     */
    private Object observerObject;
    /**
     * Boxed, so vote counts stay null unless the long constructor or a setter supplies them, and
     * unboxing an unset count throws.
     */
    private Long upVoteCount;
    private Long downVoteCount;
    private String shareLink;
    private String challengeGroups;
    private String tags;
    /**
     * Vote state is kept as a string, not a boolean or enum, and is copied exactly as given.
     */
    private String hasVote;
    private String audioLength;
    private String audioId;
    /**
     * Same ImageUrls type as imageUrls, set and read only through its own accessors.
     */
    private ImageUrls audioUrls;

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

    public long getDoubtId() {
        return doubtId;
    }

    public void setDoubtId(long doubtId) {
        this.doubtId = doubtId;
    }

    public boolean isHasLiked()
    {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked)
    {
        this.hasLiked = hasLiked;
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

    public String getChallengeFriends() {
        return challengeFriends;
    }

    public void setChallengeFriends(String challengeFriends) {
        this.challengeFriends = challengeFriends;
    }

    /**
     * Declared after its accessors, which Java allows; it still starts null.
     */
    private String challengeFriends;

    public ImageUrls getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ImageUrls imageUrls) {
        this.imageUrls = imageUrls;
    }

    public Object getObserverObject() {
        return observerObject;
    }

    /**
     * setIsUploaded and setUploaded both write this one flag, so calling either has the same
     * effect.
     */
    public boolean isUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setObserverObject(Object observerObject) {
        this.observerObject = observerObject;
    }

    public String getHasVote() {
        return hasVote;
    }

    public void setUpVoteCount(Long upVoteCount) {
        this.upVoteCount = upVoteCount;
    }

    public void setDownVoteCount(Long downVoteCount) {
        this.downVoteCount = downVoteCount;
    }

    public void setUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setHasVote(String hasVote) {
        this.hasVote = hasVote;
    }

    /**
     * Sets only the id and the vote string; active stays false, both lists stay empty, and
     * everything else is null or zero. Example: new Solution(7, null) gives getSolutionId 7,
     * getHasVote null, getActive false and an empty getLikeList.
     */
    public Solution(long solutionId, String hasVote)

    {
        this.solutionId = solutionId;
        this.hasVote = hasVote;
    }

    /**
     * Assigns nineteen fields straight from its arguments with no null checks, so passing null
     * lists overrides the empty defaults.
     */
    public Solution(Boolean active, String createdAt, String description, String doubtCategory, List<Doubt> doubts, String imageId, List<LikeList> likeList, List<Review> reviewList, long solutionId,long doubtId, String title, String updatedAt, ImageUrls imageUrls, SolverUser solverUser,String shareLink,Long upVoteCount,Long downVoteCount,String hasVote,boolean hasLiked)
    {
        this.active = active;
        this.createdAt = createdAt;
        this.description = description;
        this.doubtCategory = doubtCategory;
        this.shareLink = shareLink;
        this.upVoteCount = upVoteCount;
        this.downVoteCount = downVoteCount;
        this.doubts = doubts;
        this.imageId = imageId;
        this.likeList = likeList;
        this.reviewList = reviewList;
        this.solutionId = solutionId;
        this.doubtId = doubtId;
        this.title = title;
        this.updatedAt = updatedAt;
        this.solverUser = solverUser;
        this.imageUrls = imageUrls;
        this.hasLiked = hasLiked;
        this.hasVote = hasVote;
    }

    /**
     * Keeps the given doubts list as it is and leaves every other field at its default.
     */
    public Solution(List<Doubt> doubts){
        this.doubts = doubts;
    }

    /**
     * Leaves all fields at their declared defaults: active false, empty like and review lists, ids
     * 0, and the rest null or false.
     */
    public Solution(){
    }

    public Boolean getActive()
    {
        return active;
    }

    public void setActive(Boolean active)
    {
        this.active = active;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDoubtCategory()
    {
        return doubtCategory;
    }

    public void setDoubtCategory(String doubtCategory)
    {
        this.doubtCategory = doubtCategory;
    }

    public List<Doubt> getDoubts()
    {
        return doubts;
    }

    public void setDoubts(List<Doubt> doubts)
    {
        this.doubts = doubts;
    }

    public String getDoubtType()
    {
        return doubtType;
    }

    public void setDoubtType(String doubtType)
    {
        this.doubtType = doubtType;
    }

    public String getImageId()
    {
        return imageId;
    }

    public void setImageId(String imageId)
    {
        this.imageId = imageId;
    }

    public List<LikeList> getLikeList()
    {
        return likeList;
    }

    public void setLikeList(List<LikeList> likeList)
    {
        this.likeList = likeList;
    }

    public List<Review> getReviewList()
    {
        return reviewList;
    }

    public void setReviewList(List<Review> reviewList)
    {
        this.reviewList = reviewList;
    }

    public long getSolutionId()
    {
        return solutionId;
    }

    public void setSolutionId(long solutionId)
    {
        this.solutionId = solutionId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public SolverUser getSolverUser()
    {
        return solverUser;
    }

    public void setSolverUser(SolverUser solverUser)
    {
        this.solverUser = solverUser;
    }

    public String getChallengeGroups() {
        return challengeGroups;
    }

    public void setChallengeGroups(String challengeGroups) {
        this.challengeGroups = challengeGroups;
    }

}
