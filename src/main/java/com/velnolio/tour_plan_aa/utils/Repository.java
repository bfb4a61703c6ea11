/*
 * Supplies fixed in-memory data: 15-digit string constants, two reason arrays whose first entry is
 * a prompt, and builder methods that fill lists of model objects with hard-coded values. Each
 * static method builds a new list on every call, so callers get independent lists.
 * setDataListItems is the only instance method, and it appends to a list field held by each
 * instance. getDummyMonitoringData calls the private getMpoSummaryInfo once per outer entry to
 * nest a sub-list in each one, and no method reads storage or the network.
 */
package com.velnolio.tour_plan_aa.utils;

import com.velnolio.tour_plan_aa.common.model.ReceivedItemInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;
import com.velnolio.tour_plan_aa.mpo.model.DoctorVisitHourInfo;
import com.velnolio.tour_plan_aa.mpo.model.OrderStatus;
import com.velnolio.tour_plan_aa.mpo.model.TimeLineModel;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;

import java.util.ArrayList;
import java.util.List;

public class Repository {
    /**
     * Each constant is a fixed 15-digit string, and some share a value (for example MPO and
     * MPO_LIVE), so a match against one also matches the other.
     */
    public static final String YOUSUFBHAI = "352217084717291";
    public static final String ASM = "868009035210816";
    public static final String MPO = "865883030352127";
    public static final String RSM = "868355030134307";
    public static final String EX = "864744038001648";
    public static final String GM = "864272034672824";
    public static final String DSM = "352950070115753";
    public static final String AZAD = "868355032008160";
    public static final String ZM = "357337066024212";
    public static final String RSM_LIVE = "868355032009150";
    public static final String ZM_LIVE = "868355032508862";
    public static final String EX_LIVE = "868355032508243";
    public static final String EX1 = "352217083171953";
    public static final String GM01_LIVE = "352217084717291";
    public static final String ZM10 = "359945070915338";
    public static final String ZM35 = "868355031015141";
    public static final String EX143 = "868355031022063";
    public static final String EX152 = "868355031017055";
    public static final String ASM_LIVE = "868355031015117";
    public static final String ASM10 = "868355031015117";
    public static final String MPO_LIVE = "865883030352127";
    public static final String MPO_LIVE_326 = "357099072148746";
    public static final String MPO1017 = "354426080137903";
    public static final String MPO_OTHER = "356555093271263";
    public static final String MPO1409 = "869537026005638";
    public static final String EX08 = "359884062543495";
    public static final String DSM_LIVE = "354306080669719";

    public static final String ZM_10 = "359945070915338";
    public static final String EX03_LIVE = "868355032005901";

    public static final String EX105NEW = "863854041078052";

    /**
     * Index 0 holds the "Select your Reason" prompt rather than a reason; the 13 real reasons sit
     * at indexes 1 to 13, with "Others" last at index 13.
     */
    public static final String[] nonVisitReason = new String[]{
            "Select your Reason", "Doctors Not Available", "Clients Not Available", "Meeting with Senior/Colleague",
            "Head Office Meeting", "Visit to Head Office", "Weekend", "General Holidays", "Leave", "Illness (User)",
            "Personal Issue (User)", "Family Issue (User)", "Doctor's in Meeting", "Others"
    };

    /**
     * Same layout as nonVisitReason, with the prompt at index 0 and a shorter set of five reasons
     * after it, "Others" last at index 5.
     */
    public static final String[] reSchedule = new String[]{
            "Select your Reason", "Meeting with Senior/Colleague", "Head Office Meeting", "Visit to Head Office", "Family Issue (User)", "Others"
    };

    /**
     * Filled only by setDataListItems and never cleared, so each call on the same instance appends
     * another eight entries.
     */
    private List<TimeLineModel> mDataList = new ArrayList<>();


    /**
     * Returns 28 identical entries, each with hour ID "01" and slot "9:30 AM"; every call creates
     * a new list and new objects.
     */
    public static List<DoctorVisitHourInfo> getList() {
        List<DoctorVisitHourInfo> model = new ArrayList<>();
        for (int i = 0; i < 28; i++) {
            DoctorVisitHourInfo modelInfo = new DoctorVisitHourInfo();
            modelInfo.setViistHourID("01");
            modelInfo.setVisitHourSlotTime("9:30 AM");
            model.add(modelInfo);
        }
        return model;
    }

    /**
     * Builds 12 entries in calendar order from JAN to DEC, each with the string quantities "123"
     * and "456", so a month's index is its number minus one; for example, index 3 is "APR".
     */
    public static List<SalesTargetProductQty> getTargetProductInfos() {
        List<SalesTargetProductQty> model = new ArrayList<>();

        SalesTargetProductQty jan = new SalesTargetProductQty();

        jan.setTargetMonth("JAN");
        jan.setTargetQty18("123");
        jan.setTargetQty19("456");
        model.add(jan);

        SalesTargetProductQty feb = new SalesTargetProductQty();

        feb.setTargetMonth("FEB");
        feb.setTargetQty18("123");
        feb.setTargetQty19("456");
        model.add(feb);

        SalesTargetProductQty mar = new SalesTargetProductQty();

        mar.setTargetMonth("MAR");
        mar.setTargetQty18("123");
        mar.setTargetQty19("456");
        model.add(mar);

        SalesTargetProductQty apr = new SalesTargetProductQty();

        apr.setTargetMonth("APR");
        apr.setTargetQty18("123");
        apr.setTargetQty19("456");
        model.add(apr);

        SalesTargetProductQty may = new SalesTargetProductQty();

        may.setTargetMonth("MAY");
        may.setTargetQty18("123");
        may.setTargetQty19("456");
        model.add(may);

        SalesTargetProductQty jun = new SalesTargetProductQty();

        jun.setTargetMonth("JUN");
        jun.setTargetQty18("123");
        jun.setTargetQty19("456");
        model.add(jun);

        SalesTargetProductQty jul = new SalesTargetProductQty();

        jul.setTargetMonth("JUL");
        jul.setTargetQty18("123");
        jul.setTargetQty19("456");
        model.add(jul);

        SalesTargetProductQty aug = new SalesTargetProductQty();

        aug.setTargetMonth("AUG");
        aug.setTargetQty18("123");
        aug.setTargetQty19("456");
        model.add(aug);

        SalesTargetProductQty sep = new SalesTargetProductQty();

        sep.setTargetMonth("SEP");
        sep.setTargetQty18("123");
        sep.setTargetQty19("456");
        model.add(sep);

        SalesTargetProductQty octo = new SalesTargetProductQty();

        octo.setTargetMonth("OCT");
        octo.setTargetQty18("123");
        octo.setTargetQty19("456");
        model.add(octo);

        SalesTargetProductQty nov = new SalesTargetProductQty();

        nov.setTargetMonth("NOV");
        nov.setTargetQty18("123");
        nov.setTargetQty19("456");
        model.add(nov);

        SalesTargetProductQty dec = new SalesTargetProductQty();

        dec.setTargetMonth("DEC");
        dec.setTargetQty18("123");
        dec.setTargetQty19("456");
        model.add(dec);

        return model;
    }

    /**
     * Builds 10 entries for i from 0 to 9, deriving every field except the message from the index:
     * for i = 4, the ID and name become "D04" and the three quantities "04". The fixed "0" prefix
     * keeps two digits only while i is a single digit.
     */
    public static List<ReceivedItemInfo> getReceivedList() {
        List<ReceivedItemInfo> model = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ReceivedItemInfo modelInfo = new ReceivedItemInfo();
            modelInfo.setMessage("Hello");
            modelInfo.setProductId("D0" + i);
            modelInfo.setProductName("D0" + i);
            modelInfo.setRequestQty("0" + i);
            modelInfo.setReceivedQty("0" + i);
            modelInfo.setFractionQty("0" + i);
            model.add(modelInfo);
        }
        return model;
    }

    /**
     * Appends eight timeline entries in a fixed order: one COMPLETED, then one ACTIVE, then six
     * INACTIVE. It returns the field itself, so the caller and any later call share and change the
     * same list.
     */
    public List<TimeLineModel> setDataListItems() {
        mDataList.add(new TimeLineModel("Item successfully delivered", "2018-11-12 08:00", "MPO", OrderStatus.COMPLETED));
        mDataList.add(new TimeLineModel("Courier is out to delivery your order", "2018-11-12 08:00", "EX", OrderStatus.ACTIVE));
        mDataList.add(new TimeLineModel("Courier is out to delivery your order", "2018-11-12 08:00", "ZM", OrderStatus.INACTIVE));
        mDataList.add(new TimeLineModel("Item has reached courier facility at New Delhi", "2019-11-11 21:00", "RSM", OrderStatus.INACTIVE));
        mDataList.add(new TimeLineModel("Item has been given to the courier", "2018-11-11 18:00", "ASM", OrderStatus.INACTIVE));
        mDataList.add(new TimeLineModel("Item is packed and will dispatch soon", "2018-02-11 09:30", "SM", OrderStatus.INACTIVE));
        mDataList.add(new TimeLineModel("Order is being readied for dispatch", "2018-11-11 08:00", "DSM", OrderStatus.INACTIVE));
        mDataList.add(new TimeLineModel("Order processing initiated", "2018-11-10 15:00", "GM", OrderStatus.INACTIVE));

        return mDataList;
    }


    /**
     * The loop runs i from 0 to 3 inclusive, giving four entries, each with approve "15000",
     * pending "5000" and request "20000", so approve plus pending equals request.
     */
    public static List<FacilityCategorySummaryInfo> getDummyMonitoringData() {
        List<FacilityCategorySummaryInfo> infos = new ArrayList<>();
        for (int i = 0; i <= 3; i++) {
            FacilityCategorySummaryInfo info = new FacilityCategorySummaryInfo();
            info.setAproveSummaryDetails("15000");
            info.setPendingSummaryDetails("5000");
            info.setRequestSummaryDetails("20000");
            // getMpoSummaryInfo is called once per entry, so the four entries do not share one
            // sub-list instance.
            info.setFacilityCategorySummaryInfos(getMpoSummaryInfo());

            infos.add(info);
        }

        return infos;
    }


    /**
     * Runs i from 0 to 5 inclusive, giving six leaf entries where approve "10000" plus pending
     * "5000" equals request "15000"; these entries get no nested sub-list.
     */
    private static List<FacilityCategorySummaryInfo> getMpoSummaryInfo() {
        List<FacilityCategorySummaryInfo> infos = new ArrayList<>();
        for (int i = 0; i <= 5; i++) {
            FacilityCategorySummaryInfo info = new FacilityCategorySummaryInfo();
            info.setAproveSummaryDetails("10000");
            info.setPendingSummaryDetails("5000");
            info.setRequestSummaryDetails("15000");

            infos.add(info);
        }

        return infos;
    }




}
