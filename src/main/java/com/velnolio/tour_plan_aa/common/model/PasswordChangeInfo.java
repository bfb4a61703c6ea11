/*
 * Bundles four strings for a password change request. Each is null until set, and nothing here
 * compares, trims or checks them.
 */
package com.velnolio.tour_plan_aa.common.model;

public class PasswordChangeInfo {

    private String existingPassword;
    private String newPasswordConfirm;
    /**
     * reqById and parentId are text, not numbers, so callers compare them with equals rather than
     * ==.
     */
    private String reqById;
    private String parentId;

    public String getExistingPassword() {
        return existingPassword;
    }

    public void setExistingPassword(String existingPassword) {
        this.existingPassword = existingPassword;
    }

    public String getNewPasswordConfirm() {
        return newPasswordConfirm;
    }

    public void setNewPasswordConfirm(String newPasswordConfirm) {
        this.newPasswordConfirm = newPasswordConfirm;
    }

    public String getReqById() {
        return reqById;
    }

    public void setReqById(String reqById) {
        this.reqById = reqById;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
