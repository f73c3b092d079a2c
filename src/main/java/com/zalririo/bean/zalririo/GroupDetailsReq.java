/*
 * Describes a group: name, description, privacy flag and one list of contact numbers, each written
 * by Gson under the key in its @SerializedName. Unlike EditGroupReq it carries no group id and no
 * remove list.
 */
package com.zalririo.bean.zalririo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupDetailsReq {

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("description")
    private String description;

    /**
     * Defaults to false, so a request built without setIsPrivate sends false.
     */
    @SerializedName("isPrivate")
    private boolean isPrivate;

    /**
     * Long contact numbers; a null list is left out of the JSON by Gson's default settings.
     */
    @SerializedName("groupContactsNumberList")
    private List<Long> groupContactsNumberList;

    public void setGroupName(String groupName){
        this.groupName = groupName;
    }

    public String getGroupName(){
        return groupName;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getDescription(){
        return description;
    }

    public void setGroupContactsNumberList(List<Long> groupContactsNumberList){
        this.groupContactsNumberList = groupContactsNumberList;
    }

    public List<Long> getGroupContactsNumberList(){
        return groupContactsNumberList;
    }

    public void setIsPrivate(boolean isPrivate){
        this.isPrivate = isPrivate;
    }

    public boolean isIsPrivate(){
        return isPrivate;
    }
}
