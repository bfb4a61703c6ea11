/*
 * Declares the HTTP calls the app makes to its server as a Retrofit service interface, where
 * annotations rather than code build each request. Each method maps its arguments onto the request
 * in one of these ways: @Body objects are serialized by the configured converter, @Query and
 * @QueryMap become URL parameters, @Path fills a placeholder segment, and @Part pieces form a
 * multipart body. Every method returns an unexecuted Call, so nothing goes over the network until
 * the caller runs execute() or enqueue(). The declared generic type alone decides how the reply
 * body is parsed. The endpoints cover login, additional costs, clients, schedules, facilities,
 * prescriptions, sales targets and location updates.
 */
package com.velnolio.tour_plan_aa.retrofit;

import com.velnolio.tour_plan_aa.additional_cost.model.DrugMonth;
import com.velnolio.tour_plan_aa.client.model.ClientNewDoctorInfo;
import com.velnolio.tour_plan_aa.client.model.DoctorUtilityInfo;
import com.velnolio.tour_plan_aa.client.model.DrugPermission;
import com.velnolio.tour_plan_aa.client.model.DrugPermissionReq;
import com.velnolio.tour_plan_aa.client.model.FacilityGiverInfo;
import com.velnolio.tour_plan_aa.client.model.Hospital;
import com.velnolio.tour_plan_aa.client.model.UtilityInfo;
import com.velnolio.tour_plan_aa.common.model.ApiResponse;
import com.velnolio.tour_plan_aa.common.model.ClientVisitInfo;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.DailyNotesMstInfo;
import com.velnolio.tour_plan_aa.common.model.DataModHistory;
import com.velnolio.tour_plan_aa.common.model.DeliveryMan;
import com.velnolio.tour_plan_aa.common.model.DeviceInfo;
import com.velnolio.tour_plan_aa.common.model.EmployeeInfo;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.common.model.LatestNewsInfo;
import com.velnolio.tour_plan_aa.common.model.LocationSendInfo;
import com.velnolio.tour_plan_aa.common.model.LookupInfo;
import com.velnolio.tour_plan_aa.common.model.NewDoctorInfo;
import com.velnolio.tour_plan_aa.common.model.NewProductInfo;
import com.velnolio.tour_plan_aa.common.model.ProdSyncParam;
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.common.model.ProductNew;
import com.velnolio.tour_plan_aa.common.model.ReceivedItemInfo;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.common.model.StatusMsg;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.common.model.UserLoginInfo;
import com.velnolio.tour_plan_aa.common.schedule.NewSyncCustomerInfo;
import com.velnolio.tour_plan_aa.dil.model.DilCatInfo;
import com.velnolio.tour_plan_aa.dil.model.DilContract;
import com.velnolio.tour_plan_aa.executive.model.ApprovedInfo;
import com.velnolio.tour_plan_aa.executive.model.ImageInfo;
import com.velnolio.tour_plan_aa.executive.model.IndividulaImageUploadInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryDetailsInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;
import com.velnolio.tour_plan_aa.facility.model.NewDilReqDTO;
import com.velnolio.tour_plan_aa.facility.model.RxDurationFrequency;
import com.velnolio.tour_plan_aa.mpo.model.CatDuration;
import com.velnolio.tour_plan_aa.mpo.model.CatReqParam;
import com.velnolio.tour_plan_aa.mpo.model.CatStatus;
import com.velnolio.tour_plan_aa.mpo.model.CategoryInfo;
import com.velnolio.tour_plan_aa.mpo.model.CustomerUpdateInfo;
import com.velnolio.tour_plan_aa.mpo.model.DepartmentInfo;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.mpo.model.ScheduleReportInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadDataBackground;
import com.velnolio.tour_plan_aa.mpo.model.UploadedItemInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedPrescriptionInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.sales_target_setup.model.ProfGroup;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetInfo;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetViwInfo;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetYear;
import com.velnolio.tour_plan_aa.schedule.model.ScheduleInfoNew;
import com.velnolio.tour_plan_aa.selfDashboard.model.ACostLookup;
import com.velnolio.tour_plan_aa.selfDashboard.model.AdditionalCostChd;
import com.velnolio.tour_plan_aa.selfDashboard.model.AdditionalCostMst;
import com.velnolio.tour_plan_aa.zm.model.ExecutiveInfo;
import com.velnolio.tour_plan_aa.zm.model.MktUserInfo;
import com.velnolio.tour_plan_aa.zm.model.ReportInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmDoctorDeleteList;
import com.velnolio.tour_plan_aa.zm.model.ZmReportImageInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmReportInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create builds the implementation by reading these annotations and resolving each
 * relative path against the base URL of that Retrofit instance. A returned Call runs only once: a
 * second execute or enqueue on the same object throws IllegalStateException, so a retry needs
 * clone() or a fresh call to the method.
 */
public interface ApiInterface {

    //Login and Location
    @POST("userLogin")
    Call<UserLoginInfo> userLogin(@Body UserLoginInfo info);

    /**
     * A GET with no parameters, so the request is only the path; the reply body is parsed as a
     * list of LookupInfo.
     */
    @GET("userInfo/lookupInfos")
    Call<List<LookupInfo>> getLookupInfo();

// A Cost
    @POST("additionalcost/getAdditionalCostInfo")
    Call<List<AdditionalCostMst>> getAdditionalCostInfo(@Body AdditionalCostMst costMst);

    @POST("additionalcost/getLookupForACost")
    Call<List<ACostLookup>> getLookupForACost();

    @GET("additionalcost/get-drug-month")
    Call<List<DrugMonth>> getMonthByFlag(@Query("flag") String flag);

    /**
     * The UserInfo is serialized as the request body and the reply is read as a list of UserInfo.
     */
    @POST("additionalcost/getMkgProfByRef")
    Call<List<UserInfo>> getMkgProfByRef(@Body UserInfo info);

    @Multipart
    @POST("additionalcost/sendAdditionalCost")
    Call<AdditionalCostMst> sendAdditionalCost(@Part List<MultipartBody.Part> files, @Query("jsonString") String jsonString);

    /**
     * Posts one child cost row and expects the server to echo back a single AdditionalCostChd
     * rather than a list.
     */
    @POST("additionalcost/update-cost-details")
    Call<AdditionalCostChd> updateCostDetailsItem(@Body AdditionalCostChd chd);


    //Clients
    @GET("client/clientInfos")
    Call<List<CustomerInfo>> getClientInfoList(@QueryMap Map<String, String> params);


    //Customers
    @GET("client/clientInfosForExe")
    Call<List<CustomerInfo>> getClientInfosForExe(@QueryMap Map<String, String> params);

    /**
     * Each map entry becomes one query parameter in map iteration order, so {userCode=U1} gives
     * client/clientInfosForZm?userCode=U1; a null key or value makes Retrofit throw
     * IllegalArgumentException while building the request.
     */
    @GET("client/clientInfosForZm")
    Call<List<CustomerInfo>> getClientInfosForZm(@QueryMap Map<String, String> params);

    /**
     * Client deletion requests go under the doctor path, not client; the reply is a single
     * CustomerInfo.
     */
    @POST("doctor/deleteReqForClient")
    Call<CustomerInfo> deleteReqForClient(@Body CustomerInfo info);

    /**
     * The same CatReqParam body also drives the next two calls; only the path and the parsed reply
     * shape differ, here a single CatDuration.
     */
    @POST("client/get-cat-duration")
    Call<CatDuration> getCatDuration(@Body CatReqParam param);

    /**
     * The reply is one CategoryInfo object, unlike the list returned by the status call below.
     */
    @POST("client/getCategoryInfos")
    Call<CategoryInfo> getFacilityCategory(@Body CatReqParam param);

    /**
     * Reads the category statuses as a list of CatStatus for the same request parameters.
     */
    @POST("client/get-cat-status")
    Call<List<CatStatus>> getCategoryStatus(@Body CatReqParam param);


    //Dev Management
    @POST("device/insert")
    Call<StatusMsg> insertDeviceInfo(@Body DeviceInfo deviceInfo);

    /**
     * A DrugPermissionReq goes out and the reply is a list of DrugPermission entries.
     */
    @POST("doctor/getCRUDPermissions")
    Call<List<DrugPermission>> getCRUDPermissions(@Body DrugPermissionReq info);

    /**
     * Posts a UserInfo filter and reads back a list of UserInfo records.
     */
    @POST("notification/usersFcmRegIds")
    Call<List<UserInfo>> getUsersFcmRegId(@Body UserInfo info);


    //Dil Schedule
    @POST("dilDoctor/getDilDoctorVisitHour")
    Call<List<DilHcpMedPharmTime>> getDoctorVisitDays(@Body DilHcpMedPharmTime time);

    /**
     * A parameterless GET whose reply lists the available visiting-hour slots as
     * DilHcpMedPharmTime objects.
     */
    @GET("dilDoctor/getVisitingHours")
    Call<List<DilHcpMedPharmTime>> getDilTimeSlotList();

    @POST("dilDoctor/getDilDoctorPharmacy")
    Call<List<DilHcpMedPharmTime>> getDilPharmacyInfos(@Body DilHcpMedPharmTime time);

    @POST("dilDoctor/getDilDoctorPrsRx")
    Call<List<DilHcpMedPharmTime>> getDilPresMedicineInfos(@Body DilHcpMedPharmTime time);

    @GET("about/getSurveyUtilityInfo")
    Call<UtilityInfo> getClientType();

    @POST("hospital/submitHospitalInfo")
    Call<Hospital> sendHospitalInfo(@Body Hospital hospital);

    /**
     * The whole list is serialized as one JSON array in a single request, not one request per
     * element.
     */
    @POST("dilDoctor/submitDilDoctorVisitHour")
    Call<List<DilHcpMedPharmTime>> sendDoctorData(@Body List<DilHcpMedPharmTime> times);

    @POST("hospital/getHcpInfos")
    Call<List<Hospital>> getHospitalPharmacyINfo(@Body Hospital hospital);

    @POST("dilDoctor/deleteDilDoctorPharmacy")
    Call<DilHcpMedPharmTime> sendDeleteRequest(@Body DilHcpMedPharmTime pharmTime);

    /**
     * This path is shared with gerRequestedItem below; each method declares its own body and reply
     * type, and the converter parses the same endpoint's reply into whichever type the chosen
     * method names.
     */
    @POST("dilDoctor/deleteDilDoctorPrsRx")
    Call<DilHcpMedPharmTime> sendMedicineDeleteRequest(@Body DilHcpMedPharmTime medicineTime);

    /**
     * Posts to the same deleteDilDoctorPrsRx path as the call above but sends a ReceivedItemInfo
     * and reads a list of ReceivedItemInfo.
     */
    @POST("dilDoctor/deleteDilDoctorPrsRx")
    Call<List<ReceivedItemInfo>> gerRequestedItem(@Body ReceivedItemInfo itemInfo);

    @POST("dilDoctor/submitDilDoctorPharmacy")
    Call<DilHcpMedPharmTime> sendPharmacyInfo(@Body DilHcpMedPharmTime pharmTime);

    @POST("dilDoctor/submitDilDoctorPrsRx")
    Call<DilHcpMedPharmTime> sendDilMedicineInfo(@Body DilHcpMedPharmTime prsTime);

    @GET("dilDoctor/getRxDayFrequency")
    Call<RxDurationFrequency> getUtilityInfo();

    /**
     * The reply is declared as String, so the Retrofit instance needs a converter that can produce
     * a String from the response body.
     */
    @POST("dilDoctor/submitDilDoctorPrsRxList")
    Call<String> submitDilDoctorPrsRxReqTime(@Body List<DilHcpMedPharmTime> times);

    /**
     * Both values are separate query parameters: custId "12" and profId "34" give
     * dilDoctor/get-cat-deed-info?custId=12&profId=34, and a null one is left out.
     */
    @GET("dilDoctor/get-cat-deed-info")
    Call<ApiResponse<DilCatInfo>> getCatDeedInfo(@Query("custId") String custId, @Query("profId") String profId);

    /**
     * The reply is parsed into the generic ApiResponse wrapper with DilContract as its type
     * argument, so the converter must read the nested type from this declaration.
     */
    @GET("dilDoctor/get-contract-info")
    Call<ApiResponse<DilContract>> getDilContracts(@QueryMap Map<String, String> params);

    /**
     * Sends one contract as the body and reads the result through the same ApiResponse wrapper as
     * the contract query above.
     */
    @POST("dilDoctor/submit-dil-contract")
    Call<ApiResponse<DilContract>> submitDilContract(@Body DilContract contract);




    //Doctor Entries
    @POST("doctor/getDoctorInfos")
    Call<List<ClientNewDoctorInfo>> getDoctorInfo(@Body ClientNewDoctorInfo doctorInfo);

    /**
     * A parameterless GET returning one DoctorUtilityInfo object, not a list.
     */
    @GET("doctor/getDoctorUtilityInfo")
    Call<DoctorUtilityInfo> getDoctorInfos();

    /**
     * A null userCode omits the parameter, so the request goes out without a user filter.
     */
    @GET("doctor/getDelReqDoctorInfo")
    Call<List<ZmDoctorDeleteList>> getDelReqDoctorInfo(@Query("userCode") String userCode);

    /**
     * Submits one doctor record and expects the saved ClientNewDoctorInfo back.
     */
    @POST("doctor/submitDoctorInfo")
    Call<ClientNewDoctorInfo> setndDoctorInfo(@Body ClientNewDoctorInfo doctorInfo);

    //new doctor
    @POST("representative/addCustomerInfo")
    Call<StatusInfo> newDoctorEntry(@Body NewDoctorInfo doctorInfo);

    //Executive
    @GET("executive/approveExecutiveInfos2018")
    Call<ArrayList<ApprovedInfo>> approveExecutiveInfos2018(@QueryMap Map<String, String> params);

    /**
     * Map entries become query parameters as in the other QueryMap calls, and the reply is a list
     * of IndividulaImageUploadInfo.
     */
    @GET("upload/exePrescriptionList")
    Call<List<IndividulaImageUploadInfo>> exePrescriptionList(@QueryMap Map<String, String> params);


    //Facility Info
    @POST("facilityCategory/submitFacilityCategoryInfo")
    Call<FacilityCategoryInfo> submitFacilityInfo(@Body FacilityCategoryInfo info);

    /**
     * Posts a FacilityCategorySummaryInfo and reads a single summary object back.
     */
    @POST("facilityCategory/categorySummaryInfo")
    Call<FacilityCategorySummaryInfo> getUserDetails(@Body FacilityCategorySummaryInfo info);

    /**
     * The list of ImageInfo goes out as one JSON array, and the reply is parsed as a list of the
     * same type.
     */
    @POST("facilityCategory/getImagesByPath")
    Call<List<ImageInfo>> getImagesByPaths(@Body List<ImageInfo> info);

    /**
     * Uses a FacilityCategoryInfo as a filter and reads a list of matching FacilityCategoryInfo
     * entries.
     */
    @POST("facilityCategory/getFacilityCategorySetValue")
    Call<List<FacilityCategoryInfo>> getFacilityCategorySetValue(@Body FacilityCategoryInfo info);

    /**
     * Cancel, individual amount and user summary amount all post a FacilityCategoryInfo and read
     * back a single one.
     */
    @POST("facilityCategory/cancelFacilityCategoryInfo")
    Call<FacilityCategoryInfo> cancelFacilityCategoryInfo(@Body FacilityCategoryInfo info);

    @POST("facilityCategory/indvidualAmount")
    Call<FacilityCategoryInfo> individualAmount(@Body FacilityCategoryInfo info);

    @POST("facilityCategory/userSummaryAmount")
    Call<FacilityCategoryInfo> userSummaryAmount(@Body FacilityCategoryInfo info);


    //Food Medicine Manager
    @POST("facilityCategory/categorySummaryInfos")
    Call<FacilityCategorySummaryDetailsInfo> categorySummaryInfos(@Body FacilityCategorySummaryInfo info);

    @POST("facilityCategory/getFoodMedicineInfo")
    Call<List<FacilityCategoryInfo>> getSubmittedMedicineInfo(@Body FacilityCategoryInfo info);

    @POST("facilityCategory/getFoodMedicineSetValue")
    Call<List<FacilityCategoryInfo>> getFacilityMedicineSetValue(@Body FacilityCategoryInfo info);

    @POST("facilityCategory/submitFoodMedicineInfo")
    Call<FacilityCategoryInfo> sendDoctorFoodMedicine(@Body FacilityCategoryInfo info);

    /**
     * Sends the whole list in one request but reads back only one FacilityCategoryInfo.
     */
    @POST("facilityCategory/submit-food-medicine-Info-list")
    Call<FacilityCategoryInfo> submitFoodMedicineInfoList(@Body List<FacilityCategoryInfo> infoList);

    @POST("facilityCategory/cancelFoodMedicineInfo")
    Call<FacilityCategoryInfo> cancelFoodMedicine(@Body FacilityCategoryInfo info);

    @POST("facilityCategory/foodMedicineSummaryInfos")
    Call<List<FacilityCategorySummaryInfo>> foodMedicineSummaryInfoList(@Body FacilityCategorySummaryInfo info);

    @POST("facilityCategory/foodIndividualSummary")
    Call<List<FacilityCategorySummaryInfo>> foodIndividualSummary(@Body FacilityCategorySummaryInfo info);

    /**
     * A parameterless GET for the list of printable items.
     */
    @GET("facilityCategory/printListItemInfo")
    Call<List<FacilityCategoryInfo>> getPrintItemInfo();

    @POST("facilityCategory/printSummaryInfo")
    Call<List<FacilityCategorySummaryInfo>> printIndividualSummaryInfo(@Body FacilityCategorySummaryInfo info);

    @POST("facilityCategory/printMaterialSummaryInfos")
    Call<List<FacilityCategorySummaryInfo>> printMaterialSummaryInfoList(@Body FacilityCategorySummaryInfo info);


    //print medicine manager
    @POST("facilityCategory/getPrintMaterialInfo")
    Call<List<FacilityCategoryInfo>> getSubmittedPrintingInfos(@Body FacilityCategoryInfo info);

    @POST("facilityCategory/getPrintMaterialSetValue")
    Call<List<FacilityCategoryInfo>> getPrintRequestSetValue(@Body FacilityCategoryInfo info);

    @POST("facilityCategory/submitPrintMaterialInfo")
    Call<FacilityCategoryInfo> submitPrintingRequisition(@Body FacilityCategoryInfo info);

    @POST("facilityCategory/cancelPrintMaterialInfo")
    Call<FacilityCategoryInfo> cancelPrintRequest(@Body FacilityCategoryInfo info);

    /**
     * The body type is the summary class, while the reply is parsed as a list of
     * FacilityCategoryInfo.
     */
    @POST("facilityCategory/getPrintReqGroupIds")
    Call<List<FacilityCategoryInfo>> getPrintReqGroupIds(@Body FacilityCategorySummaryInfo info);

    /**
     * flag fills the {flag} segment percent-encoded, so flag "S" gives
     * facilityCategory/groupSubmitPrintingReq/S; a null flag makes Retrofit throw
     * IllegalArgumentException.
     */
    @POST("facilityCategory/groupSubmitPrintingReq/{flag}")
    Call<FacilityCategoryInfo> groupSubmitPrintingReq(@Body List<FacilityCategoryInfo> info, @Path("flag") String flag);


    //new facility
    @POST("facilityCategory/getFacilityCategoryInfo")
    Call<List<FacilityCategoryInfo>> getFacilityCategoryInfo(@Body FacilityCategoryInfo info);

    @POST("facilityCategory/facilityReceive")
    Call<List<FacilityCategoryInfo>> getFacilityReceiveList(@Body FacilityCategoryInfo info);

    @POST("facilityCategory/receiveSubmit")
    Call<FacilityCategoryInfo> facilityReceiveSubmit(@Body FacilityCategoryInfo info);

    /**
     * Posts a FacilityGiverInfo filter and reads a list of giver records.
     */
    @POST("facilityCategory/getFacilityGiverInfo")
    Call<List<FacilityGiverInfo>> getFaciityGiverInfo(@Body FacilityGiverInfo info);

    @POST("facilityCategory/submitFacilityGiverInfo")
    Call<FacilityGiverInfo> submitFacilityGiverInfo(@Body FacilityGiverInfo info);

    @POST("facilityCategory/receiverDetails")
    Call<List<FacilityCategoryInfo>> receiverDetails(@Body FacilityCategoryInfo info);

    @POST("facilityCategory/userDetailsList")
    Call<List<FacilityCategoryInfo>> userDetailsList(@Body FacilityCategoryInfo info);

    /**
     * As with getPrintReqGroupIds, a summary object goes out and a list of FacilityCategoryInfo
     * comes back.
     */
    @POST("facilityCategory/getFacilityCategoryGroupIds")
    Call<List<FacilityCategoryInfo>> getFacilityCategoryGroupIds(@Body FacilityCategorySummaryInfo info);

    /**
     * A list of history rows goes out in one request, and the reply is parsed as a single
     * DataModHistory.
     */
    @POST("facilityCategory/submit-data-modification-history")
    Call<DataModHistory> submitDataModHistory(@Body List<DataModHistory> histories);

    @POST("facilityCategory/submit-new-dil-req")
    Call<NewDilReqDTO> submitNewDilReq(@Body NewDilReqDTO req);


    //GET APIS FOR MPO
    @GET("about/mpoNotificationInfo")
    Call<List<ReportInfo>> getMpoNotificationInfo(@Query("mpoId") String id);

    /**
     * Query parameters come from the map; a null key or value throws before any request is sent.
     */
    @GET("about/getHospitals")
    Call<List<HospitalInfo>> getHospitals(@QueryMap Map<String,String> params);

    /**
     * A single userCode query parameter selects the user whose hospital mapping is returned.
     */
    @GET("about/getHospitalMappingForUser")
    Call<List<HospitalInfo>> getSubmittedHospitalList(@Query("userCode") String userCode);

    @GET("about/deliveryManInfo")
    Call<List<DeliveryMan>> getDeliveryManInfo();

    /**
     * A HospitalInfo is posted as the filter, and the chamber list is parsed as HospitalInfo
     * entries.
     */
    @POST("hospital/getAllHcpChamberInfos")
    Call<List<HospitalInfo>> getAllHcpChamberInfos(@Body HospitalInfo user);

    @GET("upload/getDoctorDepartments")
    Call<List<DepartmentInfo>> getDepartmentList();

    @GET("about/mrCodeInfos")
    Call<List<MpoInfo>> mrCodeInfos(@QueryMap Map<String, String> params);

    /**
     * Sends the full list of HospitalInfo mappings in one body and reads a StatusInfo result.
     */
    @POST("about/updateUserHospitalMapping")
    Call<StatusInfo> submitWorkingHospital(@Body List<HospitalInfo> info);

    /**
     * Posts one NewSyncCustomerInfo as the request and reads a list of the same type.
     */
    @POST("about/syncForSchedule")
    Call<List<NewSyncCustomerInfo>> syncForSchedule(@Body NewSyncCustomerInfo info);

    @GET("about/syncHcpInfos")
    Call<List<CustomerInfo>> syncHcpInfos(@QueryMap Map<String, String> params);

    /**
     * The ProdSyncParam body selects the products, and the reply is parsed as a list of
     * ProductNew.
     */
    @POST("about/sync-product")
    Call<List<ProductNew>> getNewProductList(@Body ProdSyncParam body);


    //Zonal Makes
    @POST("about/userPasswordChange")
    Call<String> userPasswordChange(@QueryMap Map<String, String> params);

    /**
     * parentId becomes a query parameter; the reply lists ExecutiveInfo entries.
     */
    @GET("about/zmExeInfos")
    Call<List<ExecutiveInfo>> getZmExeInfos(@Query("parentId") String parentId);

    @GET("role/userWiseRole")
    Call<List<MktUserInfo>> getUserWiseRole(@QueryMap Map<String, String> params);


    //APIS FOR MPO
    @GET("schedule/selectedMonthScheduleInfos")
    Call<List<ScheduleInfo>> getSelectedMonthScheduleInfos(@Query("reqById") String reqById, @Query("year") String year, @Query("month") String month);

    /**
     * The whole calendar list goes out as one JSON array in a single request.
     */
    @POST("schedule/submitSchedulesByCalendar")
    Call<StatusInfo> submitSchedulesByCalendar(@Body List<ScheduleInfo> info);

    /**
     * The reply type is ClientVisitInfo, not ScheduleInfo, though the path is under schedule.
     */
    @GET("schedule/todayScheduleInfos")
    Call<List<ClientVisitInfo>> todayScheduleInfos(@Query("reqById") String reqById);

    @GET("about/latestNews")
    Call<List<LatestNewsInfo>> getLatestNews();


    /**
     * A single ScheduleInfo is the request body and a list of ScheduleInfo is the reply.
     */
    @POST("schedule/scheduleInfoForTwoMonths")
    Call<List<ScheduleInfo>> getSubmitSchedulesByCalendar(@Body ScheduleInfo info);

    /**
     * Visit, reschedule and not-visit submissions each post one ScheduleInfo and read one back.
     */
    @POST("schedule/submitVisit")
    Call<ScheduleInfo> submitVisit(@Body ScheduleInfo info);

    @POST("schedule/reSchedule")
    Call<ScheduleInfo> reSchedule(@Body ScheduleInfo info);

    @POST("schedule/submitNotVisit")
    Call<ScheduleInfo> submitNotVisit(@Body ScheduleInfo info);

    /**
     * The Integer is turned into text for the path, so 1 gives
     * schedule/insertOrUpdateScheduleForAM/1; a null value throws IllegalArgumentException instead
     * of sending the request.
     */
    @POST("schedule/insertOrUpdateScheduleForAM/{updateFlage}")
    Call<StatusInfo> insertOrUpdateScheduleForAM(@Body List<ScheduleInfoNew> info, @Path("updateFlage") Integer updateFlage);

    /**
     * amCode and clientCode are separate query parameters; passing null for either leaves that
     * parameter off the URL.
     */
    @GET("schedule/get-mpo-schedule-list")
    Call<List<ScheduleInfoNew>> getMpoScheduleListByAmCode(@Query("amCode") String amCode, @Query("clientCode") String clientCode);

    @POST("schedule/submitSchedulesByCalendarNew")
    Call<StatusInfo> submitSchedulesByCalendarNew(@Body List<ScheduleInfoNew> newInfo);

    @POST("schedule/scheduleInfoForTwoMonthsNew")
    Call<List<ScheduleInfoNew>> scheduleInfoForTwoMonthsNew(@Body ScheduleInfoNew info);



    @GET("about/productInfo")
    Call<List<ProductInfo>> getProductInfoList();

    /**
     * The next method posts to the same path: this one sends a list and reads a list, the other a
     * single ImageUploadInfo.
     */
    @POST("upload/uploadPrescription2018")
    Call<List<ImageUploadInfo>> uploadPrescription2018(@Body List<ImageUploadInfo> imageInfo);

    @POST("upload/uploadPrescription2018")
    Call<ImageUploadInfo> submitrxEntryData(@Body ImageUploadInfo model);

    @POST("userInfo/updateUserInfo")
    Call<StatusInfo> submitPersonalInfo(@Body EmployeeInfo info);

    /**
     * The request rows are UploadDataBackground, while the reply is parsed as a list of
     * UploadedProductInfos.
     */
    @POST("upload/presDataEntrySave2018")
    Call<List<UploadedProductInfos>> presDataEntrySave2018(@Body List<UploadDataBackground> info);

    /**
     * Three methods call prescriptionViewInfos: this one with a single clientFeedbackMstId
     * parameter, the two below with a free parameter map, one of them reading a list instead of
     * one object.
     */
    @GET("upload/prescriptionViewInfos")
    Call<UploadedItemInfo> getPrescriptionViewInfos(@Query("clientFeedbackMstId") String clientFeedbackMstId);

    @GET("upload/uploadedPrescriptionInfos")
    Call<List<UploadedPrescriptionInfo>> getUploadedPrescriptionInfos(@QueryMap Map<String, String> params);

    /**
     * The notes list is posted as one array, and the reply is read as a list of DailyNotesMstInfo.
     */
    @POST("upload/uploadDailyNotes2018")
    Call<List<DailyNotesMstInfo>> sendDailyNotesData(@Body List<DailyNotesMstInfo> notesMstInfo);

    @GET("report/mrScheduleReport")
    Call<List<ScheduleReportInfo>> mrScheduleReport(@QueryMap Map<String, String> params);



    @POST("salesTarget/submitTargetProductQty")
    Call<List<SalesTargetProductQty>> submitTargetProductQty(@Body List<SalesTargetProductQty> productQtyInfo);

    @POST("salesTarget/submitTargetProductQtyCompare")
    Call<SalesTargetProductQty> submitTargetProductQtyCompare(@Body SalesTargetProductQty productQtyInfo);

    /**
     * A null userCode omits the parameter from the URL.
     */
    @GET("salesTarget/get-prof-group")
    Call<List<ProfGroup>> getProfGroup(@Query("userCode")String userCode);

    @GET("salesTarget/getProductList")
    Call<List<SalesTargetProductQty>> getProductList();

    @POST("salesTarget/getProductInfo")
    Call<List<SalesTargetProductQty>> getProductInfo(@Body SalesTargetProductQty info);

    /**
     * The monthly targets are submitted as one array, and the saved SalesTargetInfo list is read
     * from the reply.
     */
    @POST("salesTarget/submitMonthlyTarget")
    Call<List<SalesTargetInfo>> sendSalesTargetInfo(@Body List<SalesTargetInfo> targetInfos);

    /**
     * Declared as ArrayList, so the converter must build that concrete class; the quarter and year
     * calls share the TargetYear type.
     */
    @GET("salesTarget/getTargetQuarter")
    Call<ArrayList<TargetYear>> getTargetQuarter();

    @GET("salesTarget/getTargetYear")
    Call<ArrayList<TargetYear>> getTargetYear();

    @POST("salesTarget/getTargetProductQtyInfo")
    Call<List<SalesTargetProductQty>> getTargetProductQtyInfo(@Body SalesTargetProductQty info);

    /**
     * Status and target-info calls both post a TargetViwInfo and read a list of the same type.
     */
    @POST("salesTarget/getTargetStatus")
    Call<List<TargetViwInfo>> getTargetStatus(@Body TargetViwInfo info);

    @POST("salesTarget/getTargetInfos")
    Call<List<TargetViwInfo>> getMpoSalesTargetInfo(@Body TargetViwInfo info);

    @POST("salesTarget/getTargetCompareInfo")
    Call<List<SalesTargetProductQty>> getTargetCompareInfo(@Body SalesTargetProductQty productQty);


    /**
     * userCode selects the zone user whose updated customer list is returned.
     */
    @GET("client/getUpdatedCustomerInfoZm")
    Call<List<CustomerUpdateInfo>> getUpdatedCustomerInfoZm(@Query("userCode") String userCode);


    /**
     * Sends new products as a list and reads the list the server returns.
     */
    @POST("upload/presNewDataEntrySave2018")
    Call<List<NewProductInfo>> presNewDataEntrySave2018(@Body List<NewProductInfo> body);


    @GET("upload/prescriptionViewInfos")
    Call<UploadedItemInfo> prescriptionViewInfos(@QueryMap Map<String, String> body);

    /**
     * Same endpoint and map as above, but the reply must be an array to parse as a list.
     */
    @GET("upload/prescriptionViewInfos")
    Call<List<UploadedItemInfo>> prescriptionViewInfoList(@QueryMap Map<String, String> body);


    //--ZM Report--
    @GET("schedule/imageStatusForMktUsers")
    Call<List<ZmReportImageInfo>> getImageStatusForMktUsers(@Query("userCode") String userCode, @Query("fromDate") String fromDate, @Query("toDate") String toDate);

    /**
     * The three String arguments map to userCode, fromDate and toDate query parameters, and any
     * null one is left out.
     */
    @GET("schedule/scheduleStatusForMktUsers")
    Call<List<ZmReportInfo>> getScheduleStatusForMktUsers(@Query("userCode") String userCode, @Query("fromDate") String mFromDateStr, @Query("toDate") String mToDateStr);


    /**
     * The whole list goes out in one request, and the reply is a single FacilityCategoryInfo.
     */
    @POST("facilityCategory/groupSubmitFacilityCategoryInfoNew")
    Call<FacilityCategoryInfo> groupSubmitFacilityCategoryInfoNew(@Body List<FacilityCategoryInfo> info);


    /**
     * Posts one NewProductInfo and reads a StatusInfo telling whether it is available.
     */
    @POST("upload/checkNewProductIsAvailable")
    Call<StatusInfo> checkNewProductIsAvailable(@Body NewProductInfo newProductInfo);


    /**
     * Posts one LocationSendInfo and expects the server to return a LocationSendInfo.
     */
    @POST("gpsData/saveLocationUpdate")
    Call<LocationSendInfo> saveLocationUpdate(@Body LocationSendInfo info);

}
