/*
 * Gson-mapped entry for a single pencil-point history record: an id, a point amount, a description
 * and a creation time, each with a plain getter and setter.
 */
package com.zalririo.bean.zalririo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PencilPointHistory {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Boxed Integer, so an entry without this key reads back as null, and unboxing it into an int
     * would throw.
     */
    @SerializedName("pencilPoints")
    @Expose
    private Integer pencilPoints;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The time stays as the raw JSON text; nothing here parses or checks its format.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPencilPoints() {
        return pencilPoints;
    }

    public void setPencilPoints(Integer pencilPoints) {
        this.pencilPoints = pencilPoints;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
