/*
 * Runs one request against the tour-plan web service on a loader's background thread and returns
 * the String that the chosen HttpHandler helper produces. The caller picks the request with a key
 * from TaskType and uses the constructor that matches its input: a list of query values, a JSON
 * text, or nothing. loadInBackground walks an if/else chain, comparing the key case-insensitively
 * against each constant. The first match fixes the endpoint and calls one of three HttpHandler
 * helpers: one taking only the endpoint, one taking the endpoint plus a key=%s template and the
 * list, and requestJsonInPOST taking the endpoint and the JSON text. The key and its input are set
 * once at construction, and the loader keeps no other state.
 */
package com.velnolio.tour_plan_aa.connection;

import android.content.AsyncTaskLoader;
import android.content.Context;

import java.util.List;

/**
 * Typed as AsyncTaskLoader<String>, so the loader result is the raw String from HttpHandler, with
 * no parsing here. Each instance serves a single task type, because the key is fixed when it is
 * built.
 */
public class DataFetching extends AsyncTaskLoader<String> {


    /**
     * Key tested against the TaskType values in loadInBackground. It is final, so an instance can
     * only ever run one kind of request. It must be non-null: equalsIgnoreCase is called on it,
     * and a null key would throw NullPointerException on the background thread.
     */
    private final String mTaskType;
    /**
     * JSON text passed unchanged to every requestJsonInPOST branch. Only the String constructor
     * sets it. With the other two constructors it stays null, and null is what those branches hand
     * to HttpHandler.
     */
    private String jsonParams;
    /**
     * Values for the %s slots of the templates used with makeServiceCallWithParameter. Only the
     * List constructor sets it. The list is stored by reference, so the request sees any edits the
     * caller makes before the background load runs.
     */
    private List<String> mParams;

    /**
     * Use this for task types whose branch calls makeServiceCallWithParameter. jsonParams stays
     * null, so pairing this constructor with a POST key passes null as the JSON argument.
     */
    public DataFetching(Context context, String taskType, List<String> params) {
        super(context);
        this.mParams = params;
        this.mTaskType = taskType;
    }

    /**
     * Use this for task types whose branch calls requestJsonInPOST. mParams stays null, so pairing
     * it with a parameterised key hands null to makeServiceCallWithParameter in place of the value
     * list.
     */
    public DataFetching(Context context, String taskType, String jsonParams) {
        super(context);
        this.jsonParams = jsonParams;
        this.mTaskType = taskType;
    }

    /**
     * For keys whose branch calls makeServiceCall with a fixed endpoint, such as LATEST_NEWS,
     * PRODUCT_INFO or GET_COMPLAIN_TYPE. Both payload fields stay null, and those branches never
     * read them.
     */
    public DataFetching(Context context, String taskType) {
        super(context);
        this.mTaskType = taskType;
    }


    /**
     * Called by the AsyncTaskLoader machinery off the main thread, and its return value becomes
     * the loader result. Each branch returns at once, so only the first case-insensitive match
     * counts. A new branch placed after an existing one with an equal key would never run.
     */
    @Override
    public String loadInBackground() {

        // Matching ignores case, so both "latest_news" and "LATEST_NEWS" select this branch.
        if (mTaskType.equalsIgnoreCase(TaskType.LATEST_NEWS)) {
            // Fixed endpoint with no inputs, so neither mParams nor jsonParams is read.
            return HttpHandler.makeServiceCall("http://tourplan.example:8088/tourplan_ws/about/latestNews");
        } else if (mTaskType.equalsIgnoreCase(TaskType.LOGIN_INFO)) {
            // The caller's JSON text goes out exactly as given. Nothing here builds, checks or
            // escapes it, so its content is wholly the caller's responsibility.
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/userLogin", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.PRODUCT_INFO)) {
            return HttpHandler.makeServiceCall("http://tourplan.example:8088/tourplan_ws/about/productInfo");
        } else if (mTaskType.equalsIgnoreCase(TaskType.HOSPITAL_INFO)) {
            // The parameterised pattern used throughout the chain is an endpoint, a template whose
            // %s slots are named by query keys, and mParams. This template has one slot, userCode,
            // so one list element lines up with it.
            String url = "http://tourplan.example:8088/tourplan_ws/about/getHospitals";
            String paramType = "userCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.CUSTOMER_INFO)) {
            // One-slot template keyed mpoCode. GET_PRES_DATA_INFO below uses the same key against
            // a different endpoint, so one list built for either fits both.
            String url = "http://tourplan.example:8088/tourplan_ws/client/clientInfos";
            String paramType = "mpoCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.PASSWORD_CHANGE)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/about/userPasswordChange", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.CUSTOMER_PROFILE_UPLOAD)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/upload/uploadCustomerProfileImg", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.PRODUCT_LOAD)) {
            // Two slots, customerId then reqById. The list carries no keys of its own, so its
            // element order must follow this template order. GET_DR_PRES_PHARMACY_LIST reuses the
            // same pair.
            String url = "http://tourplan.example:8088/tourplan_ws/doctor/drPresMedList";
            String paramType = "customerId=%s&reqById=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.PRODUCT_UPLOAD)) {
            // Product save and product delete are both JSON posts to separate endpoints. The
            // content of jsonParams alone decides what is saved or removed.
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/doctor/drPresMedSave2018", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.PRODUCT_DELETE)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/doctor/deleteDrPresMedicine2018", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.NEW_DOCTOR_ENTRY)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/representative/addCustomerInfo", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.CLIENT_VISIT)) {
            // Single reqById slot. CLIENT_VISIT needs just the requester's value in the list.
            String url = "http://tourplan.example:8088/tourplan_ws/schedule/todayScheduleInfos";
            String paramType = "reqById=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.PRESCRIPT_IMAGE_UPLOAD)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/upload/uploadPrescription2018", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.UPLOADED_PRESCRIPTION_TASK)) {
            String url = "http://tourplan.example:8088/tourplan_ws/upload/uploadedPrescriptionInfos";
            // Three slots in this order: reqById, clientId, scheduleDate. A list such as
            // [requester, client, day] must keep that order to match.
            String paramType = "reqById=%s&clientId=%s&scheduleDate=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.UPLOADED_PRESCRIPTION_VIEW)) {
            String url = "http://tourplan.example:8088/tourplan_ws/upload/prescriptionViewInfos";
            String paramType = "clientFeedbackMstId=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_PRES_DATA_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/upload/mpoPrescriptionList";
            String paramType = "mpoCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.LOAD_SUBMITTED_SCHEDULES)) {
            // Even though this branch loads schedules, it sends jsonParams through
            // requestJsonInPOST. It therefore needs the String constructor, not the List one.
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/schedule/scheduleInfoForTwoMonths", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_REPORT_DATA)) {
            String url = "http://tourplan.example:8088/tourplan_ws/report/mrScheduleReport";
            String paramType = "reqById=%s&fromDate=%s&toDate=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_SAMPLER_PROVIDE_DATA)) {
            String url = "http://tourplan.example:8088/tourplan_ws/report/exeSampleProductReport";
            // Five slots: exeCode, mpoCode, fromDate, toDate, customerId. The list needs five
            // elements in that sequence.
            String paramType = "exeCode=%s&mpoCode=%s&fromDate=%s&toDate=%s&customerId=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_MPO_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/about/mrCodeInfos";
            String paramType = "parentId=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SEND_SAMPLE_DATA)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/client/clientVisitSave", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.MPO_VISIT_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/report/presentAbsentScheduleReport";
            // Six slots, the most of any template in the chain: fromDate, toDate, reqById, mrCode,
            // areaId, visitStatus.
            String paramType = "fromDate=%s&toDate=%s&reqById=%s&mrCode=%s&areaId=%s&visitStatus=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.MPO_NON_SCHEDULE_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/report/exeNonScheduleReport";
            // Four slots. What happens with a shorter list than the template asks for is decided
            // inside makeServiceCallWithParameter, not here.
            String paramType = "fromDate=%s&reqById=%s&nDoctor=%s&nClient=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SCHEDULED_LIST)) {
            String url = "http://tourplan.example:8088/tourplan_ws/report/exeScheduleReport";
            String paramType = "fromDate=%s&reqById=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SAVE_SCHEDULE_DATA)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/schedule/submitSchedulesByCalendar", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_CUSTOMER_PROFILE_IMAGE)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/upload/customerProfileImageView", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.PRES_IMAGE_SAVE)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/upload/uploadPrescriptionImg", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.PRES_DATA_SAVE)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/upload/customerProfileImageView", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.PRES_NEW_DATA_SAVE)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/upload/customerProfileImageView", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.EXPRESTATUS_REPORT)) {
            String url = "http://tourplan.example:8088/tourplan_ws/upload/exePrescriptionMPOList";
            // Two slots, executiveId then scheduleDate. The next branch swaps in mpoCode for the
            // first slot against a different endpoint.
            String paramType = "executiveId=%s&scheduleDate=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.EX_IND_PRES_STATUS)) {
            String url = "http://tourplan.example:8088/tourplan_ws/upload/exePrescriptionList";
            String paramType = "mpoCode=%s&scheduleDate=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.APPROVED_SCHEDULE_LIST)) {
            // Three slots: reqById, startTime, endTime.
            String url = "http://tourplan.example:8088/tourplan_ws/executive/approveExecutiveInfos2018";
            String paramType = "reqById=%s&startTime=%s&endTime=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.LOAD_DELIVERY_MAN_INFO)) {
            // Fixed endpoint with no inputs, so any of the three constructors works.
            return HttpHandler.makeServiceCall("http://tourplan.example:8088/tourplan_ws/about/deliveryManInfo");
        } else if (mTaskType.equalsIgnoreCase(TaskType.SAVE_SAMPLE_RECEIVE_INFO)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/about/saveSampleProductReceive", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SAVE_FCM_INFO)) {
            // The FCM save, lookup and send keys are all JSON posts. They differ only in endpoint,
            // so each needs the String constructor.
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/notification/addFcmUser", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_FCM_INFO)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/notification/usersFcmRegIds", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.FCM_MSG_SEND)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/notification/fcmMessageSend", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SUBMIT_DATA_ENTRY_INFO)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/upload/presDataEntrySave2018", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SUBMIT_NEW_PRODUCT_DATA_ENTRY_INFO)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/upload/presNewDataEntrySave2018", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_CURR_MONTH_SCHEDULE)) {
            String url = "http://tourplan.example:8088/tourplan_ws/schedule/selectedMonthScheduleInfos";
            String paramType = "reqById=%s&year=%s&month=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_NEXT_MONTH_SCHEDULE)) {
            String url = "http://tourplan.example:8088/tourplan_ws/schedule/selectedMonthScheduleInfos";
            String paramType = "reqById=%s&year=%s&month=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.UPDATE_CURR_MONTH_SCHEDULE)) {
            // Unlike the two reads above it, the update goes through requestJsonInPOST, so a
            // List-built instance would pass null here.
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/schedule/updateSchedule2018", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SEARCH_SCHEDULE)) {
            // Same three-slot template as the month reads but a different endpoint, so the same
            // list shape can be reused for a search.
            String url = "http://tourplan.example:8088/tourplan_ws/schedule/searchScheduleInfos";
            String paramType = "reqById=%s&year=%s&month=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_PRES_STATUS_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/prescriptionReport/prescriptionInfoDateRange";
            String paramType = "fromDate=%s&toDate=%s&reqById=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_REJECTED_IMAGES)) {
            String url = "http://tourplan.example:8088/tourplan_ws/prescriptionReport/rejectedImagesList";
            String paramType = "fromDate=%s&reqById=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.NOTIFY_VISIT_STATUS)) {
            // NOTIFY_VISIT_STATUS and NOTIFY_REJECT_IMAGE_STATUS use the same endpoint and the
            // same date/mpoCode template, so both keys build the same request for the same list.
            String url = "http://tourplan.example:8088/tourplan_ws/client/nonVisitedClient";
            String paramType = "date=%s&mpoCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.NOTIFY_REJECT_IMAGE_STATUS)) {
            String url = "http://tourplan.example:8088/tourplan_ws/client/nonVisitedClient";
            String paramType = "date=%s&mpoCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_CLIENT_FOR_EXE)) {
            // One-slot template, exeCode. The next branch is the same shape with zmCode.
            String url = "http://tourplan.example:8088/tourplan_ws/client/clientInfosForExe";
            String paramType = "exeCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_CLIENT_FOR_ZM)) {
            String url = "http://tourplan.example:8088/tourplan_ws/client/clientInfosForZm";
            String paramType = "zmCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.CHECK_NEW_PRODUCT_AVAILABLE)) {
            // Plain JSON post, so the result for this key depends only on jsonParams.
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/upload/checkNewProductIsAvailable", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_DOCTOR_CATEGORY)) {
            return HttpHandler.makeServiceCall("http://tourplan.example:8088/tourplan_ws/client/doctorCategory");
        } else if (mTaskType.equalsIgnoreCase(TaskType.UPLOAD_DR_PRES_PHARMACY)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/doctor/drPharmacySave", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_DR_PRES_PHARMACY_LIST)) {
            String url = "http://tourplan.example:8088/tourplan_ws/doctor/pharmacyInfo";
            String paramType = "customerId=%s&reqById=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.UPLOAD_DOCTOR_CATEGORY)) {
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/dilDoctor/submitDilDoctorInfo", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_DIL_CAT_SUB_NAME)) {
            // Three slots: updateCreatedBy, userCode, userRole.
            String url = "http://tourplan.example:8088/tourplan_ws/dilDoctor/getDilDoctorInfos";
            String paramType = "updateCreatedBy=%s&userCode=%s&userRole=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.NOTIFICATION_FOR_EXE)) {
            // Both notification branches take a single parentId slot, but they call different
            // endpoints.
            String url = "http://tourplan.example:8088/tourplan_ws/notification/notificationReportForEx";
            String paramType = "parentId=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.NOTIFICATION_FOR_ZM)) {
            String url = "http://tourplan.example:8088/tourplan_ws/about/zmExeInfos";
            String paramType = "parentId=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.NOTIFICATION_REPORT_LIST_FOR_ZM)) {
            String url = "http://tourplan.example:8088/tourplan_ws/about/mpoNotificationInfo";
            String paramType = "mpoId=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_USER_WISE_ROLE)) {
            // Single userId slot.
            String url = "http://tourplan.example:8088/tourplan_ws/role/userWiseRole";
            String paramType = "userId=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.REPORT_FOR_ZM)) {
            // REPORT_FOR_ZM and REPORT_SCHEDULE_FOR_ZM share the template userCode, fromDate,
            // toDate and differ only in endpoint.
            String url = "http://tourplan.example:8088/tourplan_ws/schedule/imageStatusForMktUsers";
            String paramType = "userCode=%s&fromDate=%s&toDate=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.REPORT_FOR_ZM_Image)) {
            // Same endpoint and template as UPLOADED_PRESCRIPTION_VIEW, so a clientFeedbackMstId
            // list works with either key.
            String url = "http://tourplan.example:8088/tourplan_ws/upload/prescriptionViewInfos";
            String paramType = "clientFeedbackMstId=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.REPORT_SCHEDULE_FOR_ZM)) {
            String url = "http://tourplan.example:8088/tourplan_ws/schedule/scheduleStatusForMktUsers";
            String paramType = "userCode=%s&fromDate=%s&toDate=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.CAT_TYPE_DURATION)) {
            // The URL is kept in a local variable, but the call is the no-parameter
            // makeServiceCall, so no payload field is read.
            String url = "http://tourplan.example:8088/tourplan_ws/doctor/catTypeDuration";
            return HttpHandler.makeServiceCall(url);
        } else if (mTaskType.equalsIgnoreCase(TaskType.MONTH_WISE_SCHEDULE)) {
            // A third key that hits the same month endpoint and template as
            // GET_CURR_MONTH_SCHEDULE.
            String url = "http://tourplan.example:8088/tourplan_ws/schedule/selectedMonthScheduleInfos";
            String paramType = "reqById=%s&year=%s&month=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SELECTED_HOSPITAL_SUBMIT)) {
            String url = "http://tourplan.example:8088/tourplan_ws/about/updateUserHospitalMapping";
            return HttpHandler.requestJsonInPOST(url, jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.DOCTOR_DEL_REQ_BY_MPO)) {
            // Posts jsonParams. The RESTORE_DOC_DEL_REQ and SEND_DOCTOR_DELETE_APPROVE_DATA
            // branches are also JSON posts, to their own endpoints.
            String url = "http://tourplan.example:8088/tourplan_ws/doctor/doctorDeleteReqByMPO";
            return HttpHandler.requestJsonInPOST(url, jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_WORKING_AREA)) {
            String url = "http://tourplan.example:8088/tourplan_ws/about/getHospitalMappingForUser";
            // Single userCode slot, as in HOSPITAL_INFO but against another endpoint.
            String paramType = "userCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SEND_CUSTOMER_INFOS)) {
            String url = "http://tourplan.example:8088/tourplan_ws/client/updateCustomerInfo";
            return HttpHandler.requestJsonInPOST(url, jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_REQUEST_DATA_LIST)) {
            // GET_REQUEST_DATA_LIST and GET_REQUESTED_AM_LSIT both send one userCode value to two
            // different endpoints.
            String url = "http://tourplan.example:8088/tourplan_ws/client/getUpdatedCustomerInfo";
            String paramType = "userCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_REQUESTED_AM_LSIT)) {
            String url = "http://tourplan.example:8088/tourplan_ws/client/getUpdatedCustomerInfoZm";
            String paramType = "userCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_MPO_REQUESTED_LIST)) {
            String url = "http://tourplan.example:8088/tourplan_ws/doctor/getDelReqDoctorForAM";
            // Single exeCode slot.
            String paramType = "exeCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SEND_DOCTOR_DELETE_APPROVE_DATA)) {
            String url = "http://tourplan.example:8088/tourplan_ws/doctor/doctorDeleteReqApv";
            return HttpHandler.requestJsonInPOST(url, jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_ZM_DOCTOR_DELETE_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/doctor/getDelReqDoctorInfo";
            String paramType = "userCode=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SEND_SCHEDULE_FORWARD)) {
            // Forwarding schedules is a JSON post and reads nothing but jsonParams.
            String url = "http://tourplan.example:8088/tourplan_ws/schedule/forwardSchedules";

            return HttpHandler.requestJsonInPOST(url, jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_COMPLAIN_TYPE)) {
            // Fixed endpoint with no inputs.
            String url = "http://tourplan.example:8088/tourplan_ws/complain/getComplainType";
            return HttpHandler.makeServiceCall(url);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SEND_COMPLAIN_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/complain/submitComplain";

            return HttpHandler.requestJsonInPOST(url, jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_SUBMITTED_COMPLAIN_LIST)) {
            String url = "http://tourplan.example:8088/tourplan_ws/complain/getComplainInfos";
            // Single userCode slot. GET_USER_TICKET_INFO below uses the same one-slot shape.
            String paramType = "userCode=%s";

            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SEND_CONFIRMATION)) {
            String url = "http://tourplan.example:8088/tourplan_ws/complain/userCompConfirmation";

            return HttpHandler.requestJsonInPOST(url, jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_DEPARTMENT_ITEM_LIST)) {
            // The department, doctor-type, ticket-lookup and user-lookup branches are all fixed
            // GETs with no inputs, so the three-argument constructor is enough.
            String url = "http://tourplan.example:8088/tourplan_ws/upload/getDoctorDepartments";

            return HttpHandler.makeServiceCall(url);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_DOCTOR_TYPE_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/doctor/getDoctorTypes";

            return HttpHandler.makeServiceCall(url);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_TICKET_LOOKUP_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/ticket/ticketLookupInfos";

            return HttpHandler.makeServiceCall(url);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SUBMIT_NEW_TICKET)) {
            String url = "http://tourplan.example:8088/tourplan_ws/ticket/submitNewTicket";

            return HttpHandler.requestJsonInPOST(url, jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_USER_TICKET_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/ticket/getUserTicketInfos";
            String paramType = "userCode=%s";

            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_USER_LOOK_UP_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/userInfo/lookupInfos";

            return HttpHandler.makeServiceCall(url);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SEND_DIL_CANCEL_REQUEST)) {
            // A JSON post, so it needs the String constructor.
            return HttpHandler.requestJsonInPOST("http://tourplan.example:8088/tourplan_ws/dilDoctor/cancelDilDoctorInfo", jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.GET_CATEGORY_INFO)) {
            // Fixed endpoint with no inputs.
            String url = "http://tourplan.example:8088/tourplan_ws/client/getCategoryInfos";
            return HttpHandler.makeServiceCall(url);
        } else if (mTaskType.equalsIgnoreCase(TaskType.RESTORE_DOC_DEL_REQ)) {
            String url = "http://tourplan.example:8088/tourplan_ws/doctor/restoreDoctorDelReq";
            return HttpHandler.requestJsonInPOST(url, jsonParams);
        } else if (mTaskType.equalsIgnoreCase(TaskType.SYNC_HCP_INFO)) {
            String url = "http://tourplan.example:8088/tourplan_ws/about/syncHcpInfos";
            // Last branch: two slots, reqById then userRole.
            String paramType = "reqById=%s&userRole=%s";
            return HttpHandler.makeServiceCallWithParameter(url, paramType, mParams);
        }

        // Reached only when mTaskType matches none of the keys tested above. The receiver then
        // gets null instead of an exception and must handle that.
        return null;
    }

    /**
     * Passes straight through to AsyncTaskLoader and returns its result, adding no cleanup of its
     * own to the cancel path.
     */
    @Override
    protected boolean onCancelLoad() {
        return super.onCancelLoad();
    }

    /**
     * String keys for mTaskType. Interface fields are implicitly public static final, so these act
     * as shared constants that callers pass to a constructor. Matching is case-insensitive, so a
     * new value must not differ from an existing one by case alone, or the earlier branch takes
     * it.
     */
    public interface TaskType {
        String LATEST_NEWS = "latest_news";
        String LOGIN_INFO = "login_info";
        String PRODUCT_INFO = "product_info";
        String HOSPITAL_INFO = "hospital_info";
        String CUSTOMER_INFO = "customer_info";
        String PASSWORD_CHANGE = "password_change";
        /**
         * Short value. Any caller string equal to it ignoring case, such as "UPLOAD", selects the
         * profile-image post.
         */
        String CUSTOMER_PROFILE_UPLOAD = "upload";
        String PRODUCT_LOAD = "product_load";
        String PRODUCT_UPLOAD = "product_upload";
        String PRODUCT_DELETE = "product_delete";
        String NEW_DOCTOR_ENTRY = "new_doctor_entry";
        String CLIENT_VISIT = "client_visit";
        String PRESCRIPT_IMAGE_UPLOAD = "image_upload";
        String UPLOADED_PRESCRIPTION_TASK = "uploaded_prescription";
        String UPLOADED_PRESCRIPTION_VIEW = "uploaded_prescription_view";
        String GET_PRES_DATA_INFO = "pres_data_info";
        String LOAD_SUBMITTED_SCHEDULES = "submitted_schedules";
        String GET_REPORT_DATA = "report_data";
        String GET_SAMPLER_PROVIDE_DATA = "get_sample_data";
        String GET_MPO_INFO = "get_MPO_info";
        String SEND_SAMPLE_DATA = "send_sample_data";
        /**
         * Only the string value takes part in matching, and constant names are never seen at run
         * time. Renaming a constant leaves requests unchanged, while editing a value changes which
         * caller strings select the branch.
         */
        String MPO_VISIT_INFO = "mpo_absent_info";
        String MPO_NON_SCHEDULE_INFO = "mpo_present_info";
        String SCHEDULED_LIST = "scheduled_list";
        String SAVE_SCHEDULE_DATA = "save_schedule_data";
        String GET_CUSTOMER_PROFILE_IMAGE = "get_customer_profile_image";
        String PRES_DATA_SAVE = "pres_data_save";
        String PRES_NEW_DATA_SAVE = "pres_new_data_save";
        String PRES_IMAGE_SAVE = "pres_image_save";
        String EXPRESTATUS_REPORT = "report_pres_status";
        String EX_IND_PRES_STATUS = "ex_ind_pres_status";
        String EX_MPO_PRES_STATUS = "ex_mpo_pres_status";
        String APPROVED_SCHEDULE_LIST = "approved_schedule_list";
        String LOAD_DELIVERY_MAN_INFO = "delivery_man_info";
        String SAVE_SAMPLE_RECEIVE_INFO = "save_sample_receive";
        String SAVE_FCM_INFO = "save_fcm_info";
        String GET_FCM_INFO = "get_fcm_info";
        String FCM_MSG_SEND = "fcm_msg_send";
        String SUBMIT_DATA_ENTRY_INFO = "submit_data_entry_info";
        String SUBMIT_NEW_PRODUCT_DATA_ENTRY_INFO = "submit_new_data_entry_info";
        /**
         * Two distinct keys that the chain maps to the same endpoint and template.
         */
        String GET_CURR_MONTH_SCHEDULE = "get_curr_month_schedule";
        String GET_NEXT_MONTH_SCHEDULE = "get_next_month_schedule";
        String UPDATE_CURR_MONTH_SCHEDULE = "update_curr_month_schedule";
        String SEARCH_SCHEDULE = "search_schedule";
        String GET_PRES_STATUS_INFO = "pres_status_info";
        String GET_REJECTED_IMAGES = "rejected_images";
        String NOTIFY_VISIT_STATUS = "notify_visit_status";
        String NOTIFY_REJECT_IMAGE_STATUS = "notify_rejected_image_status";
        String GET_CLIENT_FOR_EXE = "client_for_exe";
        String GET_CLIENT_FOR_ZM = "client_for_zm";
        String CHECK_NEW_PRODUCT_AVAILABLE = "check_new_product_available";
        String GET_DOCTOR_CATEGORY = "doctor_category";
        String UPLOAD_DR_PRES_PHARMACY = "doctor_pharmacy";
        String GET_DR_PRES_PHARMACY_LIST = "doctor_pharmacy_list";
        String UPLOAD_DOCTOR_CATEGORY = "upload_doctor_category";
        String GET_DIL_CAT_SUB_NAME = "dr_cate_name";
        String NOTIFICATION_FOR_EXE = "notification_for_exe";
        String NOTIFICATION_FOR_ZM = "notification_for_zm";
        String NOTIFICATION_REPORT_LIST_FOR_ZM = "notification_report_list_for_zm";
        String GET_USER_WISE_ROLE = "user_wise_role";
        String REPORT_FOR_ZM = "report_for_zm";
        /**
         * The mixed-case name does not matter. Matching uses the value, compared ignoring case.
         */
        String REPORT_FOR_ZM_Image = "report_for_zm_image";
        String REPORT_SCHEDULE_FOR_ZM = "report_schedule_for_zm";
        String CAT_TYPE_DURATION = "cat_type_duration";
        String MONTH_WISE_SCHEDULE = "month_wise_schedule";
        String SELECTED_HOSPITAL_SUBMIT = "selected_hospital_submit";
        String DOCTOR_DEL_REQ_BY_MPO = "doctor_del_req_by_mpo";
        String GET_WORKING_AREA = "get_working_area";
        String SEND_CUSTOMER_INFOS = "send_customer_info";
        String GET_REQUEST_DATA_LIST = "request_data_list";
        String GET_REQUESTED_AM_LSIT = "requested_am_list";
        String GET_MPO_REQUESTED_LIST = "mpo_requested_list";
        String SEND_DOCTOR_DELETE_APPROVE_DATA = "doctor_delete_approve_data";
        String GET_ZM_DOCTOR_DELETE_INFO = "get_doctor_delete_info";
        String SEND_SCHEDULE_FORWARD = "send_schedule_forward";
        String GET_COMPLAIN_TYPE = "get_complain_type";
        String SEND_COMPLAIN_INFO = "send_complain_date";
        String GET_SUBMITTED_COMPLAIN_LIST = "get_submitted_list";
        /**
         * Callers should pass the constant rather than retype its value, because matching needs
         * the same letters, differing at most in case.
         */
        String SEND_CONFIRMATION = "send_confrimaiton";
        String GET_DEPARTMENT_ITEM_LIST = "get_department_item_list";
        String GET_DOCTOR_TYPE_INFO = "get_doctor_type_info";
        String GET_TICKET_LOOKUP_INFO = "get_ticket_lookup";
        String SUBMIT_NEW_TICKET = "submit_new_ticket";
        String GET_USER_TICKET_INFO = "get_user_ticket_info";
        String GET_USER_LOOK_UP_INFO = "get_user_look_up_info";
        String SEND_DIL_CANCEL_REQUEST = "send_dil_cancel_request";
        /**
         * Unlike most keys this value is camelCase. Since equalsIgnoreCase is used,
         * "getcategoryinfo" matches as well.
         */
        String GET_CATEGORY_INFO = "getCategoryInfo";
        String RESTORE_DOC_DEL_REQ = "restoreDoctorDelReq";
        /**
         * Pairs with the last branch in the chain, which takes a two-element list of reqById and
         * userRole.
         */
        String SYNC_HCP_INFO = "sync_hcp_info";
    }
}
