package com.velnolio.tour_plan_aa.client;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Fills the local customer tables the way the Tools sync does (its DatabaseHandler calls). */
public final class LocalCustomers {

    private LocalCustomers() {
    }

    /** A customer row: code, name, type ("1" pharmacy, "2" doctor, "3" hospital, "4".. other). */
    public static CustomerInfo customer(String code, String name, String type) {
        CustomerInfo info = new CustomerInfo(code, name);
        info.setClientType(type);
        info.setAddressOne(name + " Road");
        info.setAreaCode("A101");
        info.setAreaName("Dhanmondi");
        info.setDelReqFlag("0");
        info.setDrType("");
        return info;
    }

    /** The customer table (client/clientInfos), read by the doctor lists and AM/ZM profile. */
    public static void customers(Context context, CustomerInfo... rows) {
        new DatabaseHandler(context).addCustomer(Arrays.asList(rows));
    }

    /** The HCP table (the integrated customer list of an MPO). */
    public static void hcps(Context context, CustomerInfo... rows) {
        List<CustomerInfo> list = new ArrayList<>();
        for (CustomerInfo row : rows) {
            row.setuClientCode("U" + row.getClientCode());
            row.setClientReqType("V");
            row.setClientDataPercentage("80");
            list.add(row);
        }
        new DatabaseHandler(context).addHcpInfos(list);
    }

    /** The row the stand-in stored last. */
    public static JsonObject last(JsonArray table) {
        return table.get(table.size() - 1).getAsJsonObject();
    }

    /** The hospital table (about/getHospitals). */
    public static void hospitals(Context context, String... idAndNames) {
        List<HospitalInfo> list = new ArrayList<>();
        for (int i = 0; i < idAndNames.length; i += 2) {
            HospitalInfo info = new HospitalInfo();
            info.setHospitalId(idAndNames[i]);
            info.setHospitalName(idAndNames[i + 1]);
            info.setHospitalAddress(idAndNames[i + 1] + " Road");
            list.add(info);
        }
        new DatabaseHandler(context).addHospitalInfo(list);
    }
}
