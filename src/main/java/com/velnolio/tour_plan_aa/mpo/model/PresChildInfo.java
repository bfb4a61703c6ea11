/*
 * Plain holder of eight string fields, with getters and setters and no other logic. It repeats
 * clientFeedbackMstId and sqliteMstNo, the same field names ImageUploadInfo carries, and
 * ImageUploadInfo keeps a list of these objects. Each entry therefore holds its parent's keys as
 * well as its own clientFeedbackChdId and sqliteChdNo.
 */
package com.velnolio.tour_plan_aa.mpo.model;

/**
 * Only the implicit no-argument constructor exists, so every field starts as null. The setters
 * store values unchecked, including null or empty strings.
 */
public class PresChildInfo {

    private String clientFeedbackChdId;
    private String clientFeedbackMstId;
    private String dateTaken;
    private String imgStatus;
    private String imgUrl;
    private String presImage;
    private String sqliteChdNo;
    private String sqliteMstNo;

    public String getClientFeedbackChdId() {
        return clientFeedbackChdId;
    }

    public void setClientFeedbackChdId(String clientFeedbackChdId) {
        this.clientFeedbackChdId = clientFeedbackChdId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(String imgStatus) {
        this.imgStatus = imgStatus;
    }

    public String getPresImage() {
        return presImage;
    }

    public void setPresImage(String presImage) {
        this.presImage = presImage;
    }

    public String getSqliteChdNo() {
        return sqliteChdNo;
    }

    public void setSqliteChdNo(String sqliteChdNo) {
        this.sqliteChdNo = sqliteChdNo;
    }

    public String getClientFeedbackMstId() {
        return clientFeedbackMstId;
    }

    public void setClientFeedbackMstId(String clientFeedbackMstId) {
        this.clientFeedbackMstId = clientFeedbackMstId;
    }

    public String getSqliteMstNo() {
        return sqliteMstNo;
    }

    public void setSqliteMstNo(String sqliteMstNo) {
        this.sqliteMstNo = sqliteMstNo;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }
}
