/*
 * Holds the data describing a field modification: table and column names, a column level, an
 * identifier, old and new values each with a text form, the request reason and date, and user and
 * performer identifiers. It is Serializable so it can be written to a Java object stream. Every
 * field is a nullable object type with a plain getter and setter.
 */
package com.velnolio.tour_plan_aa.common.model;

import java.io.Serializable;

public class DataModHistory implements  Serializable{

    /**
     * Fixed at 1, so the serialization check does not depend on a hash computed from the class.
     * Older streams still load after compatible edits such as adding a field, while changing this
     * number makes instances written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Uses the wrapper type Long rather than long, so an absent identifier is null instead of 0.
     * Unboxing it into a long while it is unset throws a NullPointerException.
     */
    private Long historyId;
    private String tableName;
    private String columnName;
    private String columnLevel;
    /**
     * Each Long identifier in this class is paired with a ud-prefixed String field of the same
     * base name. The two are set independently, and nothing keeps them in agreement.
     */
    private Long columnIndentifierId;
    private String udColumnIndentifierId;
    /**
     * Old and new contents each come as a value field and a text field, so both forms are stored
     * side by side and each must be set separately.
     */
    private String fieldOldValue;
    private String fieldOldText;
    private String fieldNewValue;
    private String fieldNewText;
    private String reqReason;
    private String reqDate;
    private Long userId;
    private String udUserId;
    private Long performBy;
    private String udPerformBy;

    public Long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnLevel() {
        return columnLevel;
    }

    public void setColumnLevel(String columnLevel) {
        this.columnLevel = columnLevel;
    }

    public Long getColumnIndentifierId() {
        return columnIndentifierId;
    }

    public void setColumnIndentifierId(Long columnIndentifierId) {
        this.columnIndentifierId = columnIndentifierId;
    }

    public String getUdColumnIndentifierId() {
        return udColumnIndentifierId;
    }

    public void setUdColumnIndentifierId(String udColumnIndentifierId) {
        this.udColumnIndentifierId = udColumnIndentifierId;
    }

    public String getFieldOldValue() {
        return fieldOldValue;
    }

    public void setFieldOldValue(String fieldOldValue) {
        this.fieldOldValue = fieldOldValue;
    }

    public String getFieldOldText() {
        return fieldOldText;
    }

    public void setFieldOldText(String fieldOldText) {
        this.fieldOldText = fieldOldText;
    }

    public String getFieldNewValue() {
        return fieldNewValue;
    }

    public void setFieldNewValue(String fieldNewValue) {
        this.fieldNewValue = fieldNewValue;
    }

    public String getFieldNewText() {
        return fieldNewText;
    }

    public void setFieldNewText(String fieldNewText) {
        this.fieldNewText = fieldNewText;
    }

    public String getReqReason() {
        return reqReason;
    }

    public void setReqReason(String reqReason) {
        this.reqReason = reqReason;
    }

    public String getReqDate() {
        return reqDate;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUdUserId() {
        return udUserId;
    }

    public void setUdUserId(String udUserId) {
        this.udUserId = udUserId;
    }

    public Long getPerformBy() {
        return performBy;
    }

    public void setPerformBy(Long performBy) {
        this.performBy = performBy;
    }

    public String getUdPerformBy() {
        return udPerformBy;
    }

    public void setUdPerformBy(String udPerformBy) {
        this.udPerformBy = udPerformBy;
    }
}
