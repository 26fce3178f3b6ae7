/*
 * Holds one exam record: an id, a name and a creation time, all stored as strings without parsing
 * and null until their setters run.
 */
package com.elrevan.ib.model.bean;

public class ExamBean{

    private String _id;
    private String examName;
    private String createdAt;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
