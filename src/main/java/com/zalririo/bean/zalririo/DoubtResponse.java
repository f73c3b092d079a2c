/*
 * Adds a page of doubts and a link to the next page to the status fields of SolvedResponse.
 */
package com.zalririo.bean.zalririo;

import java.io.Serializable;
import java.util.ArrayList;

public class DoubtResponse extends SolvedResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    private String nextPage;
    private ArrayList<Doubt> doubts;

    public DoubtResponse(){

    }

    /**
     * Passes the status code and message to SolvedResponse; doubts stays null.
     */
    public DoubtResponse(int statusCode, String message) {
        super(statusCode, message);
    }

    public ArrayList<Doubt> getDoubts() {
        return doubts;
    }

    /**
     * The accessors are named NextUrl, but the value is stored in the field nextPage, which is the
     * name a field-based parser uses.
     */
    public String getNextUrl() {
        return this.nextPage;
    }

    public void setNextUrl(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setDoubts(ArrayList<Doubt> doubts) {
        this.doubts = doubts;
    }
}
