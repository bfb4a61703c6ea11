package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;

/**
 * Endpoints of the AM dashboard; their tables are under "executive" in seed.json.
 * An AM sees the rows of the MPOs whose parentId is the AM (the users table decides). The reports
 * count what the MPOs' own requests stored: their schedules (VisitRoutes' "schedules"), client
 * visits with samples ("clientVisits") and prescription uploads ("presUploads"). Reports answer
 * dates as yyyy-MM-dd; the report tabs send dd-MM-yyyy, which is read as the same day.
 */
final class ExecutiveRoutes {

    private ExecutiveRoutes() {
    }

    static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    /** yyyy-MM-dd for a date given as yyyy-MM-dd or dd-MM-yyyy. */
    static String day(String date) {
        return date.matches("\\d{2}-\\d{2}-\\d{4}")
                ? date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2) : date;
    }

    /** True when code is boss itself or a user whose chain of parents reaches boss. */
    static boolean under(StubServer s, String code, String boss) {
        for (int depth = 0; depth < 20 && !code.isEmpty(); depth++) {
            if (code.equals(boss)) {
                return true;
            }
            JsonObject user = s.find("users", "reqById", code);
            if (user == null) {
                return false;
            }
            code = str(user, "parentId");
        }
        return false;
    }

    /** The active MPOs whose parent is this user, in seed order. */
    private static Map<String, JsonObject> mposOf(StubServer s, String parent) {
        Map<String, JsonObject> mpos = new LinkedHashMap<>();
        for (JsonElement e : s.table("users")) {
            JsonObject user = e.getAsJsonObject();
            if ("MPO".equals(str(user, "userRole")) && str(user, "parentId").equals(parent)
                    && !"0".equals(str(user, "activationFlag"))) {
                mpos.put(str(user, "reqById"), user);
            }
        }
        return mpos;
    }

    static String nameOf(StubServer s, String code) {
        JsonObject user = s.find("users", "reqById", code);
        return user == null ? "" : str(user, "userFullName");
    }

    private static boolean within(String date, String from, String to) {
        return date.compareTo(day(from)) >= 0 && date.compareTo(day(to)) <= 0;
    }

    private static JsonObject status(boolean status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    /**
     * The schedules that still stand on their day (a moved one, visitStatus 3, has its copy on the
     * new day), by day; of one user, or of everyone when user is null.
     */
    static List<JsonObject> schedulesOf(StubServer s, String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("schedules")) {
            JsonObject row = e.getAsJsonObject();
            if ((user == null || str(row, "userCode").equals(user)) && !"3".equals(str(row, "visitStatus"))) {
                rows.add(row);
            }
        }
        rows.sort(java.util.Comparator.comparing(VisitRoutes::date));
        return rows;
    }

    /** yyyy-MM-dd of a schedule's day. */
    static String dayOf(JsonObject schedule) {
        return VisitRoutes.date(schedule).toString();
    }

    /** The day of an upload: its stored entryDate, or daysAgo days before today for a seeded one. */
    static LocalDate uploadDay(JsonObject mst) {
        return str(mst, "entryDate").isEmpty() ? LocalDate.now().minusDays(Long.parseLong(str(mst, "daysAgo")))
                : LocalDate.parse(str(mst, "entryDate"));
    }

    /** The photographed pages of an upload (a counted prescription sends one without an image). */
    static List<JsonObject> pages(JsonObject mst) {
        List<JsonObject> pages = new ArrayList<>();
        if (mst.has("presImages") && mst.get("presImages").isJsonArray()) {
            for (JsonElement e : mst.getAsJsonArray("presImages")) {
                if (!str(e.getAsJsonObject(), "imgUrl").isEmpty()) {
                    pages.add(e.getAsJsonObject());
                }
            }
        }
        return pages;
    }

    /** One MPO's photographed prescriptions of a day (yyyy-MM-dd). */
    private static List<JsonObject> uploadsOf(StubServer s, String mpo, String day) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("presUploads")) {
            JsonObject mst = e.getAsJsonObject();
            if (str(mst, "mrCode").equals(mpo) && uploadDay(mst).toString().equals(day) && !pages(mst).isEmpty()) {
                rows.add(mst);
            }
        }
        return rows;
    }

    /**
     * An MPO's days up to today that hold schedules or uploads, each with {schedules, not visited
     * or moved, pages, rejected pages}.
     */
    static Map<LocalDate, int[]> dailyNotes(StubServer s, String mpo) {
        Map<LocalDate, int[]> days = new TreeMap<>();
        for (JsonElement e : s.table("schedules")) {
            JsonObject row = e.getAsJsonObject();
            LocalDate day = VisitRoutes.date(row);
            if (str(row, "userCode").equals(mpo) && !day.isAfter(LocalDate.now())) {
                int[] notes = days.computeIfAbsent(day, d -> new int[4]);
                notes[0]++;
                notes[1] += "2".equals(str(row, "visitStatus")) || "3".equals(str(row, "visitStatus")) ? 1 : 0;
            }
        }
        for (JsonElement e : s.table("presUploads")) {
            JsonObject mst = e.getAsJsonObject();
            if (str(mst, "mrCode").equals(mpo) && !uploadDay(mst).isAfter(LocalDate.now()) && !pages(mst).isEmpty()) {
                int[] notes = days.computeIfAbsent(uploadDay(mst), d -> new int[4]);
                for (JsonObject page : pages(mst)) {
                    notes[2]++;
                    notes[3] += "R".equals(str(page, "imgStatus")) ? 1 : 0;
                }
            }
        }
        return days;
    }

    static JsonObject copy(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            out.addProperty(fields[i], str(row, fields[i + 1]));
        }
        return out;
    }

    static void register(StubServer s) {
        // Executive report, sample product tab: the quantity of each product one MPO of the AM gave
        // out on its client visits in the date range (to one customer when customerId is given).
        s.route("GET", "report/exeSampleProductReport", r -> {
            Map<String, Integer> qty = new LinkedHashMap<>();
            if (under(s, r.param("mpoCode"), r.param("exeCode"))) {
                for (JsonElement e : s.table("clientVisits")) {
                    JsonObject visit = e.getAsJsonObject();
                    JsonObject row = s.find("schedules", "scheduleId", str(visit, "scheduleId"));
                    if (row != null && str(row, "userCode").equals(r.param("mpoCode"))
                            && within(dayOf(row), r.param("fromDate"), r.param("toDate"))
                            && (r.param("customerId").isEmpty() || str(row, "customerCode").equals(r.param("customerId")))
                            && visit.has("productInfos") && visit.get("productInfos").isJsonArray()) {
                        for (JsonElement p : visit.getAsJsonArray("productInfos")) {
                            qty.merge(str(p.getAsJsonObject(), "productCode"), Integer.parseInt(str(p.getAsJsonObject(), "productQty")), Integer::sum);
                        }
                    }
                }
            }
            JsonArray list = new JsonArray();
            qty.forEach((code, n) -> {
                JsonObject product = new JsonObject();
                product.addProperty("productCode", code);
                product.addProperty("productQty", String.valueOf(n));
                list.add(product);
            });
            return ok(list);
        });
        // Executive report, scheduled list tab: the user's own schedule of one day.
        s.route("GET", "report/exeScheduleReport", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : schedulesOf(s, r.param("reqById"))) {
                if (dayOf(row).equals(day(r.param("fromDate")))) {
                    JsonObject visit = copy(row, "clientId", "customerCode");
                    visit.addProperty("clientName", CoreRoutes.customerName(s, str(row, "customerCode")));
                    visit.addProperty("startTime", VisitRoutes.clock(str(row, "startTime")));
                    visit.addProperty("endTime", VisitRoutes.clock(str(row, "endTime")));
                    list.add(visit);
                }
            }
            return ok(list);
        });
        // Non-scheduled MPOs: the AM's MPOs whose schedule of the day has fewer doctors than nDoctor
        // or fewer other customers than nClient (an empty number counts as 1: no schedule at all).
        s.route("GET", "report/exeNonScheduleReport", r -> {
            int doctors = r.param("nDoctor").isEmpty() ? 1 : Integer.parseInt(r.param("nDoctor"));
            int clients = r.param("nClient").isEmpty() ? 1 : Integer.parseInt(r.param("nClient"));
            JsonArray list = new JsonArray();
            for (JsonObject mpo : mposOf(s, r.param("reqById")).values()) {
                int d = 0;
                int c = 0;
                for (JsonObject row : schedulesOf(s, str(mpo, "reqById"))) {
                    if (dayOf(row).equals(day(r.param("fromDate")))) {
                        if ("2".equals(str(row, "customerType"))) {
                            d++;
                        } else {
                            c++;
                        }
                    }
                }
                if (d < doctors || c < clients) {
                    list.add(copy(mpo, "mrCode", "reqById", "mrName", "userFullName", "areaName", "areaCode"));
                }
            }
            return ok(list);
        });
        // Absent (visitStatus 0: not visited) and present (1: visited) tabs: one MPO's schedules in
        // the date range.
        s.route("GET", "report/presentAbsentScheduleReport", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : schedulesOf(s, r.param("mrCode"))) {
                if (under(s, r.param("mrCode"), r.param("reqById"))
                        && !r.param("mrCode").equals(r.param("reqById"))
                        && "1".equals(str(row, "visitStatus")) == "1".equals(r.param("visitStatus"))
                        && within(dayOf(row), r.param("fromDate"), r.param("toDate"))) {
                    JsonObject visit = copy(row, "clientId", "customerCode", "mrCode", "userCode");
                    visit.addProperty("clientName", CoreRoutes.customerName(s, str(row, "customerCode")));
                    visit.addProperty("scheduleDate", dayOf(row));
                    visit.addProperty("mrName", nameOf(s, r.param("mrCode")));
                    list.add(visit);
                }
            }
            return ok(list);
        });
        // Approved schedules of one MPO whose dates lie in [startTime, endTime].
        s.route("GET", "executive/approveExecutiveInfos2018", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : schedulesOf(s, r.param("reqById"))) {
                if ("Y".equals(str(row, "approveStatus")) && within(dayOf(row), r.param("startTime"), r.param("endTime"))) {
                    JsonObject schedule = copy(row, "scheduleId", "scheduleId", "mrCode", "userCode", "customerId", "customerCode",
                            "approveStatus", "approveStatus", "visitStatus", "visitStatus");
                    schedule.addProperty("customerName", CoreRoutes.customerName(s, str(row, "customerCode")));
                    schedule.addProperty("scheduleDate", dayOf(row));
                    schedule.addProperty("startTime", VisitRoutes.clock(str(row, "startTime")));
                    schedule.addProperty("endTime", VisitRoutes.clock(str(row, "endTime")));
                    list.add(schedule);
                }
            }
            return ok(list);
        });
        // Prescription status: each MPO of the AM with the number of prescriptions it photographed
        // and uploaded that day.
        s.route("GET", "upload/exePrescriptionMPOList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject mpo : mposOf(s, r.param("executiveId")).values()) {
                JsonObject info = copy(mpo, "mpoCode", "reqById", "mpoName", "userFullName");
                info.addProperty("prescriptions", String.valueOf(uploadsOf(s, str(mpo, "reqById"), day(r.param("scheduleDate"))).size()));
                list.add(info);
            }
            return ok(list);
        });
        // The prescriptions one MPO uploaded on a day; dataStatus "1" once medicines were entered from it.
        s.route("GET", "upload/exePrescriptionList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject mst : uploadsOf(s, r.param("mpoCode"), day(r.param("scheduleDate")))) {
                JsonObject row = copy(mst, "prescriptionId", "clientFeedbackMstId", "clientId", "clientId", "captureTime", "entryTimestamp");
                row.addProperty("clientName", CoreRoutes.customerName(s, str(mst, "clientId")));
                row.addProperty("noOfPages", String.valueOf(pages(mst).size()));
                row.addProperty("dataStatus", s.find("presDataEntries", "dbPresMstID", str(mst, "clientFeedbackMstId")) == null ? "0" : "1");
                list.add(row);
            }
            return ok(list);
        });
        // Notification report: the daily schedule and image notes of the MPOs of the AM.
        s.route("GET", "notification/notificationReportForEx", r -> {
            JsonArray list = new JsonArray();
            for (String mpo : mposOf(s, r.param("parentId")).keySet()) {
                dailyNotes(s, mpo).forEach((day, notes) -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("mrCode", mpo);
                    row.addProperty("scheduleDate", day.toString());
                    row.addProperty("totalSchedule", String.valueOf(notes[0]));
                    row.addProperty("scheduleMsg", (notes[1] == 0 ? "No" : String.valueOf(notes[1])) + " schedule cancelled");
                    row.addProperty("totalImg", String.valueOf(notes[2]));
                    row.addProperty("imgMsg", (notes[3] == 0 ? "No" : String.valueOf(notes[3])) + " image rejected");
                    list.add(row);
                });
            }
            JsonObject reply = new JsonObject();
            reply.add("notificatinForEx", list);
            return ok(reply);
        });
        // Doctor delete requests of the AM's MPOs that wait for the AM.
        s.route("GET", "doctor/getDelReqDoctorForAM", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("doctorDeleteRequests")) {
                JsonObject row = e.getAsJsonObject();
                if ("1".equals(str(row, "delReqFlag")) && !"1".equals(str(row, "delApvFlag"))
                        && under(s, str(row, "mrCode"), r.param("exeCode")) && !str(row, "mrCode").equals(r.param("exeCode"))) {
                    list.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("delReqDoctor", list);
            return ok(reply);
        });
        // Approval of the ticked requests: each must still wait (not withdrawn, not approved) and
        // be of an MPO below the approver; then all are deleted, else none.
        s.route("POST", "doctor/doctorDeleteReqApv", r -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonElement item : r.body.getAsJsonArray()) {
                JsonObject body = item.getAsJsonObject();
                JsonObject found = null;
                for (JsonElement e : s.table("doctorDeleteRequests")) {
                    JsonObject row = e.getAsJsonObject();
                    if (str(row, "clientCode").equals(str(body, "clientCode")) && str(row, "mrCode").equals(str(body, "mrCode"))
                            && "1".equals(str(row, "delReqFlag")) && !"1".equals(str(row, "delApvFlag"))
                            && under(s, str(row, "mrCode"), str(body, "enteredBy"))) {
                        found = row;
                    }
                }
                if (found == null) {
                    return ok(status(false));
                }
                found.addProperty("delApvBy", str(body, "enteredBy"));
                rows.add(found);
            }
            rows.forEach(row -> row.addProperty("delApvFlag", "1"));
            return ok(status(!rows.isEmpty()));
        });
        // Restore: the MPO's delete request is withdrawn and the doctor stays.
        s.route("POST", "doctor/restoreDoctorDelReq", r -> {
            JsonObject body = r.body.getAsJsonObject();
            boolean any = false;
            for (JsonElement e : s.table("doctorDeleteRequests")) {
                JsonObject row = e.getAsJsonObject();
                if (str(row, "clientCode").equals(str(body, "clientCode")) && str(row, "mrCode").equals(str(body, "mrCode"))
                        && "1".equals(str(row, "delReqFlag"))) {
                    row.addProperty("delReqFlag", "0");
                    any = true;
                }
            }
            return ok(status(any));
        });
        // MPO schedule form: the schedules of the AM's MPOs at one customer.
        s.route("GET", "schedule/get-mpo-schedule-list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("amMpoSchedules")) {
                JsonObject row = e.getAsJsonObject();
                if (str(row, "customerId").equals(r.param("clientCode"))
                        && str(row.getAsJsonObject("userInfo"), "parentId").equals(r.param("amCode"))) {
                    list.add(row);
                }
            }
            return ok(list);
        });
        // 0 adds the schedules (an MPO of the sender, no second one of the MPO at the customer that
        // day), 1 moves them to their new date or MPO, 2 removes them; the reason is kept.
        for (int flag = 0; flag <= 2; flag++) {
            final int action = flag;
            s.route("POST", "schedule/insertOrUpdateScheduleForAM/" + flag, r -> {
                JsonArray items = r.body.getAsJsonArray();
                for (JsonElement item : items) {
                    JsonObject schedule = item.getAsJsonObject();
                    JsonObject user = schedule.getAsJsonObject("userInfo");
                    String mpo = user == null ? "" : str(user, "userCode");
                    if (user == null || !str(s.find("users", "reqById", mpo) == null ? new JsonObject()
                            : s.find("users", "reqById", mpo), "parentId").equals(str(user, "parentId"))) {
                        return ok(status(false));
                    }
                    JsonObject stored = action == 0 ? null : s.find("amMpoSchedules", "scheduleId", str(schedule, "scheduleId"));
                    if (action != 0 && stored == null) {
                        return ok(status(false));
                    }
                    for (JsonElement e : s.table("amMpoSchedules")) {
                        JsonObject row = e.getAsJsonObject();
                        if (action != 2 && row != stored && str(row, "customerId").equals(str(schedule, "customerId"))
                                && str(row, "scheduleDate").equals(str(schedule, "scheduleDate"))
                                && str(row.getAsJsonObject("userInfo"), "userCode").equals(mpo)) {
                            return ok(status(false));
                        }
                    }
                }
                for (JsonElement item : items) {
                    JsonObject schedule = item.getAsJsonObject().deepCopy();
                    if (action == 0) {
                        schedule.addProperty("scheduleId", "AM" + (s.table("amMpoSchedules").size() + 1)
                                + "-" + s.table("amMpoScheduleChanges").size());
                        schedule.addProperty("approveStatus", "N");
                        s.table("amMpoSchedules").add(schedule);
                    } else {
                        JsonObject stored = s.find("amMpoSchedules", "scheduleId", str(schedule, "scheduleId"));
                        if (action == 1) {
                            stored.addProperty("scheduleDate", str(schedule, "scheduleDate"));
                            stored.add("userInfo", schedule.get("userInfo"));
                            stored.addProperty("reason", str(schedule, "reason"));
                        } else {
                            s.table("amMpoSchedules").remove(stored);
                        }
                    }
                    schedule.addProperty("action", action);
                    s.table("amMpoScheduleChanges").add(schedule);
                }
                return ok(status(true));
            });
        }
        // A doctor's prescribed medicines as entered by the user.
        s.route("GET", "doctor/drPresMedList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("drPresMedicines")) {
                JsonObject row = e.getAsJsonObject();
                if (str(row, "customerId").equals(r.param("customerId")) && str(row, "reqById").equals(r.param("reqById"))
                        && !"N".equals(str(row, "activeFlag"))) {
                    JsonObject medicine = row.deepCopy();
                    medicine.addProperty("productName", CoreRoutes.productName(s, row));
                    medicine.addProperty("hcpName", CoreRoutes.customerName(s, str(row, "customerId")));
                    list.add(medicine);
                }
            }
            return ok(list);
        });
        // Takes the row with this id off the doctor's list (kept as inactive).
        s.route("POST", "doctor/deleteDrPresMedicine2018", r -> {
            JsonObject row = s.find("drPresMedicines", "drPresMedId", str(r.body.getAsJsonObject(), "drPresMedId"));
            if (row != null) row.addProperty("activeFlag", "N");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", String.valueOf(row != null));
            return ok(reply);
        });
        // Adds a product to the doctor's list; a product already on it is refused.
        s.route("POST", "doctor/drPresMedSave2018", r -> {
            JsonObject body = r.body.getAsJsonObject();
            JsonObject reply = new JsonObject();
            boolean known = !str(body, "customerId").isEmpty() && !str(body, "productCode").isEmpty()
                    && prescribed(s, body) == null;
            if (known) {
                JsonObject row = body.deepCopy();
                row.addProperty("drPresMedId", String.valueOf(s.table("drPresMedicines").size() + 1));
                row.addProperty("activeFlag", "Y");
                s.table("drPresMedicines").add(row);
            }
            reply.addProperty("status", String.valueOf(known));
            return ok(reply);
        });
        registerMedicinePrinting(s);
    }

    /** The active row of this doctor, product and requester in the prescribed-medicine list, or null. */
    private static JsonObject prescribed(StubServer s, JsonObject body) {
        for (JsonElement e : s.table("drPresMedicines")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "customerId").equals(str(body, "customerId")) && str(row, "productCode").equals(str(body, "productCode"))
                    && str(row, "reqById").equals(str(body, "reqById")) && !"N".equals(str(row, "activeFlag"))) {
                return row;
            }
        }
        return null;
    }

    /** Approved, pending (at the MPO) and cancelled counts of these MPOs' items of the month. */
    private static JsonObject itemCounts(StubServer s, String table, java.util.List<String> mpos, String month) {
        int approved = 0, pending = 0, cancelled = 0;
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (!mpos.contains(str(row, "mpoCode")) || !FacilityRoutes.rowMonth(row).equals(month)) continue;
            String flag = str(row, "evfcStatusFlag");
            if (flag.equals("0") || flag.equals("C")) cancelled++;
            else if (flag.equals("1")) pending++;
            else approved++;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("approveStatus", String.valueOf(approved));
        summary.addProperty("pendingStatus", String.valueOf(pending));
        summary.addProperty("cancelStatus", String.valueOf(cancelled));
        return summary;
    }

    /** The user's own summary (a list of one). */
    private static JsonArray itemSummary(StubServer s, String table, JsonObject q) {
        JsonArray list = new JsonArray();
        list.add(itemCounts(s, table, FacilityRoutes.team(s, str(q, "userCode")), str(q, "facilityYYMM")));
        return list;
    }

    /** A ZM's AMs, each with its MPOs, and their counts. */
    private static JsonArray amSummaries(StubServer s, String table, JsonObject q) {
        JsonArray list = new JsonArray();
        for (String am : FacilityRoutes.team(s, str(q, "userCode"))) {
            if (!"AM".equals(str(s.find("users", "reqById", am), "userRole"))) continue;
            JsonObject group = itemCounts(s, table, FacilityRoutes.team(s, am), str(q, "facilityYYMM"));
            group.addProperty("mktProfCode", am);
            group.addProperty("userFullName", nameOf(s, am));
            group.addProperty("facilityYYMM", str(q, "facilityYYMM"));
            JsonArray mpos = new JsonArray();
            for (String mpo : FacilityRoutes.team(s, am)) {
                if (mpo.equals(am)) continue;
                JsonObject child = itemCounts(s, table, java.util.List.of(mpo), str(q, "facilityYYMM"));
                child.addProperty("mktProfCode", mpo);
                child.addProperty("userFullName", nameOf(s, mpo));
                mpos.add(child);
            }
            group.add("facilityCategorySummaryInfos", mpos);
            list.add(group);
        }
        return list;
    }

    // FragmentMedicinePrinting: the user's summary and the images of a printing requisition.
    private static void registerMedicinePrinting(StubServer s) {
        s.route("POST", "facilityCategory/foodIndividualSummary", r -> ok(itemSummary(s, "foodMedicines", r.body.getAsJsonObject())));
        s.route("POST", "facilityCategory/printSummaryInfo", r -> ok(itemSummary(s, "printRequisitions", r.body.getAsJsonObject())));
        s.route("POST", "facilityCategory/foodMedicineSummaryInfos", r -> ok(amSummaries(s, "foodMedicines", r.body.getAsJsonObject())));
        s.route("POST", "facilityCategory/printMaterialSummaryInfos", r -> ok(amSummaries(s, "printRequisitions", r.body.getAsJsonObject())));
        // The team's items of the month that wait for this approver (mktProfCode); newRequest "PM" printing, "FM" food.
        s.route("POST", "facilityCategory/getPrintReqGroupIds", r -> {
            JsonObject q = r.body.getAsJsonObject();
            java.util.List<String> team = FacilityRoutes.team(s, str(q, "userCode"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("PM".equals(str(q, "newRequest")) ? "printRequisitions" : "foodMedicines")) {
                JsonObject row = e.getAsJsonObject();
                if (team.contains(str(row, "mpoCode")) && str(row, "udnPvfBy").equals(str(q, "mktProfCode"))
                        && FacilityRoutes.rowMonth(row).equals(str(q, "facYearMonth")) && !"0".equals(str(row, "evfcStatusFlag"))
                        && !"C".equals(str(row, "evfcStatusFlag"))) {
                    list.add(row.deepCopy());
                }
            }
            return ok(list);
        });
        // Approves each item that waits for the sender: it moves to the sender's level and on to its manager.
        for (String flag : new String[]{"PM", "FM"}) s.route("POST", "facilityCategory/groupSubmitPrintingReq/" + flag, r -> {
            String table = flag.equals("PM") ? "printRequisitions" : "foodMedicines";
            String idField = table.equals("printRequisitions") ? "cgPrintMaterialReqId" : "cgFoodMedicineReqId";
            int count = 0;
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject row = s.find(table, idField, str(sent, idField));
                if (row != null && str(row, "udnPvfBy").equals(str(sent, "udCreatedBy"))) {
                    row.addProperty("evfcStatusFlag", String.valueOf(java.util.List.of("MPO", "AM", "ZM", "SZM", "RSM", "ASM", "DSM", "SM", "GM")
                            .indexOf(str(sent, "designationCode")) + 1));
                    row.addProperty("udpAvfBy", str(sent, "udCreatedBy"));
                    row.addProperty("udnPvfBy", str(s.find("users", "reqById", str(sent, "udCreatedBy")), "parentId"));
                    count++;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("message", count + " requisitions approved");
            return ok(reply);
        });
        s.route("POST", "facilityCategory/getImagesByPath", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject image = s.find("requisitionImages", "imagePath", str(e.getAsJsonObject(), "imagePath"));
                if (image != null) list.add(image);
            }
            return ok(list);
        });
    }
}
