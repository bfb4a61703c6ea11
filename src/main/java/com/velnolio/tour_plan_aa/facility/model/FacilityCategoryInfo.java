/*
 * Holds one facility request row as a flat set of nullable fields with plain getters and setters,
 * plus a nested list of rows of the same type. Nothing here validates, converts or defaults a
 * value: ids, amounts, quantities, dates and flags stay as text. The exceptions are the master id,
 * the insert flag and the product type, which are boxed numbers and so read as null when absent.
 * clone copies the fields shallowly, and toString yields the item name.
 */
package com.velnolio.tour_plan_aa.facility.model;

import java.util.List;

/**
 * One facility request row (category, food medicine, printing material, receive/payment).
 * Gson model: the field names are the JSON keys. Every value is a String unless typed otherwise.
 */
public class FacilityCategoryInfo implements Cloneable {
    //g_category_req_id
    private String cgCategoryReqId;
    //g_food_medicine_req_id
    private String cgFoodMedicineReqId;
    //g_print_material_req_id
    private String cgPrintMaterialReqId;
    //id of the food-medicine master row the server created
    private Long foodMedMstId;
    //1 when the server inserted the row
    private Integer insertFlag;
    /**
     * Boxed, so a row without this value holds null, and comparing it with an int literal
     * (prodType == 1) unboxes it and throws NullPointerException.
     */
    private Integer prodType;
    /**
     * Code and name are separate strings; nothing keeps them in step with each other or with
     * customerNameAddr.
     */
    private String mktCustomerCode;
    private String mktCustomerName;
    private String customerNameAddr;
    private String areaCustomerId;
    private String mpoCustomerId;
    private String employeeId;
    /**
     * Client type and sub type are free text; no check ties a sub type to its type.
     */
    private String clientType;
    private String subClientType;
    /**
     * The user, designation and area codes below are stored exactly as set; this class neither
     * fills them from elsewhere nor checks them.
     */
    private String mpoCode;
    private String userCode;
    private String userName;
    private String designationCode;
    private String workAreaCode;
    private String mktAreaCode;
    /**
     * Plain text, no fixed set of values enforced here.
     */
    private String receiveFrom;
    private String facilityCategoryType;
    private String facilityCategoryDetail;
    private String categoryRemarks;
    //yyMM
    private String facilityYYMM;
    //0 = cash, 1 = cheque
    private String paymentMode;
    /**
     * udItemNo and ud_itemno are two separate fields and so two separate keys. Setting one leaves
     * the other untouched, so a reader must use whichever one the writer filled.
     */
    private String udItemNo;
    //print item list
    private String ud_itemno;
    /**
     * Also the value toString returns, so any widget that renders this object through toString
     * shows this text.
     */
    private String items_name;
    private String parentItemId;
    private String mmItemId;
    /**
     * Quantity kept as text. Parse it before any arithmetic, and expect null or non-numeric text,
     * because nothing here checks it.
     */
    private String itemQty;
    //C, U, D, R, P
    private String requestType;
    /**
     * Independent of requestType; setting one does not change the other.
     */
    private String medRequestType;
    //image-column (Base64)
    private String imageOne;
    /**
     * Six independent image slots. An unused slot stays null, and each filled slot carries a whole
     * encoded image, so a row with several images makes a large request body.
     */
    private String imageTwo;
    private String imageThree;
    private String imageFour;
    private String imageFive;
    private String imageSix;
    /**
     * Each role flag is stored and read on its own; no field is derived from another.
     */
    private String customerFlag;
    private String mpoFlag;
    private String amFlag;
    private String zmFlag;
    //next_pvf_by
    private String udnPvfBy;
    //prev_avf_by
    private String udpAvfBy;
    //evfc_status_flag
    private String evfcStatusFlag;
    //evf_co_remarks
    private String evfCoRemarks;
    /**
     * Amounts are strings, so totals must be parsed before summing; string comparison would put
     * "100" before "20".
     */
    private String totBalance;
    private String transitAmount;
    private String disburseAmount;
    private String totRNDAmount;
    /**
     * Date kept as text with no format enforced here.
     */
    private String rndTranDate;
    private String rfkId;
    private String prefCatId;
    //create/update
    private String udCreatedBy;
    /**
     * Two separate creator/updater pairs; writing one pair leaves the other as it was.
     */
    private String udUpdatedBy;
    private String createdBy;
    private String updatedBy;
    /**
     * Free text with no fixed values.
     */
    private String message;
    /**
     * Each element is a full FacilityCategoryInfo of its own. The field starts as null, not as an
     * empty list.
     */
    private List<FacilityCategoryInfo> facilityProductList;

    public String getCgCategoryReqId() {
        return cgCategoryReqId;
    }

    public void setCgCategoryReqId(String cgCategoryReqId) {
        this.cgCategoryReqId = cgCategoryReqId;
    }

    public String getCgFoodMedicineReqId() {
        return cgFoodMedicineReqId;
    }

    public void setCgFoodMedicineReqId(String cgFoodMedicineReqId) {
        this.cgFoodMedicineReqId = cgFoodMedicineReqId;
    }

    public String getCgPrintMaterialReqId() {
        return cgPrintMaterialReqId;
    }

    public void setCgPrintMaterialReqId(String cgPrintMaterialReqId) {
        this.cgPrintMaterialReqId = cgPrintMaterialReqId;
    }

    /**
     * Returns null until the value is set or present in the parsed data.
     */
    public Long getFoodMedMstId() {
        return foodMedMstId;
    }

    public void setFoodMedMstId(Long foodMedMstId) {
        this.foodMedMstId = foodMedMstId;
    }

    /**
     * Null when absent, so compare with Integer.valueOf(1).equals(...) or check for null first;
     * unboxing null throws.
     */
    public Integer getInsertFlag() {
        return insertFlag;
    }

    public void setInsertFlag(Integer insertFlag) {
        this.insertFlag = insertFlag;
    }

    public Integer getProdType() {
        return prodType;
    }

    public void setProdType(Integer prodType) {
        this.prodType = prodType;
    }

    public String getMktCustomerCode() {
        return mktCustomerCode;
    }

    public void setMktCustomerCode(String mktCustomerCode) {
        this.mktCustomerCode = mktCustomerCode;
    }

    public String getMktCustomerName() {
        return mktCustomerName;
    }

    public void setMktCustomerName(String mktCustomerName) {
        this.mktCustomerName = mktCustomerName;
    }

    public String getCustomerNameAddr() {
        return customerNameAddr;
    }

    public void setCustomerNameAddr(String customerNameAddr) {
        this.customerNameAddr = customerNameAddr;
    }

    public String getAreaCustomerId() {
        return areaCustomerId;
    }

    public void setAreaCustomerId(String areaCustomerId) {
        this.areaCustomerId = areaCustomerId;
    }

    public String getMpoCustomerId() {
        return mpoCustomerId;
    }

    public void setMpoCustomerId(String mpoCustomerId) {
        this.mpoCustomerId = mpoCustomerId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getSubClientType() {
        return subClientType;
    }

    public void setSubClientType(String subClientType) {
        this.subClientType = subClientType;
    }

    public String getMpoCode() {
        return mpoCode;
    }

    public void setMpoCode(String mpoCode) {
        this.mpoCode = mpoCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDesignationCode() {
        return designationCode;
    }

    public void setDesignationCode(String designationCode) {
        this.designationCode = designationCode;
    }

    public String getWorkAreaCode() {
        return workAreaCode;
    }

    public void setWorkAreaCode(String workAreaCode) {
        this.workAreaCode = workAreaCode;
    }

    public String getMktAreaCode() {
        return mktAreaCode;
    }

    public void setMktAreaCode(String mktAreaCode) {
        this.mktAreaCode = mktAreaCode;
    }

    public String getReceiveFrom() {
        return receiveFrom;
    }

    public void setReceiveFrom(String receiveFrom) {
        this.receiveFrom = receiveFrom;
    }

    public String getFacilityCategoryType() {
        return facilityCategoryType;
    }

    public void setFacilityCategoryType(String facilityCategoryType) {
        this.facilityCategoryType = facilityCategoryType;
    }

    public String getFacilityCategoryDetail() {
        return facilityCategoryDetail;
    }

    public void setFacilityCategoryDetail(String facilityCategoryDetail) {
        this.facilityCategoryDetail = facilityCategoryDetail;
    }

    public String getCategoryRemarks() {
        return categoryRemarks;
    }

    public void setCategoryRemarks(String categoryRemarks) {
        this.categoryRemarks = categoryRemarks;
    }

    public String getFacilityYYMM() {
        return facilityYYMM;
    }

    public void setFacilityYYMM(String facilityYYMM) {
        this.facilityYYMM = facilityYYMM;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getUdItemNo() {
        return udItemNo;
    }

    public void setUdItemNo(String udItemNo) {
        this.udItemNo = udItemNo;
    }

    public String getUd_itemno() {
        return ud_itemno;
    }

    public void setUd_itemno(String ud_itemno) {
        this.ud_itemno = ud_itemno;
    }

    public String getItems_name() {
        return items_name;
    }

    public void setItems_name(String items_name) {
        this.items_name = items_name;
    }

    public String getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(String parentItemId) {
        this.parentItemId = parentItemId;
    }

    public String getMmItemId() {
        return mmItemId;
    }

    public void setMmItemId(String mmItemId) {
        this.mmItemId = mmItemId;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getMedRequestType() {
        return medRequestType;
    }

    public void setMedRequestType(String medRequestType) {
        this.medRequestType = medRequestType;
    }

    public String getImageOne() {
        return imageOne;
    }

    public void setImageOne(String imageOne) {
        this.imageOne = imageOne;
    }

    public String getImageTwo() {
        return imageTwo;
    }

    public void setImageTwo(String imageTwo) {
        this.imageTwo = imageTwo;
    }

    public String getImageThree() {
        return imageThree;
    }

    public void setImageThree(String imageThree) {
        this.imageThree = imageThree;
    }

    public String getImageFour() {
        return imageFour;
    }

    public void setImageFour(String imageFour) {
        this.imageFour = imageFour;
    }

    public String getImageFive() {
        return imageFive;
    }

    public void setImageFive(String imageFive) {
        this.imageFive = imageFive;
    }

    public String getImageSix() {
        return imageSix;
    }

    public void setImageSix(String imageSix) {
        this.imageSix = imageSix;
    }

    public String getCustomerFlag() {
        return customerFlag;
    }

    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    public String getMpoFlag() {
        return mpoFlag;
    }

    public void setMpoFlag(String mpoFlag) {
        this.mpoFlag = mpoFlag;
    }

    public String getAmFlag() {
        return amFlag;
    }

    public void setAmFlag(String amFlag) {
        this.amFlag = amFlag;
    }

    public String getZmFlag() {
        return zmFlag;
    }

    public void setZmFlag(String zmFlag) {
        this.zmFlag = zmFlag;
    }

    public String getUdnPvfBy() {
        return udnPvfBy;
    }

    public void setUdnPvfBy(String udnPvfBy) {
        this.udnPvfBy = udnPvfBy;
    }

    public String getUdpAvfBy() {
        return udpAvfBy;
    }

    public void setUdpAvfBy(String udpAvfBy) {
        this.udpAvfBy = udpAvfBy;
    }

    public String getEvfcStatusFlag() {
        return evfcStatusFlag;
    }

    public void setEvfcStatusFlag(String evfcStatusFlag) {
        this.evfcStatusFlag = evfcStatusFlag;
    }

    public String getEvfCoRemarks() {
        return evfCoRemarks;
    }

    public void setEvfCoRemarks(String evfCoRemarks) {
        this.evfCoRemarks = evfCoRemarks;
    }

    public String getTotBalance() {
        return totBalance;
    }

    public void setTotBalance(String totBalance) {
        this.totBalance = totBalance;
    }

    public String getTransitAmount() {
        return transitAmount;
    }

    public void setTransitAmount(String transitAmount) {
        this.transitAmount = transitAmount;
    }

    public String getDisburseAmount() {
        return disburseAmount;
    }

    public void setDisburseAmount(String disburseAmount) {
        this.disburseAmount = disburseAmount;
    }

    public String getTotRNDAmount() {
        return totRNDAmount;
    }

    public void setTotRNDAmount(String totRNDAmount) {
        this.totRNDAmount = totRNDAmount;
    }

    public String getRndTranDate() {
        return rndTranDate;
    }

    public void setRndTranDate(String rndTranDate) {
        this.rndTranDate = rndTranDate;
    }

    public String getRfkId() {
        return rfkId;
    }

    public void setRfkId(String rfkId) {
        this.rfkId = rfkId;
    }

    public String getPrefCatId() {
        return prefCatId;
    }

    public void setPrefCatId(String prefCatId) {
        this.prefCatId = prefCatId;
    }

    public String getUdCreatedBy() {
        return udCreatedBy;
    }

    public void setUdCreatedBy(String udCreatedBy) {
        this.udCreatedBy = udCreatedBy;
    }

    public String getUdUpdatedBy() {
        return udUpdatedBy;
    }

    public void setUdUpdatedBy(String udUpdatedBy) {
        this.udUpdatedBy = udUpdatedBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * May return null; callers iterating it need a null check.
     */
    public List<FacilityCategoryInfo> getFacilityProductList() {
        return facilityProductList;
    }

    /**
     * Stores the given list itself without copying, so later changes the caller makes to that list
     * show up here.
     */
    public void setFacilityProductList(List<FacilityCategoryInfo> facilityProductList) {
        this.facilityProductList = facilityProductList;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field values only. The copy shares facilityProductList, so adding to
        // or removing from the copy's list also changes the original's.
        return super.clone();
    }

    @Override
    public String toString() {
        // Returns items_name as it stands, which is null when that field was never set.
        return items_name;
    }
}
