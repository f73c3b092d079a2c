/*
 * Request body for editing a group. Gson writes each field under the JSON key in its
 * @SerializedName, and the two lists carry contact numbers to add to and remove from the group.
 */
package com.zalririo.bean.zalririo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditGroupReq {

    @SerializedName("groupName")
    private String groupName;

    /**
     * Primitive, so a request built without setGroupId sends 0.
     */
    @SerializedName("groupId")
    private int groupId;

    @SerializedName("description")
    private String description;

    /**
     * Defaults to false; the accessors are named setIsPrivate and isIsPrivate, not the bean form
     * setPrivate and isPrivate.
     */
    @SerializedName("isPrivate")
    private boolean isPrivate;

    /**
     * Numbers are Long values; a list left null is left out of the JSON, because Gson skips null
     * fields unless told otherwise.
     */
    @SerializedName("newAddGroupContactsNumberList")
    private List<Long> newAddGroupContactsNumberList;

    /**
     * Same form as the add list; both lists may be set in one request.
     */
    @SerializedName("removeGroupContactsNumberList")
    private List<Long> removeGroupContactsNumberList;

    public void setGroupName(String groupName){
        this.groupName = groupName;
    }

    public String getGroupName(){
        return groupName;
    }

    public void setGroupId(int groupId){
        this.groupId = groupId;
    }

    public int getGroupId(){
        return groupId;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getDescription(){
        return description;
    }

    public void setNewAddGroupContactsNumberList(List<Long> newAddGroupContactsNumberList){
        this.newAddGroupContactsNumberList = newAddGroupContactsNumberList;
    }

    public List<Long> getNewAddGroupContactsNumberList(){
        return newAddGroupContactsNumberList;
    }

    public void setIsPrivate(boolean isPrivate){
        this.isPrivate = isPrivate;
    }

    public boolean isIsPrivate(){
        return isPrivate;
    }

    public void setRemoveGroupContactsNumberList(List<Long> removeGroupContactsNumberList){
        this.removeGroupContactsNumberList = removeGroupContactsNumberList;
    }

    public List<Long> getRemoveGroupContactsNumberList(){
        return removeGroupContactsNumberList;
    }
}
