/*
 * Registers request handlers on the StubServer for customer address updates, doctors, hospitals
 * and pharmacies, facility givers, hospital mappings and MPO doctor requests; all of them keep
 * their state in the server's JSON tables. Lookups match a stored row by `sameHcp` or
 * `sameDoctor`, that is, by code or by a non-"0" unique id. If no detail row matches, a row is
 * built from `syncCustomers`, with the missing fields set to "" or "0". A submit whose id is "0"
 * is stored as new and gets codes from the table size: with two doctors stored, next is 3, giving
 * "D803" and "UD803", while hospitals and pharmacies count from 700. Any other id replaces each
 * matching row, and a synced customer with no detail row yet has its row added. Address updates
 * and delete requests are stored with their approval flags at "0", and a delete request is refused
 * while another for the same client code is still pending.
 */
package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;

/**
 * Endpoints of customers, doctors, hospitals; their tables are under "customers" in seed.json.
 */
final class CustomerRoutes {

    private CustomerRoutes() {
    }

    static void register(StubServer s) {
        // A customer's address and location update request; it waits for the AM's and ZM's approval.
        s.route("POST", "client/updateCustomerInfo", r -> {
            JsonObject request = r.body.getAsJsonObject();
            boolean stored = !text(request, "clientCode").isEmpty() && !text(request, "mrCode").isEmpty()
                    && !text(request, "latitude").isEmpty() && !text(request, "longitude").isEmpty();
            if (stored) {
                request.addProperty("amApvFlag", "0");
                request.addProperty("zmApvFlag", "0");
                request.addProperty("createdDate", LocalDate.now().toString());
                s.table("customerUpdates").add(request);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", stored);
            return ok(reply);
        });
        // The update requests a user sent, or that wait for that user as the area manager.
        s.route("GET", "client/getUpdatedCustomerInfo", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement row : s.table("customerUpdates")) {
                JsonObject request = row.getAsJsonObject();
                if (text(request, "mrCode").equals(r.param("userCode")) || text(request, "amCode").equals(r.param("userCode"))) {
                    list.add(request);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("clientInfo", list);
            return ok(reply);
        });
        // Lookup lists of the doctor, hospital and pharmacy forms.
        s.route("GET", "doctor/getDoctorUtilityInfo", r -> {
            JsonObject reply = new JsonObject();
            reply.add("doctorDegreeInfos", s.table("doctorDegrees"));
            reply.add("specialityInfos", s.table("doctorSpecialities"));
            reply.add("designationInfos", s.table("doctorDesignations"));
            reply.add("designationCatInfos", s.table("doctorCatTypes"));
            reply.add("hospitalTypeInfos", s.table("hospitalTypes"));
            return ok(reply);
        });
        // One hospital or pharmacy by its code (or its unique id).
        s.route("POST", "hospital/getHcpInfos", r -> {
            JsonObject request = r.body.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement row : s.table("hcps")) {
                if (sameHcp(row.getAsJsonObject(), request)) {
                    list.add(row);
                }
            }
            // A synced customer without a detail row answers with what the customer table holds
            // (the rest empty).
            if (list.size() == 0) {
                for (JsonElement row : s.table("syncCustomers")) {
                    JsonObject hcp = ExecutiveRoutes.copy(row.getAsJsonObject(), "hospitalUniqueId", "uClientCode",
                            "udHospitalId", "clientCode", "hospitalName", "clientName", "hospitalAddress", "addressOne",
                            "hospitalType", "clientType", "areaCode", "areaCode", "userCode", "userCode", "latitude", "latitude",
                            "longitude", "longitude", "phoneNo", "", "mobileNo", "", "imageOne", "", "imageTwo", "", "visitingCard", "");
                    for (String none : new String[]{"noOfTotalBed", "noOfChamber", "hospitalOpdFlag", "hospitalIpdFlag", "pharmecyFlag"}) {
                        hcp.addProperty(none, "0");
                    }
                    if (sameHcp(hcp, request)) {
                        list.add(hcp);
                    }
                }
            }
            return ok(list);
        });
        // A new hospital or pharmacy (ids "0") gets its codes; an update replaces the stored one.
        s.route("POST", "hospital/submitHospitalInfo", r -> {
            JsonObject hospital = r.body.getAsJsonObject();
            String kind = text(hospital, "hospitalType").equals("1") ? "Pharmacy" : "Hospital";
            JsonObject reply = new JsonObject();
            if (text(hospital, "hospitalName").isEmpty()) {
                reply.addProperty("message", kind + " name is required");
            } else if (text(hospital, "udHospitalId").equals("0")) {
                int next = s.table("hcps").size() + 1;
                hospital.addProperty("udHospitalId", (kind.equals("Pharmacy") ? "P" : "H") + (700 + next));
                hospital.addProperty("hospitalUniqueId", "UH" + (700 + next));
                s.table("hcps").add(hospital);
                reply.addProperty("message", kind + " Info Saved Successfully");
            } else {
                JsonArray hcps = s.table("hcps");
                reply.addProperty("message", kind + " Not Found");
                for (int i = 0; i < hcps.size(); i++) {
                    if (sameHcp(hcps.get(i).getAsJsonObject(), hospital)) {
                        hcps.set(i, hospital);
                        reply.addProperty("message", kind + " Info Updated Successfully");
                    }
                }
                // The first update of a synced customer without a detail row stores its row.
                if (text(reply, "message").endsWith("Not Found")
                        && s.find("syncCustomers", "clientCode", text(hospital, "udHospitalId")) != null) {
                    hcps.add(hospital);
                    reply.addProperty("message", kind + " Info Updated Successfully");
                }
            }
            return ok(reply);
        });
        // Which columns of a table a user may see, change and must fill for one kind of change.
        s.route("POST", "doctor/getCRUDPermissions", r -> {
            JsonObject request = r.body.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement row : s.table("crudPermissions")) {
                JsonObject permission = row.getAsJsonObject();
                if (text(permission, "tableName").equals(text(request, "tableName"))
                        && text(permission, "crudType").equals(text(request, "crudType"))) {
                    list.add(permission);
                }
            }
            return ok(list);
        });
        // One doctor (or other customer) by its code, or by its unique or request id.
        s.route("POST", "doctor/getDoctorInfos", r -> {
            JsonObject request = r.body.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement row : s.table("doctors")) {
                if (sameDoctor(row.getAsJsonObject(), request)) {
                    list.add(row);
                }
            }
            // A synced customer without a detail row answers with what the customer table holds
            // (the rest empty).
            if (list.size() == 0) {
                for (JsonElement row : s.table("syncCustomers")) {
                    JsonObject doctor = ExecutiveRoutes.copy(row.getAsJsonObject(), "doctorId", "uClientCode", "udDoctorId", "clientCode",
                            "doctorName", "clientName", "doctorAddress", "addressOne", "customerType", "clientType", "mpoCode", "userCode",
                            "areaCode", "areaCode", "latitude", "latitude", "longitude", "longitude", "doctorDegree", "",
                            "doctorSpeciality", "", "doctorDesignation", "", "doctorContactNo", "", "doctorMobileNo", "",
                            "profileImage", "", "chamberImage", "", "visitingCard", "");
                    if (sameDoctor(doctor, request)) {
                        list.add(doctor);
                    }
                }
            }
            return ok(list);
        });
        // A new doctor (ids "0") gets its codes; an update replaces the stored doctor.
        s.route("POST", "doctor/submitDoctorInfo", r -> {
            JsonObject doctor = r.body.getAsJsonObject();
            JsonObject reply = new JsonObject();
            if (text(doctor, "doctorName").isEmpty() || text(doctor, "doctorMobileNo").isEmpty()) {
                reply.addProperty("message", "Doctor name and mobile no are required");
            } else if (text(doctor, "udDoctorId").equals("0")) {
                int next = s.table("doctors").size() + 1;
                doctor.addProperty("udDoctorId", "D" + (800 + next));
                doctor.addProperty("doctorId", "UD" + (800 + next));
                s.table("doctors").add(doctor);
                reply.addProperty("message", "Doctor Info Saved Successfully");
            } else {
                JsonArray doctors = s.table("doctors");
                reply.addProperty("message", "Doctor Not Found");
                for (int i = 0; i < doctors.size(); i++) {
                    if (sameDoctor(doctors.get(i).getAsJsonObject(), doctor)) {
                        doctors.set(i, doctor);
                        reply.addProperty("message", "Doctor Info Updated Successfully");
                    }
                }
                // The first update of a synced customer without a detail row stores its row.
                if (text(reply, "message").equals("Doctor Not Found")
                        && s.find("syncCustomers", "clientCode", text(doctor, "udDoctorId")) != null) {
                    doctors.add(doctor);
                    reply.addProperty("message", "Doctor Info Updated Successfully");
                }
            }
            return ok(reply);
        });
        // The kinds of facility givers (assistant, nurse, department ...).
        s.route("POST", "facilityCategory/getFacilityGiverInfo", r -> ok(s.table("facilityGivers")));
        // A facility giver; earlier givers with the same mobile number are reported as references.
        s.route("POST", "facilityCategory/submitFacilityGiverInfo", r -> {
            JsonObject giver = r.body.getAsJsonObject();
            JsonObject reply = new JsonObject();
            int references = 0;
            for (JsonElement row : s.table("facilityGiverEntries")) {
                JsonObject earlier = row.getAsJsonObject();
                if (!text(giver, "facilityMobileNo").isEmpty()
                        && text(earlier, "facilityMobileNo").equals(text(giver, "facilityMobileNo"))
                        && !(text(giver, "updateFlag").equals("update") && text(earlier, "dilaId").equals(text(giver, "dilaId")))) {
                    references++;
                }
            }
            if (text(giver, "facilityGiverName").isEmpty()) {
                reply.addProperty("message", "Facility giver name is required");
                reply.addProperty("totalRefFound", 0);
                return ok(reply);
            }
            s.table("facilityGiverEntries").add(giver);
            reply.addProperty("message", text(giver, "updateFlag").equals("update")
                    ? "Facility Giver Info Updated Successfully" : "Facility Giver Info Saved Successfully");
            reply.addProperty("totalRefFound", references);
            return ok(reply);
        });
        // The hospitals a user works in.
        s.route("GET", "about/getHospitalMappingForUser", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement row : s.table("hospitalMappings")) {
                if (text(row.getAsJsonObject(), "userCode").equals(r.param("userCode"))) {
                    list.add(row);
                }
            }
            return ok(list);
        });
        // The hospitals ticked by a user replace the ones stored for that user.
        s.route("POST", "about/updateUserHospitalMapping", r -> {
            JsonArray ticked = r.body.getAsJsonArray();
            JsonObject reply = new JsonObject();
            reply.addProperty("status", ticked.size() > 0);
            if (ticked.size() > 0) {
                String user = text(ticked.get(0).getAsJsonObject(), "userCode");
                JsonArray mappings = s.table("hospitalMappings");
                for (int i = mappings.size() - 1; i >= 0; i--) {
                    if (text(mappings.get(i).getAsJsonObject(), "userCode").equals(user)) {
                        mappings.remove(i);
                    }
                }
                mappings.addAll(ticked);
            }
            return ok(reply);
        });
        // An MPO's quick new doctor: stored for approval; a doctor needs a name and a contact number.
        s.route("POST", "representative/addCustomerInfo", r -> {
            JsonObject doctor = r.body.getAsJsonObject();
            boolean stored = !text(doctor, "doctorName").isEmpty() && !text(doctor, "doctorContactNo").isEmpty();
            if (stored) {
                s.table("newDoctorRequests").add(doctor);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", stored);
            return ok(reply);
        });
        // An MPO's delete request for a doctor: stored once per doctor while it is pending.
        s.route("POST", "doctor/doctorDeleteReqByMPO", r -> {
            JsonObject request = r.body.getAsJsonObject();
            boolean stored = !text(request, "clientCode").isEmpty() && !text(request, "delReqReason").isEmpty()
                    && pending(s, text(request, "clientCode")) == null;
            if (stored) {
                JsonObject mpo = s.find("users", "reqById", text(request, "mrCode"));
                request.addProperty("amCode", mpo == null ? "" : text(mpo, "parentId"));
                // The app sends only the doctor's code: its name and place come from the customer table.
                JsonObject customer = s.find("syncCustomers", "clientCode", text(request, "clientCode"));
                for (String field : new String[]{"clientName", "addressOne", "clientType", "areaCode"}) {
                    request.addProperty(field, customer == null ? "" : text(customer, field));
                }
                request.addProperty("delReqDate", LocalDate.now().toString());
                request.addProperty("delReqFlag", "1");
                request.addProperty("delApvFlag", "0");
                s.table("doctorDeleteRequests").add(request);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", stored);
            return ok(reply);
        });
    }

    private static JsonObject pending(StubServer s, String clientCode) {
        for (JsonElement row : s.table("doctorDeleteRequests")) {
            JsonObject request = row.getAsJsonObject();
            if (text(request, "clientCode").equals(clientCode) && text(request, "delApvFlag").equals("0")) {
                return request;
            }
        }
        return null;
    }

    private static boolean sameHcp(JsonObject row, JsonObject request) {
        return !text(request, "udHospitalId").isEmpty() && text(row, "udHospitalId").equals(text(request, "udHospitalId"))
                || !text(request, "hospitalUniqueId").isEmpty() && !text(request, "hospitalUniqueId").equals("0")
                && text(row, "hospitalUniqueId").equals(text(request, "hospitalUniqueId"));
    }

    private static boolean sameDoctor(JsonObject row, JsonObject request) {
        return !text(request, "udDoctorId").isEmpty() && text(row, "udDoctorId").equals(text(request, "udDoctorId"))
                || !text(request, "doctorId").isEmpty() && !text(request, "doctorId").equals("0")
                && text(row, "doctorId").equals(text(request, "doctorId"))
                || !text(request, "reqCustomerId").isEmpty() && text(row, "doctorId").equals(text(request, "reqCustomerId"));
    }

    static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
