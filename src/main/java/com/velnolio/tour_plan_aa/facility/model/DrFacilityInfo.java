/*
 * Groups a flat set of private String fields for a customer facility request: customer, employee,
 * market and work-area codes, category, food-medicine and print-material request ids, six image
 * slots, status flags with who set them and when, and create/update audit fields. Every field is a
 * String, so ids, quantities, flags and dates are held as text, and this class does no parsing. It
 * declares no methods or constructor, so only the implicit no-argument constructor exists.
 */
package com.velnolio.tour_plan_aa.facility.model;

public class DrFacilityInfo {
    private String customerNameAddr;
    private String mpoCustomerId;
    private String areaCustomerId;
    private String designationCode;
    private String employeeId;
    private String userDslNo;
    private String mktAreaCode;
    private String mktCustomerCode;
    private String mktReqDate;
    private String mpoCode;
    private String workAreaCode;
    private String mktReqType;
    private String facilityYYMM;
    //g_category_req_id
    private String cgCategoryReqId;
    private String facilityCategoryType;
    private String facilityCategoryDetail;
    private String udItemNo;
    /**
     * itemQty is text, so a value such as "5" must be parsed before any arithmetic, and this class
     * does not reject a non-numeric entry.
     */
    private String itemQty;
    private String categoryRemarks;
    //g_food_medicine_req_id
    private String cgFoodMedicineReqId;
    private String foodMedicineYYMM;
    //g_print_material_req_id
    private String cgPrintMaterialReqId;
    //image-column
    private String imageOne;
    /**
     * imageOne through imageSix are separate fields rather than a list, so the count of image
     * slots is fixed at six.
     */
    private String imageTwo;
    private String imageThree;
    private String imageFour;
    private String imageFive;
    private String imageSix;

    //evf_co_remarks
    private String evfCoRemarks;
    private String statusFlag;
    //prev_remarks
    private String prevRemarks;
    //E_REQ_PER_FLAG
    private String eReqPerFlag;
    private String udnPvfBy;
    //evfc_status_flag
    private String evfcStatusFlag;
    private String evfcStatusBy;
    //prev_avf_by
    private String prevAvfBy;
    private String evfcStatusDate;
    private String udEvfcBy;
    // next_pvf_by
    private String nxtPvfBy;

    private String udpAvfBy;
    private String editReqFlag;
    private String mmItemId;

    //create/update
    private String udCreatedBy;
    private String message;

    private String udUpdatedBy;
    private String createdBy;
    private String updatedBy;
    private String createDate;
    private String updateDate;


}
