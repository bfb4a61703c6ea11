package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;
import static com.velnolio.tour_plan_aa.server.StubServer.status;

/**
 * Endpoints of the ZM and higher dashboard; their tables are under "managers" in seed.json.
 * A manager sees the rows of every user below it: the chain of parentId in the users table decides.
 * The reports on MPO work read what the MPOs stored: "schedules", "presUploads" (see ExecutiveRoutes).
 */
final class ManagerRoutes {

    private ManagerRoutes() {
    }

    static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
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

    /** yyyy-MM-dd for a date given as yyyy-MM-dd or dd-MM-yyyy. */
    static String day(String date) {
        return date.matches("\\d{2}-\\d{2}-\\d{4}")
                ? date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2) : date;
    }

    /** True when the user lies under the request's user and the date (yyyy-MM-dd) within the request's range. */
    private static boolean byUserAndDates(StubServer s, String user, String date, StubServer.Request r) {
        return under(s, user, r.param("userCode"))
                && date.compareTo(day(r.param("fromDate"))) >= 0 && date.compareTo(day(r.param("toDate"))) <= 0;
    }

    private static JsonArray byUser(StubServer s, String table, String userField, String user) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (under(s, str(e.getAsJsonObject(), userField), user)) {
                rows.add(e);
            }
        }
        return rows;
    }

    private static JsonObject message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        return reply;
    }

    /** The active users of one role below a user, as the app's ZmInfo. */
    private static JsonArray usersBelow(StubServer s, String boss, String role) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (role.equals(str(user, "userRole")) && !"0".equals(str(user, "activationFlag"))
                    && !str(user, "reqById").equals(boss)
                    && under(s, str(user, "reqById"), boss)) {
                JsonObject info = new JsonObject();
                info.addProperty("userCode", str(user, "reqById"));
                info.addProperty("userFullName", str(user, "userFullName"));
                info.addProperty("parentId", str(user, "parentId"));
                info.addProperty("role", role);
                list.add(info);
            }
        }
        return list;
    }

    static void register(StubServer s) {
        // ZM report, schedule tab: the schedules of the users below the chosen one in the date range,
        // "1" visited, else "0" (the reader counts every other value as visited).
        s.route("GET", "schedule/scheduleStatusForMktUsers", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : ExecutiveRoutes.schedulesOf(s, null)) {
                if (byUserAndDates(s, str(row, "userCode"), ExecutiveRoutes.dayOf(row), r)) {
                    JsonObject info = ExecutiveRoutes.copy(row, "mrCode", "userCode", "clientId", "customerCode");
                    info.addProperty("mrName", ExecutiveRoutes.nameOf(s, str(row, "userCode")));
                    info.addProperty("clientName", CoreRoutes.customerName(s, str(row, "customerCode")));
                    info.addProperty("scheduleDate", ExecutiveRoutes.dayOf(row));
                    info.addProperty("startTime", VisitRoutes.clock(str(row, "startTime")));
                    info.addProperty("endTime", VisitRoutes.clock(str(row, "endTime")));
                    info.addProperty("visitStatus", "1".equals(str(row, "visitStatus")) ? "1" : "0");
                    list.add(info);
                }
            }
            return ok(list);
        });
        // ZM report, prescription tab: the photographed prescriptions uploaded in the date range;
        // "Pending" while a page is unchecked, else "Rejected" when one was, else "Approved".
        s.route("GET", "schedule/imageStatusForMktUsers", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("presUploads")) {
                JsonObject mst = e.getAsJsonObject();
                java.util.List<JsonObject> pages = ExecutiveRoutes.pages(mst);
                if (!pages.isEmpty() && byUserAndDates(s, str(mst, "mrCode"), ExecutiveRoutes.uploadDay(mst).toString(), r)) {
                    JsonObject info = ExecutiveRoutes.copy(mst, "clientFeedbackMstId", "clientFeedbackMstId", "mrCode", "mrCode",
                            "clientId", "clientId");
                    info.addProperty("mrName", ExecutiveRoutes.nameOf(s, str(mst, "mrCode")));
                    info.addProperty("clientName", CoreRoutes.customerName(s, str(mst, "clientId")));
                    info.addProperty("uploadDate", ExecutiveRoutes.uploadDay(mst).toString());
                    info.addProperty("totalImage", String.valueOf(pages.size()));
                    String state = "Approved";
                    for (JsonObject page : pages) {
                        if (str(page, "imgStatus").isEmpty()) {
                            state = "Pending";
                        } else if ("R".equals(str(page, "imgStatus")) && !"Pending".equals(state)) {
                            state = "Rejected";
                        }
                    }
                    info.addProperty("imageStatus", state);
                    list.add(info);
                }
            }
            return ok(list);
        });
        // The pages of one uploaded prescription, with the products entered from it.
        s.route("GET", "upload/prescriptionViewInfos", r -> {
            String id = r.param("clientFeedbackMstId");
            JsonObject upload = s.find("presUploads", "clientFeedbackMstId", id);
            if (upload == null) {
                return status(404, null);
            }
            JsonArray images = new JsonArray();
            for (JsonObject page : ExecutiveRoutes.pages(upload)) {
                images.add(ExecutiveRoutes.copy(page, "clientFeedbackChdId", "clientFeedbackChdId", "imgUrl", "imgUrl"));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("clientFeedbackMstId", id);
            reply.addProperty("entryTimestamp", str(upload, "entryTimestamp"));
            reply.add("imageList", images);
            JsonArray products = new JsonArray();
            for (JsonElement e : s.table("presDataEntries")) {
                if (str(e.getAsJsonObject(), "dbPresMstID").equals(id)) {
                    JsonObject product = e.getAsJsonObject().deepCopy();
                    product.addProperty("productName", CoreRoutes.productName(s, product));
                    products.add(product);
                }
            }
            reply.add("productInfos", products);
            return ok(reply);
        });
        // The executives (AMs) below a manager, each with its MPOs.
        s.route("GET", "about/zmExeInfos", r -> {
            JsonArray executives = new JsonArray();
            for (JsonElement am : usersBelow(s, r.param("parentId"), "AM")) {
                String exId = str(am.getAsJsonObject(), "userCode");
                JsonObject executive = new JsonObject();
                executive.addProperty("exId", exId);
                executive.addProperty("exName", str(am.getAsJsonObject(), "userFullName"));
                JsonArray mpos = new JsonArray();
                for (JsonElement e : usersBelow(s, exId, "MPO")) {
                    JsonObject mpo = new JsonObject();
                    mpo.addProperty("mpoId", str(e.getAsJsonObject(), "userCode"));
                    mpo.addProperty("mpoName", str(e.getAsJsonObject(), "userFullName"));
                    mpos.add(mpo);
                }
                executive.add("mpoInfos", mpos);
                executives.add(executive);
            }
            return ok(executives);
        });
        // One MPO's notifications, one row per day of its schedules and uploads.
        s.route("GET", "about/mpoNotificationInfo", r -> {
            JsonArray rows = new JsonArray();
            ExecutiveRoutes.dailyNotes(s, r.param("mpoId")).forEach((day, notes) -> {
                JsonObject row = new JsonObject();
                row.addProperty("mpoId", r.param("mpoId"));
                row.addProperty("scheduelDate", day.toString());
                row.addProperty("totalVisit", String.valueOf(notes[0]));
                row.addProperty("cancelledVisit", String.valueOf(notes[1]));
                row.addProperty("totalImage", String.valueOf(notes[2]));
                row.addProperty("rejectedImage", String.valueOf(notes[3]));
                rows.add(row);
            });
            return ok(rows);
        });
        // Customer location updates that the MPOs below the user asked for.
        s.route("GET", "client/getUpdatedCustomerInfoZm",
                r -> ok(byUser(s, "customerUpdates", "mrCode", r.param("userCode"))));
        // Approval of one update: an EX sets the AM flag, anyone above the ZM flag.
        s.route("POST", "client/customerUpdateReqApv", r -> {
            JsonObject body = r.body.getAsJsonObject();
            JsonObject reply = new JsonObject();
            reply.addProperty("status", false);
            for (JsonElement e : s.table("customerUpdates")) {
                JsonObject row = e.getAsJsonObject();
                if (str(row, "clientCode").equals(str(body, "clientCode")) && str(row, "mrCode").equals(str(body, "mrCode"))
                        && under(s, str(row, "mrCode"), str(body, "enteredBy"))) {
                    row.addProperty(str(body, "enteredBy").startsWith("EX") ? "amApvFlag" : "zmApvFlag", "1");
                    s.table("customerUpdateApprovals").add(body);
                    reply.addProperty("status", true);
                }
            }
            return ok(reply);
        });
        // Doctor delete requests of the MPOs below the user.
        s.route("GET", "doctor/getDelReqDoctorInfo",
                r -> ok(byUser(s, "doctorDeleteRequests", "mrCode", r.param("userCode"))));
    }
}
