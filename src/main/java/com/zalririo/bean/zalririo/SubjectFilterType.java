/*
 * A subject chip of the feeds. selected is the only state that changes after construction, and it
 * changes through setSelected. id is set at construction, and nothing shown here reads it.
 */
package com.zalririo.bean.zalririo;

/**
 * A subject chip of the feeds. queryData is what the server's topic filter takes.
 */
public class SubjectFilterType {
    private int id;
    private String subject;
    private boolean selected;
    private String queryData;

    public SubjectFilterType(int id, String subject, boolean selected, String queryData) {
        this.id = id;
        this.subject = subject;
        this.selected = selected;
        this.queryData = queryData;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getQueryData() {
        return queryData;
    }
}
