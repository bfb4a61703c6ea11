/*
 * Registers the stub server's facility and DIL endpoints. Each handler reads and changes in-memory
 * JSON tables obtained through s.table and s.find, so one call's effects are seen by later calls
 * on the same StubServer. Small helpers are shared across all the routes: text reads a missing or
 * null field as an empty string, matches and filter select rows by fields that the request body
 * sets, nextId numbers new rows, and team walks the users table through parentId. Category
 * requests, food medicine rows and contracts record their next approver as the parentId of the
 * user who last acted on them. Nothing is served until register is called.
 */
package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;
import static com.velnolio.tour_plan_aa.server.StubServer.status;

/**
 * Endpoints of doctor facilities and DIL; their tables are under "facilities" in seed.json.
 */
final class FacilityRoutes {

    private FacilityRoutes() {
    }

    /** The text of a field, "" when absent or null. */
    static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** True when the row has the body's value in each of these fields that the body sets. */
    static boolean matches(JsonObject row, JsonObject body, String... fields) {
        for (String field : fields) {
            String wanted = text(body, field);
            if (!wanted.isEmpty() && !wanted.equals(text(row, field))) {
                return false;
            }
        }
        return true;
    }

    static JsonArray filter(StubServer s, String table, JsonObject body, String... fields) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : s.table(table)) {
            if (matches(row.getAsJsonObject(), body, fields)) {
                rows.add(row);
            }
        }
        return rows;
    }

    static JsonObject message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        return reply;
    }

    /** The next id of a table: one more than the largest in that field. */
    static long nextId(StubServer s, String table, String field) {
        long max = 0;
        for (JsonElement row : s.table(table)) {
            String id = text(row.getAsJsonObject(), field);
            if (id.matches("\\d+")) {
                max = Math.max(max, Long.parseLong(id));
            }
        }
        return max + 1;
    }

    /** The active user codes below this one (its children, their children ...), with itself. */
    static java.util.List<String> team(StubServer s, String userCode) {
        java.util.List<String> codes = new java.util.ArrayList<>();
        codes.add(userCode);
        for (int i = 0; i < codes.size(); i++) {
            for (JsonElement user : s.table("users")) {
                if (text(user.getAsJsonObject(), "parentId").equals(codes.get(i))
                        && !text(user.getAsJsonObject(), "activationFlag").equals("0")) {
                    codes.add(text(user.getAsJsonObject(), "reqById"));
                }
            }
        }
        return codes;
    }

    static JsonObject user(StubServer s, String code) {
        return s.find("users", "reqById", code);
    }

    static void register(StubServer s) {
        registerCategory(s);
        registerFoodAndPrinting(s);
        registerDoctorDil(s);
        registerAllotment(s);
        registerContracts(s);
    }

    // ---- facility categories ----

    /** The month of a category request: facilityYYMM, or facYearMonth of the summary callers. */
    static String month(JsonObject o) {
        return !text(o, "facilityYYMM").isEmpty() ? text(o, "facilityYYMM") : text(o, "facYearMonth");
    }

    /** The month of a stored row; a seeded row without one is of the current month (yyMM). */
    static String rowMonth(JsonObject row) {
        return month(row).isEmpty() ? new java.text.SimpleDateFormat("yyMM", java.util.Locale.US).format(new java.util.Date()) : month(row);
    }

    /** A copy of a stored row with its month filled in. */
    static JsonObject withMonth(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.addProperty("facilityYYMM", rowMonth(row));
        return copy;
    }

    /** Request, approved, pending and cancelled counts of these MPOs' requests in the month. */
    static void counts(StubServer s, JsonObject into, java.util.List<String> mpos, String month) {
        int request = 0, approve = 0, pending = 0, cancel = 0;
        for (JsonElement e : s.table("facilityCategories")) {
            JsonObject row = e.getAsJsonObject();
            if (!mpos.contains(text(row, "mpoCode")) || (!month.isEmpty() && !month.equals(rowMonth(row)))) continue;
            request++;
            switch (text(row, "evfcStatusFlag")) {
                case "A": approve++; break;
                case "C": cancel++; break;
                default: pending++;
            }
        }
        into.addProperty("requestSummaryDetails", String.valueOf(request));
        into.addProperty("aproveSummaryDetails", String.valueOf(approve));
        into.addProperty("pendingSummaryDetails", String.valueOf(pending));
        into.addProperty("cancelSummaryDetails", String.valueOf(cancel));
    }

    static void registerCategory(StubServer s) {
        // Category names and period types a doctor can be given.
        s.route("POST", "client/getCategoryInfos", r -> {
            JsonObject reply = new JsonObject();
            reply.add("drCategoryInfos", s.table("doctorCategories"));
            reply.add("catTypeDurations", s.table("categoryDurations"));
            return ok(reply);
        });
        // Status of the category requests of a marketing group's doctors.
        s.route("POST", "client/get-cat-status", r -> {
            JsonObject q = r.body.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("facilityCategories")) {
                JsonObject row = e.getAsJsonObject();
                if (text(q, "mkgCustId").isEmpty() || text(q, "mkgCustId").equals(text(row, "mktCustomerCode"))) {
                    rows.add(row);
                }
            }
            return ok(rows);
        });
        // A new request (cgCategoryReqId "0") is stored; an existing one is updated by an approver.
        s.route("POST", "facilityCategory/submitFacilityCategoryInfo", r -> {
            JsonObject info = r.body.getAsJsonObject();
            if (text(info, "mktCustomerCode").isEmpty() || text(info, "facilityCategoryDetail").isEmpty()) {
                return status(400, message("Customer and category are required"));
            }
            String id = text(info, "cgCategoryReqId");
            JsonObject row = id.isEmpty() || id.equals("0") ? null : s.find("facilityCategories", "cgCategoryReqId", id);
            if (row == null) {
                for (JsonElement e : s.table("facilityCategories")) {
                    JsonObject old = e.getAsJsonObject();
                    if (text(old, "mktCustomerCode").equals(text(info, "mktCustomerCode"))
                            && rowMonth(old).equals(month(info)) && !text(old, "evfcStatusFlag").equals("C")) {
                        return ok(message("A category request for this doctor and month already exists"));
                    }
                }
                row = info.deepCopy();
                row.addProperty("cgCategoryReqId", String.valueOf(nextId(s, "facilityCategories", "cgCategoryReqId")));
                row.addProperty("facilityYYMM", month(info));
                row.addProperty("evfcStatusFlag", "P");
                // The request names no payment mode: it is cash until an approver changes it.
                row.addProperty("paymentMode", text(info, "paymentMode").isEmpty() ? "0" : text(info, "paymentMode"));
                // The app sends the doctor's code: its name and area come from the customer table.
                JsonObject doctor = s.find("syncCustomers", "clientCode", text(info, "mktCustomerCode"));
                row.addProperty("mktCustomerName", text(doctor, "clientName"));
                row.addProperty("customerNameAddr", text(doctor, "clientName") + ", " + text(doctor, "areaName"));
                row.addProperty("udpAvfBy", "");
                row.addProperty("udnPvfBy", user(s, text(info, "mpoCode")) == null ? "" : text(user(s, text(info, "mpoCode")), "parentId"));
                if (user(s, text(info, "mpoCode")) != null) {
                    row.addProperty("userName", text(user(s, text(info, "mpoCode")), "userFullName"));
                }
                s.table("facilityCategories").add(row);
                return ok(message("Category request submitted"));
            }
            // An approver sends its own code; it must be above the request's MPO.
            if (!text(info, "udCreatedBy").isEmpty() && !ManagerRoutes.under(s, text(row, "mpoCode"), text(info, "udCreatedBy"))) {
                return ok(message("Request not found"));
            }
            for (String field : new String[]{"facilityCategoryDetail", "facilityCategoryType", "paymentMode",
                    "evfCoRemarks", "categoryRemarks"}) {
                if (!text(info, field).isEmpty()) row.addProperty(field, text(info, field));
            }
            approve(s, row, text(info, "udCreatedBy"));
            return ok(message("Category request approved"));
        });
        s.route("POST", "facilityCategory/getFacilityCategoryInfo", r -> ok(categories(s, r.body.getAsJsonObject())));
        s.route("POST", "facilityCategory/getFacilityCategorySetValue", r -> ok(categories(s, r.body.getAsJsonObject())));
        s.route("POST", "facilityCategory/cancelFacilityCategoryInfo", r -> {
            JsonObject info = r.body.getAsJsonObject();
            JsonObject row = s.find("facilityCategories", "cgCategoryReqId", text(info, "cgCategoryReqId"));
            if (row == null) {
                return status(404, message("No such category request"));
            }
            // A manager who cancels sends its code; it must be above the request's MPO.
            if (!text(info, "udUpdatedBy").isEmpty() && !ManagerRoutes.under(s, text(row, "mpoCode"), text(info, "udUpdatedBy"))) {
                return ok(message("Request not found"));
            }
            row.addProperty("evfcStatusFlag", "C");
            row.addProperty("evfCoRemarks", text(info, "evfCoRemarks"));
            if (!text(info, "udUpdatedBy").isEmpty()) row.addProperty("udUpdatedBy", text(info, "udUpdatedBy"));
            return ok(message("Category request cancelled"));
        });
        // The manager's summary: counts of the requests in the team, and the ZMs below the user.
        s.route("POST", "facilityCategory/categorySummaryInfo", r -> {
            JsonObject q = r.body.getAsJsonObject();
            String userCode = text(q, "userCode").isEmpty() ? text(q, "mktProfCode") : text(q, "userCode");
            java.util.List<String> team = team(s, userCode);
            JsonObject reply = new JsonObject();
            reply.addProperty("userCode", userCode);
            reply.addProperty("userDigsCode", text(user(s, userCode), "userRole"));
            reply.addProperty("userFullName", text(user(s, userCode), "userFullName"));
            counts(s, reply, team, month(q));
            JsonArray roles = new JsonArray();
            for (String code : team) {
                JsonObject u = user(s, code);
                // Every screen reads roleInfoslist as its list of ZMs.
                if (u == null || code.equals(userCode) || !text(u, "userRole").equals("ZM")) continue;
                JsonObject role = new JsonObject();
                role.addProperty("userCode", code);
                role.addProperty("userFullName", text(u, "userFullName"));
                role.addProperty("parentId", text(u, "parentId"));
                role.addProperty("role", text(u, "userRole"));
                roles.add(role);
            }
            reply.add("roleInfoslist", roles);
            return ok(reply);
        });
        // Per AM, the MPOs with their pending requests (ids of the requests in catReqIdInfos).
        s.route("POST", "facilityCategory/categorySummaryInfos", r -> {
            JsonObject q = r.body.getAsJsonObject();
            String userCode = text(q, "userCode").isEmpty() ? text(q, "mktProfCode") : text(q, "userCode");
            java.util.List<String> team = team(s, userCode);
            JsonArray groups = new JsonArray();
            StringBuilder ids = new StringBuilder();
            for (String code : team) {
                JsonObject am = user(s, code);
                if (am == null || !text(am, "userRole").equals("AM")) continue;
                JsonArray children = new JsonArray();
                for (String mpo : team(s, code)) {
                    if (mpo.equals(code)) continue;
                    for (JsonElement e : s.table("facilityCategories")) {
                        JsonObject row = e.getAsJsonObject();
                        if (text(row, "mpoCode").equals(mpo) && text(row, "evfcStatusFlag").equals("P")
                                && (month(q).isEmpty() || month(q).equals(rowMonth(row)))) {
                            ids.append(ids.length() == 0 ? "" : ",").append(text(row, "cgCategoryReqId"));
                        }
                    }
                    JsonObject child = new JsonObject();
                    child.addProperty("mktProfCode", mpo);
                    child.addProperty("userCode", mpo);
                    child.addProperty("userFullName", text(user(s, mpo), "userFullName"));
                    child.addProperty("mktDesignationCode", "MPO");
                    counts(s, child, java.util.List.of(mpo), month(q));
                    children.add(child);
                }
                JsonObject group = new JsonObject();
                group.addProperty("mktProfCode", code);
                group.addProperty("userCode", code);
                group.addProperty("userFullName", text(am, "userFullName"));
                group.addProperty("mktDesignationCode", "AM");
                counts(s, group, team(s, code), month(q));
                group.add("facilityCategorySummaryInfos", children);
                groups.add(group);
            }
            // DoctorCategory (mktProfDigsCode "MPO") lists the MPOs themselves.
            if (text(q, "mktProfDigsCode").equals("MPO")) {
                JsonArray mpos = new JsonArray();
                for (JsonElement g : groups) mpos.addAll(g.getAsJsonObject().getAsJsonArray("facilityCategorySummaryInfos"));
                groups = mpos;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("catReqIdInfos", ids.toString());
            reply.add("summaryInfos", groups);
            return ok(reply);
        });
        // The team's requests of the month that wait for this approver (mktProfCode), as the group
        // approval sends them back.
        s.route("POST", "facilityCategory/getFacilityCategoryGroupIds", r -> {
            JsonObject q = r.body.getAsJsonObject();
            String userCode = text(q, "userCode").isEmpty() ? text(q, "mktProfCode") : text(q, "userCode");
            java.util.List<String> team = team(s, userCode);
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("facilityCategories")) {
                JsonObject row = e.getAsJsonObject();
                if (team.contains(text(row, "mpoCode")) && text(row, "evfcStatusFlag").equals("P")
                        && text(row, "udnPvfBy").equals(text(q, "mktProfCode"))
                        && (month(q).isEmpty() || month(q).equals(rowMonth(row)))) {
                    rows.add(withMonth(row));
                }
            }
            return ok(rows);
        });
        s.route("POST", "facilityCategory/groupSubmitFacilityCategoryInfoNew", r -> {
            int count = 0;
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject row = s.find("facilityCategories", "cgCategoryReqId", text(e.getAsJsonObject(), "cgCategoryReqId"));
                if (row != null && text(row, "evfcStatusFlag").equals("P")
                        && text(row, "udnPvfBy").equals(text(e.getAsJsonObject(), "udCreatedBy"))) {
                    approve(s, row, text(e.getAsJsonObject(), "udCreatedBy"));
                    count++;
                }
            }
            return ok(message(count + " category requests approved"));
        });
        // The older category list of the legacy loaders (DataFetching "doctor_category"), in the shape
        // DataConversion.getCategoryList reads: {"categoryInfo":[...]}.
        s.route("GET", "client/doctorCategory", r -> {
            JsonObject reply = new JsonObject();
            reply.add("categoryInfo", s.table("doctorCategories"));
            return ok(reply);
        });
        s.route("POST", "dilDoctor/cancelDilDoctorInfo", r -> {
            JsonObject info = r.body.getAsJsonObject();
            for (JsonElement e : s.table("facilityCategories")) {
                JsonObject row = e.getAsJsonObject();
                if (text(row, "mktCustomerCode").equals(text(info, "dilDoctorInfoId"))) {
                    row.addProperty("evfcStatusFlag", "C");
                }
            }
            JsonObject reply = info.deepCopy();
            reply.addProperty("message", "Cancelled");
            return ok(reply);
        });
    }

    /** A new requisition: status "1" (the MPO may still edit or cancel it), next approver its manager. */
    static void waitsAtMpo(StubServer s, JsonObject row) {
        row.addProperty("evfcStatusFlag", "1");
        row.addProperty("udpAvfBy", "");
        row.addProperty("udnPvfBy", user(s, text(row, "mpoCode")) == null ? "" : text(user(s, text(row, "mpoCode")), "parentId"));
    }

    /**
     * An approval: the approver is recorded and the request waits for the approver's manager. An
     * AM's approval leaves it pending ("P") for the ZM's group approval; a ZM's or higher one approves it.
     */
    static void approve(StubServer s, JsonObject row, String approver) {
        row.addProperty("evfcStatusFlag", text(user(s, approver), "userRole").equals("AM") ? "P" : "A");
        row.addProperty("udpAvfBy", approver);
        row.addProperty("udnPvfBy", user(s, approver) == null ? "" : text(user(s, approver), "parentId"));
    }

    /** Category requests filtered by doctor, MPO (or team) and month; cancelled ones are left out. */
    static JsonArray categories(StubServer s, JsonObject q) {
        JsonArray rows = new JsonArray();
        // A manager's code in mpoCode asks for the requests of the whole team.
        JsonObject asker = user(s, text(q, "mpoCode"));
        java.util.List<String> team = asker == null || text(asker, "userRole").equals("MPO") ? null : team(s, text(q, "mpoCode"));
        for (JsonElement e : s.table("facilityCategories")) {
            JsonObject row = e.getAsJsonObject();
            if ((team == null ? matches(row, q, "mktCustomerCode", "mpoCode") : team.contains(text(row, "mpoCode")) && matches(row, q, "mktCustomerCode"))
                    && (month(q).isEmpty() || month(q).equals(rowMonth(row)))
                    && !text(row, "evfcStatusFlag").equals("C")) {
                rows.add(withMonth(row));
            }
        }
        return rows;
    }

    // ---- food medicine and printing material ----

    static void registerFoodAndPrinting(StubServer s) {
        s.route("POST", "facilityCategory/getFoodMedicineInfo", r -> {
            // An AM's code in mpoCode (FragmentMedicinePrinting) asks for its MPOs' rows of the month.
            JsonObject q = r.body.getAsJsonObject();
            if (!text(user(s, text(q, "mpoCode")), "userRole").equals("AM")) {
                return ok(filter(s, "foodMedicines", q, "mktCustomerCode", "mpoCode", "facilityYYMM"));
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("foodMedicines")) {
                if (team(s, text(q, "mpoCode")).contains(text(e.getAsJsonObject(), "mpoCode")) && rowMonth(e.getAsJsonObject()).equals(month(q))) {
                    rows.add(withMonth(e.getAsJsonObject()));
                }
            }
            return ok(rows);
        });
        s.route("POST", "facilityCategory/getFoodMedicineSetValue", r ->
                ok(filter(s, "foodMedicineSets", r.body.getAsJsonObject(), "mktCustomerCode")));
        s.route("POST", "facilityCategory/submit-food-medicine-Info-list", r -> {
            long master = nextId(s, "foodMedicines", "foodMedMstId");
            int count = 0;
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (text(row, "mktCustomerCode").isEmpty() || text(row, "itemQty").isEmpty()) continue;
                row.addProperty("cgFoodMedicineReqId", String.valueOf(nextId(s, "foodMedicines", "cgFoodMedicineReqId")));
                row.addProperty("foodMedMstId", master);
                waitsAtMpo(s, row);
                s.table("foodMedicines").add(row);
                count++;
            }
            JsonObject reply = message(count + " medicines submitted");
            reply.addProperty("foodMedMstId", master);
            reply.addProperty("insertFlag", count > 0 ? 1 : 0);
            return ok(reply);
        });
        s.route("POST", "facilityCategory/submitFoodMedicineInfo", r -> {
            JsonObject info = r.body.getAsJsonObject();
            JsonObject row = s.find("foodMedicines", "cgFoodMedicineReqId", text(info, "cgFoodMedicineReqId"));
            if (row == null) {
                row = info.deepCopy();
                row.addProperty("cgFoodMedicineReqId", String.valueOf(nextId(s, "foodMedicines", "cgFoodMedicineReqId")));
                waitsAtMpo(s, row);
                s.table("foodMedicines").add(row);
            } else if (text(info, "requestType").equals("A")) {
                // An approval moves the item to the approver's level (AM 2, ZM 3 ...).
                row.addProperty("evfcStatusFlag", String.valueOf(java.util.List.of("MPO", "AM", "ZM", "SZM", "RSM", "ASM", "DSM", "SM", "GM")
                        .indexOf(text(info, "designationCode")) + 1));
                row.addProperty("udpAvfBy", text(info, "udCreatedBy"));
                row.addProperty("udnPvfBy", text(user(s, text(info, "udCreatedBy")), "parentId"));
            } else {
                row.addProperty("itemQty", text(info, "itemQty"));
            }
            JsonObject reply = message("Food medicine saved");
            reply.addProperty("insertFlag", 1);
            return ok(reply);
        });
        s.route("POST", "facilityCategory/cancelFoodMedicineInfo", r -> {
            JsonObject row = s.find("foodMedicines", "cgFoodMedicineReqId", text(r.body.getAsJsonObject(), "cgFoodMedicineReqId"));
            if (row == null) return status(404, message("No such food medicine"));
            if (text(r.body.getAsJsonObject(), "evfCoRemarks").isEmpty()) return status(400, message("A reason is required"));
            s.table("foodMedicines").remove(row);
            s.table("cancelledFoodMedicines").add(r.body);
            return ok(message("Food medicine cancelled"));
        });
        s.route("GET", "facilityCategory/printListItemInfo", r -> ok(s.table("printItems")));
        s.route("POST", "facilityCategory/getPrintMaterialSetValue", r ->
                ok(filter(s, "printMaterialSets", r.body.getAsJsonObject(), "mktCustomerCode")));
        // Medicines a doctor returns as benefit (type FM or PM); the reply is a plain text.
        s.route("POST", "dilDoctor/submitDilDoctorPrsRxList", r -> {
            int count = 0;
            for (JsonElement e : r.body.getAsJsonArray()) {
                s.table("returnBenefits").add(e);
                count++;
            }
            return ok(count + " benefit medicines saved");
        });
    }

    // ---- a doctor's medicines, pharmacies and visit hours ----

    static void registerDoctorDil(StubServer s) {
        // The doctor's prescribed medicines (type DC) and the medicines it returns as benefit (FM, PM).
        // The prescribed rows are those the asking MPO entered (updateBy), or the MPOs below an AM;
        // each carries its product's name.
        s.route("POST", "dilDoctor/getDilDoctorPrsRx", r -> {
            JsonObject q = r.body.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement e : filter(s, "doctorMedicines", q, "udDoctorId")) {
                String by = text(e.getAsJsonObject(), "updateBy");
                if (text(q, "userCode").isEmpty() || ManagerRoutes.under(s, by, text(q, "userCode"))) {
                    rows.add(e);
                }
            }
            rows.addAll(filter(s, "returnBenefits", q, "udDoctorId"));
            JsonArray named = new JsonArray();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("productName", CoreRoutes.productName(s, row));
                named.add(row);
            }
            return ok(named);
        });
        // A new medicine (dilHcpReqId "0") is added; an existing one is updated or stopped.
        s.route("POST", "dilDoctor/submitDilDoctorPrsRx", r -> {
            JsonObject info = r.body.getAsJsonObject();
            String id = text(info, "dilHcpReqId");
            JsonObject row = id.isEmpty() || id.equals("0") ? null : s.find("doctorMedicines", "dilHcpReqId", id);
            if (row == null) {
                if (text(info, "productCode").isEmpty()) return status(400, message("Medicine is required"));
                for (JsonElement e : filter(s, "doctorMedicines", info, "udDoctorId", "productCode")) {
                    return ok(message("Medicine already added"));
                }
                row = info.deepCopy();
                row.addProperty("dilHcpReqId", String.valueOf(nextId(s, "doctorMedicines", "dilHcpReqId")));
                row.addProperty("requisitionType", "DC");
                row.addProperty("updateBy", text(info, "userCode"));
                s.table("doctorMedicines").add(row);
                return ok(message("Medicine added"));
            }
            // activeFG 0 deletes, evfcstFG 0 stops, otherwise the quantities are updated.
            if (text(info, "activeFG").equals("0")) {
                s.table("doctorMedicines").remove(row);
                return ok(message("Medicine deleted"));
            }
            if (text(info, "evfcstFG").equals("0")) {
                row.addProperty("statusFlag", "S");
                row.addProperty("remarks", text(info, "remarks"));
                return ok(message("Medicine stopped"));
            }
            for (String field : new String[]{"monthTotalPresQty", "boxQty", "pharmacyFlag", "remarks"}) {
                if (!text(info, field).isEmpty()) row.addProperty(field, text(info, field));
            }
            return ok(message("Medicine updated"));
        });
        s.route("POST", "dilDoctor/deleteDilDoctorPrsRx", r -> {
            JsonObject row = s.find("doctorMedicines", "dilHcpReqId", text(r.body.getAsJsonObject(), "dilHcpReqId"));
            if (row == null) return status(404, message("No such medicine"));
            s.table("doctorMedicines").remove(row);
            return ok(message("Medicine deleted"));
        });
        // A doctor's pharmacies, each with its code and name as the doctor tabs show them.
        s.route("POST", "dilDoctor/getDilDoctorPharmacy", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : filter(s, "doctorPharmacies", r.body.getAsJsonObject(), "udDoctorId")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (text(row, "productCode").isEmpty()) row.addProperty("productCode", text(row, "hcpCode"));
                if (text(row, "hcpName").isEmpty()) row.addProperty("hcpName", CoreRoutes.customerName(s, text(row, "hcpCode")));
                rows.add(row);
            }
            return ok(rows);
        });
        s.route("POST", "dilDoctor/submitDilDoctorPharmacy", r -> {
            JsonObject info = r.body.getAsJsonObject();
            if (text(info, "hcpCode").isEmpty() || text(info, "udDoctorId").isEmpty()) {
                return status(400, message("Pharmacy and doctor are required"));
            }
            if (filter(s, "doctorPharmacies", info, "udDoctorId", "hcpCode").size() > 0) {
                return ok(message("Pharmacy already linked"));
            }
            JsonObject row = info.deepCopy();
            row.addProperty("dilHcpReqId", String.valueOf(nextId(s, "doctorPharmacies", "dilHcpReqId")));
            row.addProperty("productCode", text(info, "hcpCode"));
            row.addProperty("hcpName", CoreRoutes.customerName(s, text(info, "hcpCode")));
            s.table("doctorPharmacies").add(row);
            return ok(message("Pharmacy linked"));
        });
        // A removal that gives a reason (the facility tab's) needs one of at least 7 characters.
        s.route("POST", "dilDoctor/deleteDilDoctorPharmacy", r -> {
            JsonObject info = r.body.getAsJsonObject();
            JsonObject row = s.find("doctorPharmacies", "dilHcpReqId", text(info, "dilHcpReqId"));
            if (row == null) return status(404, message("No such pharmacy"));
            if (info.has("remarks") && text(info, "remarks").length() < 7) return status(400, message("A reason is required"));
            s.table("doctorPharmacies").remove(row);
            return ok(message("Pharmacy removed"));
        });
        s.route("POST", "dilDoctor/getDilDoctorVisitHour", r ->
                ok(filter(s, "visitHours", r.body.getAsJsonObject(), "udDoctorId")));
        s.route("GET", "dilDoctor/getVisitingHours", r -> ok(s.table("visitSlots")));
        s.route("POST", "dilDoctor/submitDilDoctorVisitHour", r -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject info = e.getAsJsonObject();
                JsonObject row = null;
                for (JsonElement old : filter(s, "visitHours", info, "udDoctorId", "visitDay")) {
                    row = old.getAsJsonObject();
                }
                if (row == null) {
                    row = info.deepCopy();
                    row.addProperty("dilHcpReqId", String.valueOf(nextId(s, "visitHours", "dilHcpReqId")));
                    s.table("visitHours").add(row);
                } else {
                    row.addProperty("visitTime", text(info, "visitTime"));
                }
                reply.add(message("Visit hours saved"));
            }
            return ok(reply);
        });
    }

    // ---- allotment: receive and pay ----

    static void registerAllotment(StubServer s) {
        // Money allotted to the asking user and not yet received ("R" marks it received).
        s.route("POST", "facilityCategory/facilityReceive", r -> {
            JsonObject q = r.body.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("allotments")) {
                JsonObject row = e.getAsJsonObject();
                if (text(row, "userCode").equals(text(q, "udCreatedBy")) && !text(row, "requestType").equals("R")
                        && (text(row, "facilityYYMM").isEmpty() || text(row, "facilityYYMM").equals(text(q, "facilityYYMM")))) {
                    // A seeded allotment without a month is one of the month asked for.
                    JsonObject copy = row.deepCopy();
                    copy.addProperty("facilityYYMM", text(q, "facilityYYMM"));
                    rows.add(copy);
                }
            }
            return ok(rows);
        });
        s.route("POST", "facilityCategory/receiveSubmit", r -> {
            JsonObject info = r.body.getAsJsonObject();
            if (text(info, "requestType").equals("P")) {
                // A payment moves the amount due to the payee from the payer's balance to an
                // allotment the payee then receives.
                double amount = Double.parseDouble(text(info, "totRNDAmount").isEmpty() ? "0" : text(info, "totRNDAmount"));
                JsonObject payer = balance(s, text(info, "udCreatedBy"));
                double available = Double.parseDouble(text(payer, "totBalance"));
                JsonObject due = due(s, text(info, "udCreatedBy"), text(info, "userCode"));
                if (amount <= 0 || due == null || amount > Double.parseDouble(text(due, "amount"))) {
                    return ok(message("Nothing due to this user"));
                }
                if (amount > available) {
                    return ok(message("Not enough balance"));
                }
                payer.addProperty("totBalance", String.valueOf(available - amount));
                due.addProperty("amount", String.valueOf(Double.parseDouble(text(due, "amount")) - amount));
                JsonObject row = new JsonObject();
                row.addProperty("rfkId", String.valueOf(nextId(s, "allotments", "rfkId")));
                row.addProperty("userCode", text(info, "userCode"));
                row.addProperty("receiveFrom", text(info, "udCreatedBy"));
                row.addProperty("userName", text(user(s, text(info, "udCreatedBy")), "userFullName"));
                row.addProperty("totRNDAmount", text(info, "totRNDAmount"));
                row.addProperty("rndTranDate", text(info, "rndTranDate"));
                row.addProperty("facilityYYMM", text(info, "facilityYYMM"));
                row.addProperty("requestType", "P");
                s.table("allotments").add(row);
                return ok(message("Payment sent"));
            }
            JsonObject row = s.find("allotments", "rfkId", text(info, "rfkId"));
            if (row == null) return status(404, message("No such allotment"));
            if (text(row, "requestType").equals("R")) return ok(message("Already received"));
            row.addProperty("requestType", "R");
            JsonObject receiver = balance(s, text(row, "userCode"));
            receiver.addProperty("totBalance", String.valueOf(Double.parseDouble(text(receiver, "totBalance"))
                    + Double.parseDouble(text(row, "totRNDAmount"))));
            return ok(message("Received"));
        });
        // The user's balance, what is paid out and not yet received (transit) and what is received.
        s.route("POST", "facilityCategory/userSummaryAmount", r -> {
            String code = text(r.body.getAsJsonObject(), "mpoCode");
            double transit = 0, received = 0;
            for (JsonElement e : s.table("allotments")) {
                JsonObject row = e.getAsJsonObject();
                if (text(row, "receiveFrom").equals(code)) {
                    if (text(row, "requestType").equals("R")) received += Double.parseDouble(text(row, "totRNDAmount"));
                    else transit += Double.parseDouble(text(row, "totRNDAmount"));
                }
            }
            JsonObject reply = balance(s, code).deepCopy();
            reply.addProperty("transitAmount", String.valueOf(transit));
            reply.addProperty("disburseAmount", String.valueOf(received));
            return ok(reply);
        });
        // What the payer owes one payee this month; an empty total hides the Pay button.
        s.route("POST", "facilityCategory/indvidualAmount", r -> {
            JsonObject q = r.body.getAsJsonObject();
            JsonObject due = due(s, text(q, "udCreatedBy"), text(q, "userCode"));
            String amount = due == null || Double.parseDouble(text(due, "amount")) <= 0 ? "" : text(due, "amount");
            JsonObject reply = q.deepCopy();
            reply.addProperty("userName", text(user(s, text(q, "userCode")), "userFullName"));
            reply.addProperty("totBalance", amount);
            reply.addProperty("totRNDAmount", amount);
            reply.addProperty("facilityCategoryDetail", amount);
            return ok(reply);
        });
        // The active users directly below the payer.
        s.route("POST", "facilityCategory/userDetailsList", r -> {
            JsonObject q = r.body.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (text(u, "parentId").equals(text(q, "udCreatedBy")) && !text(u, "activationFlag").equals("0")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userCode", text(u, "reqById"));
                    row.addProperty("userName", text(u, "userFullName"));
                    row.addProperty("designationCode", text(u, "userRole"));
                    row.addProperty("udCreatedBy", text(q, "udCreatedBy"));
                    row.addProperty("facilityYYMM", text(q, "facilityYYMM"));
                    rows.add(row);
                }
            }
            return ok(rows);
        });
        // The payments a payee got from this payer.
        s.route("POST", "facilityCategory/receiverDetails", r -> {
            JsonObject q = r.body.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("allotments")) {
                JsonObject row = e.getAsJsonObject();
                if (text(row, "userCode").equals(text(q, "userCode")) && text(row, "receiveFrom").equals(text(q, "udCreatedBy"))) {
                    rows.add(withMonth(row));
                }
            }
            return ok(rows);
        });
    }

    static JsonObject due(StubServer s, String payer, String payee) {
        for (JsonElement e : s.table("dues")) {
            JsonObject row = e.getAsJsonObject();
            if (text(row, "payer").equals(payer) && text(row, "userCode").equals(payee)) return row;
        }
        return null;
    }

    /** The balance row of a user, created at 0. */
    static JsonObject balance(StubServer s, String userCode) {
        JsonObject row = s.find("balances", "userCode", userCode);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userCode", userCode);
            row.addProperty("totBalance", "0");
            s.table("balances").add(row);
        }
        return row;
    }

    // ---- DIL contracts ----

    static void registerContracts(StubServer s) {
        s.route("GET", "dilDoctor/get-cat-deed-info", r -> {
            JsonObject reply = new JsonObject();
            JsonObject deed = deed(s, r.param("custId"));
            reply.addProperty("statusCode", deed == null ? 404 : 200);
            reply.addProperty("message", deed == null ? "No category found" : "ok");
            reply.add("objResponse", deed);
            return ok(reply);
        });
        s.route("GET", "dilDoctor/get-contract-info", r -> {
            java.util.List<String> team = team(s, r.param("performBy"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("dilContracts")) {
                JsonObject row = e.getAsJsonObject();
                if (team.contains(text(row, "requestBy")) || text(row, "requestBy").equals(r.param("reqBy"))) rows.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("statusCode", 200);
            reply.addProperty("message", rows.size() + " contracts");
            reply.add("listResponse", rows);
            return ok(reply);
        });
        // A new contract (no contractId) is stored; an existing one takes the approver's flags.
        s.route("POST", "dilDoctor/submit-dil-contract", r -> {
            JsonObject info = r.body.getAsJsonObject();
            JsonObject reply = new JsonObject();
            if (text(info, "doctorCode").isEmpty()) {
                reply.addProperty("statusCode", 400);
                reply.addProperty("message", "Doctor is required");
                return ok(reply);
            }
            JsonObject row = text(info, "contractId").isEmpty() ? null : s.find("dilContracts", "contractId", text(info, "contractId"));
            if (row == null) {
                String refused = refusal(s, info);
                if (refused != null) {
                    reply.addProperty("statusCode", 409);
                    reply.addProperty("message", refused);
                    return ok(reply);
                }
                row = info.deepCopy();
                row.addProperty("contractId", nextId(s, "dilContracts", "contractId"));
                row.addProperty("reqDate", java.time.LocalDate.now().toString());
                row.addProperty("nextApprovedBy", text(user(s, text(info, "requestBy")), "parentId"));
                s.table("dilContracts").add(row);
                reply.addProperty("message", "DIL request submitted");
            } else {
                // Only the next approver acts: a cancel ends the request, an approval passes it on.
                String approver = !text(info, "cancelBy").isEmpty() ? text(info, "cancelBy") : text(info, "approvedBy");
                if (!approver.equals(text(row, "nextApprovedBy"))) {
                    reply.addProperty("statusCode", 403);
                    reply.addProperty("message", "This request waits for " + text(row, "nextApprovedBy"));
                    return ok(reply);
                }
                for (java.util.Map.Entry<String, JsonElement> field : info.entrySet()) {
                    if (!field.getValue().isJsonNull()) row.add(field.getKey(), field.getValue());
                }
                row.addProperty("nextApprovedBy", !text(info, "cancelBy").isEmpty() ? "" : text(user(s, approver), "parentId"));
                if (text(info, "cancelBy").isEmpty() && text(row, "nextApprovedBy").isEmpty()) settle(s, row);
                reply.addProperty("message", !text(info, "cancelBy").isEmpty() ? "DIL request rejected" : "DIL request approved");
            }
            reply.addProperty("statusCode", 200);
            reply.add("objResponse", row);
            return ok(reply);
        });
    }

    /** The doctor's current DIL category (dilCategories row), or null when it is no DIL doctor. */
    static JsonObject deed(StubServer s, String doctorCode) {
        JsonObject deed = null;
        for (JsonElement e : s.table("dilCategories")) {
            if (text(e.getAsJsonObject(), "custUDID").equals(doctorCode)) deed = e.getAsJsonObject();
        }
        return deed;
    }

    static int categoryCount(String details) {
        return details.trim().isEmpty() ? 0 : details.split(",").length;
    }

    /** Why a new request cannot be taken for its doctor under its flag (N, I, D, T, S), or null. */
    static String refusal(StubServer s, JsonObject info) {
        String flag = text(info, "requestFlag");
        String doctor = text(info, "doctorCode");
        JsonObject deed = deed(s, doctor);
        if (!flag.equals("S") && (text(info, "catDetails").isEmpty() || !info.has("medList") || info.getAsJsonArray("medList").size() == 0)) {
            return "Categories and medicines are required";
        }
        if (flag.equals("N")) return deed == null ? null : doctor + " is already a DIL doctor";
        if (deed == null) return doctor + " is not a DIL doctor";
        if (text(info, "additionalRemarks").isEmpty()) return "A reason is required";
        int held = categoryCount(text(deed, "catDeets"));
        int asked = categoryCount(text(info, "catDetails"));
        switch (flag) {
            case "I":
                return asked > held ? null : "An increase must add a category to " + text(deed, "catDeets");
            case "D":
                return asked < held ? null : "A decrease must drop a category of " + text(deed, "catDeets");
            case "T":
                return text(info, "prevMpoCode").equals(text(deed, "mkgProfId")) && !text(info, "requestBy").equals(text(deed, "mkgProfId"))
                        ? null : doctor + " is held by " + text(deed, "mkgProfId");
            case "S":
                if (text(info, "stopFlag").equals("1")) return null;
                try {
                    java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy");
                    return java.time.LocalDate.parse(text(info, "stopFromDt"), f).isBefore(java.time.LocalDate.parse(text(info, "stopToDt"), f))
                            ? null : "The stop must end after it starts";
                } catch (java.time.format.DateTimeParseException e) {
                    return "A stop for a period needs its from and to dates";
                }
            default:
                return "Unknown request " + flag;
        }
    }

    /** A request that its last approver passed changes the doctor's DIL category. */
    static void settle(StubServer s, JsonObject contract) {
        JsonObject deed = deed(s, text(contract, "doctorCode"));
        String flag = text(contract, "requestFlag");
        if (flag.equals("N") && deed == null) {
            deed = new JsonObject();
            deed.addProperty("custUDID", text(contract, "doctorCode"));
            s.table("dilCategories").add(deed);
        }
        if (deed == null) return;
        if (flag.equals("N") || flag.equals("I") || flag.equals("D")) {
            deed.addProperty("catDeets", text(contract, "catDetails"));
            JsonObject type = s.find("categoryDurations", "durationDesc", text(contract, "contractType"));
            deed.addProperty("fcatTypeUDId", type == null ? text(contract, "contractType") : text(type, "durationUid"));
        }
        if (flag.equals("N") || flag.equals("T")) deed.addProperty("mkgProfId", text(contract, "requestBy"));
        if (flag.equals("S") && text(contract, "stopFlag").equals("1")) s.table("dilCategories").remove(deed);
        if (flag.equals("S") && !text(contract, "stopFlag").equals("1")) {
            deed.addProperty("stopFromDt", text(contract, "stopFromDt"));
            deed.addProperty("stopToDt", text(contract, "stopToDt"));
        }
    }
}
