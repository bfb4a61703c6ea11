/*
 * Turns server JSON responses into typed model lists for the app's screens, and also formats date
 * strings, encodes bitmaps as Base64 and puts defaults in place of null strings. Each list method
 * parses the whole response into a JSONObject, takes one named array, writes that array back to
 * text and gives it to Gson with a TypeToken for the target element type. A JSONException from
 * malformed text, a missing key or a wrong type is caught and printed, and the method returns the
 * empty list it created first. Some methods also require a "status" field equal to "true" before
 * they read the array. Every method is static and the class holds no fields, so calls share no
 * state and can come in any order.
 */
package com.velnolio.tour_plan_aa.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.velnolio.tour_plan_aa.common.model.ClientVisitInfo;
import com.velnolio.tour_plan_aa.common.model.ComplainInfo;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.DeliveryMan;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.common.model.LatestNewsInfo;
import com.velnolio.tour_plan_aa.common.model.MonthScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.executive.expandListView.MpoNotifyDetails;
import com.velnolio.tour_plan_aa.executive.model.ApprovedInfo;
import com.velnolio.tour_plan_aa.executive.model.ClientVisitInfos;
import com.velnolio.tour_plan_aa.executive.model.DoctorDeleteInfo;
import com.velnolio.tour_plan_aa.executive.model.IndividulaImageUploadInfo;
import com.velnolio.tour_plan_aa.mpo.model.CatTypeDuration;
import com.velnolio.tour_plan_aa.mpo.model.CustomerUpdateInfo;
import com.velnolio.tour_plan_aa.mpo.model.DepartmentInfo;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.mpo.model.DoctorCategoryInfo;
import com.velnolio.tour_plan_aa.mpo.model.DoctorMedicineInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoVisitInfo;
import com.velnolio.tour_plan_aa.mpo.model.PresMpoInfo;
import com.velnolio.tour_plan_aa.mpo.model.PrescriptionRejectImageInfo;
import com.velnolio.tour_plan_aa.mpo.model.PrescriptionStatusInfo;
import com.velnolio.tour_plan_aa.mpo.model.PrescriptionViewInfo;
import com.velnolio.tour_plan_aa.mpo.model.ScheduleReportInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedItemInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedPrescriptionInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.zm.model.ExecutiveInfo;
import com.velnolio.tour_plan_aa.zm.model.MktUserInfo;
import com.velnolio.tour_plan_aa.zm.model.ReportInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmDoctorDeleteList;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only. Each call makes its own formatters, stream or Gson instance, so concurrent
 * calls never share a SimpleDateFormat or a Gson object.
 */
public class DataConversion {


    /**
     * Reformats a timestamp such as "yyyy-MM-dd HH:mm:ss" text into day, three-letter English
     * month and four-digit year joined by dashes. The time of day is dropped. Returns an empty
     * string when the text cannot be parsed.
     */
    public static String getFormattedDate(String date) {
        // Locale.US fixes the digits and month names, so output is the same on devices set to
        // other languages. HH expects a 24-hour clock.
        DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        DateFormat destinationFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String mDate;
        try {
            // DateFormat.parse reads from the start of the string and ignores any trailing text.
            // The format is lenient by default, so out-of-range fields roll over: a month field of
            // 13 becomes the first month of the following year instead of failing.
            mDate = destinationFormat.format(sourceFormat.parse(date));
        } catch (ParseException e) {
            // Only ParseException is caught here. Any other exception thrown while parsing, such
            // as one for a null argument, reaches the caller.
            mDate = "";
            e.printStackTrace();
        }
        return mDate;
    }

    /**
     * Encodes the bitmap as PNG bytes and returns them as a single-line Base64 string. The whole
     * image is held in memory twice, once as bytes and once as text.
     */
    public static String getBase64String(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 60 does not change the output. The bytes are the
        // same as with any other quality.
        bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        // NO_WRAP puts no line terminators in the output, so the string can be placed in a JSON
        // value or a form field as one line.
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
    }


    /**
     * Encodes the bitmap as JPEG at full quality. JPEG has no alpha channel, so transparent pixels
     * do not keep their transparency. The output differs from getBase64String both in image format
     * and in line breaks.
     */
    public static String getBase64String1(Bitmap bitmap)
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        // DEFAULT flags split the Base64 text into lines of 76 characters separated by newlines. A
        // receiver that expects one unbroken line must strip them.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }


    /**
     * Reads the "latestNews" array. Every list method below follows this pattern with a different
     * key and element type, so a change to the pattern here applies to each of them.
     */
    public static List<LatestNewsInfo> getLatestNews(String stringData) {
        List<LatestNewsInfo> mInfos = new ArrayList<>();
        try {
            // Throws JSONException for text that is not a JSON object. That includes a top-level
            // array, which ends up in the catch and yields an empty list.
            JSONObject jsonObject = new JSONObject(stringData);
            // getJSONArray throws JSONException when the key is absent or holds a non-array value.
            // toString then serialises the array back to compact JSON for Gson.
            String arrayList = jsonObject.getJSONArray("latestNews").toString();
            // The anonymous TypeToken subclass keeps the generic element type at runtime, which
            // Gson needs to build each element as the model class. Gson fills only fields whose
            // names match JSON keys and leaves the rest at their defaults. An empty array "[]"
            // gives an empty ArrayList.
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<LatestNewsInfo>>() {
                }.getType());
        } catch (JSONException e) {
            // Only org.json errors land here. A JsonSyntaxException thrown by Gson when an
            // element's shape does not fit the model class is unchecked and is not caught, so it
            // reaches the caller.
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "productInfos" array into ProductInfo objects. A missing key gives an empty list.
     */
    public static List<ProductInfo> getProductInfos(String stringData) {
        List<ProductInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("productInfos").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<ProductInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "clientInfo" array as CustomerInfo. getNonVisitedList and getUpdatedInfos read the
     * same key into other model classes, so one response can feed all three.
     */
    public static List<CustomerInfo> getCustomerInfos(String stringData) {
        List<CustomerInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("clientInfo").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<CustomerInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the plural key "hospitalInfos". getWorkingAresList reads the singular "hospitalInfo"
     * into the same HospitalInfo type, so the response decides which method finds data.
     */
    public static List<HospitalInfo> getHospitalInfos(String stringData) {
        List<HospitalInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("hospitalInfos").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<HospitalInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }


    /**
     * Reads the singular "hospitalInfo" array into HospitalInfo objects. A response that carries
     * only "hospitalInfos" gives an empty list here.
     */
    public static List<HospitalInfo> getWorkingAresList(String stringData) {
        List<HospitalInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("hospitalInfo").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<HospitalInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "drPresMedInfo" array into DoctorMedicineInfo objects. The result is empty when
     * the key is missing or the array is empty.
     */
    public static List<DoctorMedicineInfo> getProductList(String stringData) {
        List<DoctorMedicineInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("drPresMedInfo").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<DoctorMedicineInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "todaySchedules" array as ClientVisitInfo entries.
     */
    public static List<ClientVisitInfo> getAllClient(String stringData) {
        List<ClientVisitInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("todaySchedules").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<ClientVisitInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "uploadedPrescriptionInfos" array into UploadedPrescriptionInfo objects.
     */
    public static List<UploadedPrescriptionInfo> getAllPrescriptions(String stringData) {
        List<UploadedPrescriptionInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("uploadedPrescriptionInfos").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<UploadedPrescriptionInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "mrCodeInfo" array and puts a placeholder entry at index 0 ahead of the server's
     * entries.
     */
    public static List<MpoInfo> getAllMPOInfo(String stringData) {
        List<MpoInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("mrCodeInfo").toString();
            // The placeholder is added only when the array was found. A present but empty array
            // gives a list of size 1 holding just the placeholder, while a missing key gives size
            // 0.
            if (arrayList.trim().length() != 0) {
                // Gson builds a mutable ArrayList for a List type, so add(0, …) works and shifts
                // every server entry up by one. For example, three entries end at indices 1 to 3.
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<MpoInfo>>() {
                }.getType());
                // placeholder entry shown first in the MPO picker
                mInfos.add(0, new MpoInfo("", "Select MPO"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "exeSampleProductReportInfo" array into ProductInfo, the same model used by
     * getProductInfos.
     */
    public static List<ProductInfo> getAllSsmple(String stringData) {
        List<ProductInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("exeSampleProductReportInfo").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<ProductInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }


    /**
     * Reads "prescriptionView" and returns a concrete ArrayList. getList and getProdList read the
     * same key into UploadedItemInfo and UploadedProductInfos lists.
     */
    public static ArrayList<UploadedItemInfo> getAllDataInfo(String stringData) {
        ArrayList<UploadedItemInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("prescriptionView").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<ArrayList<UploadedItemInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }



    /**
     * Reads the "mpoPrescriptionList" array as PrescriptionViewInfo entries.
     */
    public static List<PrescriptionViewInfo> getAllPresInfo(String stringData) {
        List<PrescriptionViewInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("mpoPrescriptionList").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<PrescriptionViewInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }


    /**
     * Reads the "scheduleInfos" array into ScheduleInfo objects.
     */
    public static List<ScheduleInfo> getSubmittedScheduleInfos(String stringData) {
        List<ScheduleInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("scheduleInfos").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<ScheduleInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "mrScheduleReport" array as ScheduleReportInfo entries.
     */
    public static List<ScheduleReportInfo> getScheduleReportInfos(String stringData) {
        List<ScheduleReportInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("mrScheduleReport").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<ScheduleReportInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }


    /**
     * Reads the "presentAbsentScheduleReport" array into MpoVisitInfo objects.
     */
    public static List<MpoVisitInfo> getVistInfo(String stringData) {
        List<MpoVisitInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("presentAbsentScheduleReport").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<MpoVisitInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }
    /**
     * Reads the "exeScheduleReport" array as MpoVisitInfo. getScheduledList reads the same key as
     * ClientVisitInfos, so the model class alone decides which fields get filled.
     */
    public static List<MpoVisitInfo> getNonVisitedInfos(String stringData) {
        List<MpoVisitInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("exeScheduleReport").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<MpoVisitInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }


    /**
     * Reads "exeScheduleReport" into ClientVisitInfos. It shares the key with getNonVisitedInfos.
     */
    public static List<ClientVisitInfos> getScheduledList(String stringData) {
        List<ClientVisitInfos> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("exeScheduleReport").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<ClientVisitInfos>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "exePrescriptionMPOList" array into an ArrayList of PresMpoInfo.
     */
    public static ArrayList<PresMpoInfo> getMpoPresStatus(String stringData) {
        ArrayList<PresMpoInfo> mList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String array = jsonObject.getJSONArray("exePrescriptionMPOList").toString();
            // The TypeToken asks for a List, but the result is stored in an ArrayList variable.
            // This works because Gson's default implementation for a List type is ArrayList.
            if (array.trim().length() != 0)
                mList = new Gson().fromJson(array, new TypeToken<List<PresMpoInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Reads the "exePrescriptionList" array into IndividulaImageUploadInfo objects.
     */
    public static List<IndividulaImageUploadInfo> getIndividulaInfo(String stringData) {
        List<IndividulaImageUploadInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("exePrescriptionList").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<IndividulaImageUploadInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Returns approved entries only when the response's "status" is "true". Otherwise it returns
     * an empty list without touching "approvedExecutiveInfos".
     */
    public static ArrayList<ApprovedInfo> getApprovedInfos(String infos) {
        ArrayList<ApprovedInfo> mInfos = new ArrayList<>();
        try {
            JSONObject mObject = new JSONObject(infos);
            // getString throws JSONException when "status" is absent, which leads to an empty
            // list. It also turns a boolean true into the text "true", so both forms pass the
            // check below.
            String msg = mObject.getString("status");
            String infos1 = mObject.optString("approvedExecutiveInfos");
            // The comparison is exact and case-sensitive: "True", "1" or "false" all skip the
            // array and return the empty list.
            if (msg.equals("true")) {
                String infoData = mObject.getJSONArray("approvedExecutiveInfos").toString();
                if (infoData.trim().length() != 0)
                    mInfos = new Gson().fromJson(infoData, new TypeToken<ArrayList<ApprovedInfo>>() {
                    }.getType());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "deliveryManInfo" array into DeliveryMan objects.
     */
    public static List<DeliveryMan> getDeliveryManInfos(String stringData) {
        List<DeliveryMan> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("deliveryManInfo").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<DeliveryMan>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "userFcmRegId" array into UserInfo objects. Gson fills only the UserInfo fields
     * whose names appear in each element.
     */
    public static List<UserInfo> getUserInfos(String stringData) {
        List<UserInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("userFcmRegId").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<UserInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads "selectedMonthScheduleList" as MonthScheduleInfo. getMontlySchedule reads the same key
     * as ScheduleInfo.
     */
    public static List<MonthScheduleInfo> getSelectedScheduleInfos(String stringData) {
        List<MonthScheduleInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("selectedMonthScheduleList").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<MonthScheduleInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "prescriptionStatusList" array into PrescriptionStatusInfo objects.
     */
    public static List<PrescriptionStatusInfo> getPresStatusInfos(String stringData) {
        List<PrescriptionStatusInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("prescriptionStatusList").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<PrescriptionStatusInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "rejectedImages" array into PrescriptionRejectImageInfo objects. getRejectedImge
     * reads the same key into the same type.
     */
    public static List<PrescriptionRejectImageInfo> getRejectedImage(String stringData) {
        List<PrescriptionRejectImageInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("rejectedImages").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<PrescriptionRejectImageInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads "clientInfo" as ClientVisitInfo. The key is shared with getCustomerInfos and
     * getUpdatedInfos.
     */
    public static List<ClientVisitInfo> getNonVisitedList(String stringData) {
        List<ClientVisitInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("clientInfo").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<ClientVisitInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }


    /**
     * Reads "rejectedImages" into PrescriptionRejectImageInfo, giving the same result as
     * getRejectedImage for the same input.
     */
    public static List<PrescriptionRejectImageInfo> getRejectedImge(String stringData) {
        List<PrescriptionRejectImageInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("rejectedImages").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<PrescriptionRejectImageInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "categoryInfo" array into DoctorCategoryInfo objects.
     */
    public static List<DoctorCategoryInfo> getCategoryList(String stringData) {
        List<DoctorCategoryInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("categoryInfo").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<DoctorCategoryInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "drPresPharmacyInfos" array into DilHcpMedPharmTime objects.
     */
    public static List<DilHcpMedPharmTime> getDrPharmacyList(String stringData) {
        List<DilHcpMedPharmTime> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("drPresPharmacyInfos").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<DilHcpMedPharmTime>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "notificatinForEx" array into MpoNotifyDetails. The key must match the response's
     * spelling exactly, since JSON keys are case- and letter-sensitive.
     */
    public static List<MpoNotifyDetails> getNotificationForExe(String stringData) {
        List<MpoNotifyDetails> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("notificatinForEx").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<MpoNotifyDetails>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "mpoNotificationInfo" array into ReportInfo objects.
     */
    public static List<ReportInfo> getNotificationForZM(String stringData) {
        List<ReportInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("mpoNotificationInfo").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<ReportInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "zmIfnos" array into ExecutiveInfo. As with every key here, a different spelling
     * in the response gives an empty list.
     */
    public static List<ExecutiveInfo> getExeInfosForZM(String stringData) {
        List<ExecutiveInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("zmIfnos").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<ExecutiveInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads "roleInfos" as MktUserInfo. getuserRoleInfo reads the same key as ZmInfo.
     */
    public static List<MktUserInfo> getUserWiseRole(String stringData) {
        List<MktUserInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("roleInfos").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<MktUserInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
   }

    /**
     * Reads "prescriptionView" as a List of UploadedItemInfo. It is the same as getAllDataInfo
     * except for the declared return type.
     */
    public static List<UploadedItemInfo> getList(String stringData) {
        List<UploadedItemInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("prescriptionView").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<UploadedItemInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads "prescriptionView" into UploadedProductInfos, mapping the same elements as getList
     * onto a different model class.
     */
    public static List<UploadedProductInfos> getProdList(String stringData) {
        List<UploadedProductInfos> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("prescriptionView").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<UploadedProductInfos>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads the "catTypeDuration" array into CatTypeDuration objects.
     */
    public static List<CatTypeDuration> getCatTypeDurationList(String stringData) {
        List<CatTypeDuration> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("catTypeDuration").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<CatTypeDuration>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }


    /**
     * Reads "selectedMonthScheduleList" into ScheduleInfo. The key is shared with
     * getSelectedScheduleInfos.
     */
    public static List<ScheduleInfo> getMontlySchedule(String stringData) {
        List<ScheduleInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("selectedMonthScheduleList").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<ScheduleInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads "clientInfo" into CustomerUpdateInfo objects.
     */
    public static List<CustomerUpdateInfo> getUpdatedInfos(String stringData) {
        List<CustomerUpdateInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("clientInfo").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<CustomerUpdateInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads "delReqDoctor" without checking "status". By contrast, getDelList reads the same key
     * only after the status check passes.
     */
    public static List<DoctorDeleteInfo> getDeleteRequestList(String stringData) {
        List<DoctorDeleteInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("delReqDoctor").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<DoctorDeleteInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
   }

    /**
     * Status-gated read of the "delReqDoctor" array into ZmDoctorDeleteList objects. A missing
     * status, or one that is not "true", returns an empty list.
     */
    public static ArrayList<ZmDoctorDeleteList> getDelList(String stringData)
    {
        ArrayList<ZmDoctorDeleteList> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            // A missing "status" throws JSONException, which the catch below turns into an empty
            // result.
            String msg = jsonObject.getString("status");
            if (msg.equals("true")) {
                String arrayList = jsonObject.getJSONArray("delReqDoctor").toString();
                if (arrayList.trim().length() != 0)
                    mInfos = new Gson().fromJson(arrayList, new TypeToken<ArrayList<ZmDoctorDeleteList>>() {
                    }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;


    }

    /**
     * Status-gated read of the "complainTypes" array into ComplainInfo.
     */
    public static ArrayList<ComplainInfo> getComplainList(String stringData) {
        ArrayList<ComplainInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String msg = jsonObject.getString("status");
            if (msg.equals("true")) {
                String arrayList = jsonObject.getJSONArray("complainTypes").toString();
                if (arrayList.trim().length() != 0)
                    mInfos = new Gson().fromJson(arrayList, new TypeToken<ArrayList<ComplainInfo>>() {
                    }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Status-gated read of the "complainInfos" array into the same ComplainInfo type that
     * getComplainList uses.
     */
    public static ArrayList<ComplainInfo> getSubmittedList(String stringData) {
        ArrayList<ComplainInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String msg = jsonObject.getString("status");
            if (msg.equals("true")) {
                String arrayList = jsonObject.getJSONArray("complainInfos").toString();
                if (arrayList.trim().length() != 0)
                    mInfos = new Gson().fromJson(arrayList, new TypeToken<ArrayList<ComplainInfo>>() {
                    }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Status-gated read of the "departments" array into DepartmentInfo objects. When "status" is
     * missing or not "true", the list stays empty.
     */
    public static ArrayList<DepartmentInfo> getDepartmentList(String stringData) {
        ArrayList<DepartmentInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String msg = jsonObject.getString("status");
            if (msg.equals("true")) {
                String arrayList = jsonObject.getJSONArray("departments").toString();
                if (arrayList.trim().length() != 0)
                    mInfos = new Gson().fromJson(arrayList, new TypeToken<ArrayList<DepartmentInfo>>() {
                    }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Reads "roleInfos" into ZmInfo objects. It is the same key as getUserWiseRole with a
     * different model.
     */
    public static List<ZmInfo> getuserRoleInfo(String stringData) {
        List<ZmInfo> mInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(stringData);
            String arrayList = jsonObject.getJSONArray("roleInfos").toString();
            if (arrayList.trim().length() != 0)
                mInfos = new Gson().fromJson(arrayList, new TypeToken<List<ZmInfo>>() {
                }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfos;
    }

    /**
     * Returns "0" for null so the result can be shown or parsed as a number. Any other input,
     * including an empty string, comes back with the same characters.
     */
    public static String replaceDouble(String input) {
        if (input == null) {
            input = "0";
        } else {
            // Concatenating with "" yields a string equal to the input. No trimming or number
            // formatting takes place.
            input = "" + input;
        }
        return input;
    }

    /**
     * Returns "" for null and otherwise a string equal to the input. Callers can then call string
     * methods on the result without a null check.
     */
    public static String replaceNull(String input) {
        if (input == null) {
            input = "";
        } else {
            input = "" + input;
        }
        return input;
    }

  }
