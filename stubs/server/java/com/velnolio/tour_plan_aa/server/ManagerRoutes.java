package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;
import static com.velnolio.tour_plan_aa.server.StubServer.status;

/**
 * Endpoints of the ZM and higher dashboard (issue 7); their tables are under "managers" in seed.json.
 * A manager sees the rows of every user below it: the chain of parentId in the users table decides.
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

    /** Rows of a table whose user field lies under the user and whose date field is within [from, to]. */
    private static JsonArray byUserAndDates(StubServer s, String table, String userField, String dateField,
                                            StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            String date = str(row, dateField);
            if (under(s, str(row, userField), r.param("userCode"))
                    && date.compareTo(day(r.param("fromDate"))) >= 0 && date.compareTo(day(r.param("toDate"))) <= 0) {
                rows.add(row);
            }
        }
        return rows;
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
        // ZM report, schedule tab: the visits of the users below the chosen one in the date range.
        s.route("GET", "schedule/scheduleStatusForMktUsers",
                r -> ok(byUserAndDates(s, "mktScheduleStatus", "mrCode", "scheduleDate", r)));
        // ZM report, prescription tab: the uploaded prescriptions in the date range.
        s.route("GET", "schedule/imageStatusForMktUsers",
                r -> ok(byUserAndDates(s, "mktImageStatus", "mrCode", "uploadDate", r)));
        // The images of one uploaded prescription: those of the MPO's upload (presUploads) and of the
        // managers' report (prescriptionImages), with the products entered from it.
        s.route("GET", "upload/prescriptionViewInfos", r -> {
            String id = r.param("clientFeedbackMstId");
            JsonObject upload = s.find("presUploads", "clientFeedbackMstId", id);
            JsonArray images = new JsonArray();
            if (upload != null && upload.has("presImages")) {
                for (JsonElement e : upload.getAsJsonArray("presImages")) {
                    if (!str(e.getAsJsonObject(), "imgUrl").isEmpty()) {
                        JsonObject image = new JsonObject();
                        image.addProperty("clientFeedbackChdId", str(e.getAsJsonObject(), "clientFeedbackChdId"));
                        image.addProperty("imgUrl", str(e.getAsJsonObject(), "imgUrl"));
                        images.add(image);
                    }
                }
            }
            for (JsonElement e : s.table("prescriptionImages")) {
                if (str(e.getAsJsonObject(), "clientFeedbackMstId").equals(id)) {
                    images.add(e);
                }
            }
            if (upload == null && images.size() == 0) {
                return status(404, null);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("clientFeedbackMstId", id);
            if (upload != null) {
                reply.addProperty("entryTimestamp", str(upload, "entryTimestamp"));
            }
            reply.add("imageList", images);
            JsonArray products = new JsonArray();
            for (JsonElement e : s.table("presDataEntries")) {
                if (str(e.getAsJsonObject(), "dbPresMstID").equals(id)) {
                    products.add(e);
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
        // One MPO's notifications, one row per schedule date.
        s.route("GET", "about/mpoNotificationInfo", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("mpoNotifications")) {
                if (str(e.getAsJsonObject(), "mpoId").equals(r.param("mpoId"))) {
                    rows.add(e);
                }
            }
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
