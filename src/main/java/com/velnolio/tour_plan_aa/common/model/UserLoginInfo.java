/*
 * Holds one user's login, area and device details as a plain mutable bean. Every field is a String
 * that is read and written only through a matching getter and setter pair, which store and return
 * the value unchanged. Nothing is validated, defaulted or derived, so each field stays null until
 * a caller sets it.
 */
package com.velnolio.tour_plan_aa.common.model;

public class UserLoginInfo {
  /**
   * No field is final, so an instance can be refilled after it is created. Callers must set each
   * value they later read, because an unset field returns null rather than an empty string.
   */
  private String userId;

  /**
   * Kept as the exact text passed to setUserPassword and returned as is by getUserPassword.
   * Nothing in the class hashes, trims or masks it.
   */
  private String userPassword;

  private String areaExecId;

  private String areaCode;

  private String parentId;

  private String reqById;

  private String userImeiNo;

  private String userRole;

  private String osVersion;

  private String deviceModel;

  private String packageName;

  private String versionName;

  private String simOperator;

  private String mktGroup;

  private String imgrFg;

  private String mpoPair;

  /**
   * activationFlag, needVersionUpdate and biometricFlag are Strings rather than booleans. Callers
   * must compare their text, and must handle null when a flag was never set.
   */
  private String activationFlag;

  private String needVersionUpdate;

  /**
   * Like userPassword, securityKey is held and returned verbatim, with no checks for null or empty
   * text.
   */
  private String securityKey;

  private String biometricFlag;

  /**
   * serverAppVersion sits beside versionName, but the class itself never compares the two.
   */
  private String serverAppVersion;

  /**
   * Each getter returns its field directly. The accessors are not in field order, so search by
   * field name when adding or changing one.
   */
  public String getMktGroup() {
    return mktGroup;
  }

  public void setMktGroup(String mktGroup) {
    this.mktGroup = mktGroup;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserPassword() {
    return userPassword;
  }

  public void setUserPassword(String userPassword) {
    this.userPassword = userPassword;
  }

  public String getAreaExecId() {
    return areaExecId;
  }

  public void setAreaExecId(String areaExecId) {
    this.areaExecId = areaExecId;
  }

  public String getReqById() {
    return reqById;
  }

  public void setReqById(String reqById) {
    this.reqById = reqById;
  }

  public String getAreaCode() {
    return areaCode;
  }

  public void setAreaCode(String areaCode) {
    this.areaCode = areaCode;
  }

  public String getParentId() {
    return parentId;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public String getUserImeiNo() {
    return userImeiNo;
  }

  public void setUserImeiNo(String userImeiNo) {
    this.userImeiNo = userImeiNo;
  }

  public String getUserRole() {
    return userRole;
  }

  public void setUserRole(String userRole) {
    this.userRole = userRole;
  }

  public String getActivationFlag() {
    return activationFlag;
  }

  public void setActivationFlag(String activationFlag) {
    this.activationFlag = activationFlag;
  }

  public String getNeedVersionUpdate() {
    return needVersionUpdate;
  }

  public void setNeedVersionUpdate(String needVersionUpdate) {
    this.needVersionUpdate = needVersionUpdate;
  }

  public String getSecurityKey() {
    return securityKey;
  }

  public void setSecurityKey(String securityKey) {
    this.securityKey = securityKey;
  }

  public String getMpoPair() {
    return mpoPair;
  }

  public void setMpoPair(String mpoPair) {
    this.mpoPair = mpoPair;
  }


  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getVersionName() {
    return versionName;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public String getDeviceModel() {
    return deviceModel;
  }

  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public String getSimOperator() {
    return simOperator;
  }

  public void setSimOperator(String simOperator) {
    this.simOperator = simOperator;
  }

  public String getBiometricFlag() {
    return biometricFlag;
  }

  public void setBiometricFlag(String biometricFlag) {
    this.biometricFlag = biometricFlag;
  }

  public String getImgrFg() {
    return imgrFg;
  }

  public void setImgrFg(String imgrFg) {
    this.imgrFg = imgrFg;
  }

  public String getServerAppVersion() {
    return serverAppVersion;
  }

  public void setServerAppVersion(String serverAppVersion) {
    this.serverAppVersion = serverAppVersion;
  }

}
