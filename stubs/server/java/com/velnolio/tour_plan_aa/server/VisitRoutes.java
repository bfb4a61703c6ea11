package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;
import static com.velnolio.tour_plan_aa.server.StubServer.status;

/**
 * Endpoints of client visits and schedules; their tables are under "visits" in seed.json.
 * <p>
 * Table "schedules": one row per planned visit of a user to a customer. A seeded row gives its day
 * as "day", an offset from today (0 today, -1 yesterday), so the seed stays current; stored rows
 * carry "scheduleDate" (dd-MM-yyyy), or "month" (from this one) and "dayOfMonth". "visitStatus" is "0" planned, "1" visited, "2" not visited,
 * "3" moved to another day. Posted visits, feedback and device positions are kept in
 * "visitRecords", "clientVisits", "userFeedbacks", "fcmMessages" and "deviceData".
 */
final class VisitRoutes {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US);
    private static final DateTimeFormatter NOTIFY_DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);
    private static final DateTimeFormatter PICKED_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    private static final DateTimeFormatter UPDATE_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    private VisitRoutes() {
    }

    static void register(StubServer s) {
        // Today's planned visits of the user (client visit list).
        s.route("GET", "schedule/todayScheduleInfos", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : schedulesOf(s, r.param("reqById"))) {
                if (date(row).equals(LocalDate.now()) && "0".equals(str(row, "visitStatus"))) {
                    list.add(clientVisitInfo(row));
                }
            }
            return ok(list);
        });
        s.route("POST", "schedule/submitVisit", r -> answerVisit(s, r.body.getAsJsonObject(), "1"));
        s.route("POST", "schedule/submitNotVisit", r -> answerVisit(s, r.body.getAsJsonObject(), "2"));
        s.route("POST", "schedule/reSchedule", r -> answerVisit(s, r.body.getAsJsonObject(), "3"));

        // A visit entered with its samples (or a not-visit with its reason).
        s.route("POST", "client/clientVisitSave", r -> {
            JsonObject visit = r.body.getAsJsonObject();
            boolean visited = "1".equals(str(visit, "visitStatus"));
            if (!visited && str(visit, "reason").isEmpty()) {
                return ok(statusInfo(false, new JsonArray()));
            }
            JsonObject schedule = s.find("schedules", "scheduleId", str(visit, "scheduleId"));
            if (schedule != null) {
                schedule.addProperty("visitStatus", visited ? "1" : "2");
            }
            s.table("clientVisits").add(visit);
            return ok(statusInfo(true, new JsonArray()));
        });
        s.route("POST", "notification/fcmMessageSend", r -> {
            s.table("fcmMessages").add(r.body);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            return ok(reply);
        });
        s.route("GET", "gpsData/getDeviceData", r -> {
            JsonObject row = new JsonObject();
            for (String name : new String[]{"areaExecId", "latitude", "longitude", "others"}) {
                row.addProperty(name, r.param(name));
            }
            s.table("deviceData").add(row);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "1");
            return ok(reply);
        });

        // Scheduled clients of one day (dd-MMM-yyyy) that were not visited.
        s.route("GET", "client/nonVisitedClient", r -> {
            LocalDate day = LocalDate.parse(r.param("date"), NOTIFY_DAY);
            JsonArray list = new JsonArray();
            for (JsonObject row : schedulesOf(s, r.param("mpoCode"))) {
                if (date(row).equals(day) && !"1".equals(str(row, "visitStatus"))) {
                    list.add(clientVisitInfo(row));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("clientInfo", list);
            return ok(reply);
        });
        s.route("POST", "notification/updateUserFeedback", r -> {
            JsonObject feedback = r.body.getAsJsonObject();
            JsonObject reply = new JsonObject();
            if (s.find("users", "reqById", str(feedback, "mrCode")) == null || str(feedback, "userFeedback").isEmpty()) {
                reply.addProperty("status", "0");
                return ok(reply);
            }
            s.table("userFeedbacks").add(feedback);
            reply.addProperty("status", "1");
            return ok(reply);
        });

        // The user's schedules of this month and the next, as submitted schedules.
        s.route("POST", "schedule/scheduleInfoForTwoMonths", r -> {
            YearMonth now = YearMonth.now();
            JsonArray list = new JsonArray();
            for (JsonObject row : schedulesOf(s, str(r.body.getAsJsonObject(), "userCode"))) {
                YearMonth month = YearMonth.from(date(row));
                if (month.equals(now) || month.equals(now.plusMonths(1))) {
                    JsonObject info = new JsonObject();
                    info.addProperty("scheduleId", str(row, "scheduleId"));
                    info.addProperty("scheduleDate", DAY.format(date(row)));
                    // The times carry their day (dd-MM-yyyy hh:mm a), as the calendar writes them.
                    info.addProperty("startTime", DAY.format(date(row)) + " " + clock(str(row, "startTime")));
                    info.addProperty("endTime", DAY.format(date(row)) + " " + clock(str(row, "endTime")));
                    for (String name : new String[]{"scheduleMonth", "scheduleType",
                            "customerCode", "customerName", "customerType", "areaCode", "areaExecId", "userCode",
                            "parentId", "approveStatus"}) {
                        info.addProperty(name, str(row, name));
                    }
                    info.addProperty("submitted", true);
                    list.add(info);
                }
            }
            return ok(list);
        });
        // Schedules planned on the calendar: a customer already planned on that day is a
        // duplicate and is not stored; every day from today to the end of next month must hold a
        // schedule, the days still empty come back as missing (mandatory) dates.
        s.route("POST", "schedule/submitSchedulesByCalendar", r -> {
            JsonArray sent = r.body.getAsJsonArray();
            if (sent.size() == 0) {
                return ok(statusInfo(false, new JsonArray()));
            }
            YearMonth now = YearMonth.now();
            JsonArray sIds = new JsonArray();
            JsonArray currentDuplicates = new JsonArray();
            JsonArray nextDuplicates = new JsonArray();
            String userCode = "";
            for (JsonElement element : sent) {
                JsonObject schedule = element.getAsJsonObject();
                JsonObject user = schedule.has("userInfo") ? schedule.getAsJsonObject("userInfo") : new JsonObject();
                userCode = str(user, "userCode");
                LocalDate day = LocalDate.parse(str(schedule, "scheduleDate"), DAY);
                if (planned(s, userCode, str(schedule, "customerCode"), day)) {
                    (YearMonth.from(day).equals(now) ? currentDuplicates : nextDuplicates).add(DAY.format(day));
                    continue;
                }
                JsonObject row = schedule.deepCopy();
                row.remove("userInfo");
                row.remove("sId");
                row.addProperty("scheduleId", nextScheduleId(s));
                row.addProperty("userCode", userCode);
                row.addProperty("areaCode", str(user, "areaCode"));
                row.addProperty("areaExecId", str(user, "areaExecId"));
                row.addProperty("parentId", str(user, "parentId"));
                // The calendar sends the customer's code and type only: the rest the visit list shows
                // comes from the customer table.
                JsonObject customer = s.find("syncCustomers", "clientCode", str(schedule, "customerCode"));
                row.addProperty("customerId", str(schedule, "customerCode"));
                row.addProperty("customerName", CoreRoutes.customerName(s, str(schedule, "customerCode")));
                for (String name : new String[]{"addressOne", "latitude", "longitude"}) {
                    row.addProperty(name, customer == null ? "" : str(customer, name));
                }
                row.addProperty("approveStatus", "N");
                row.addProperty("visitStatus", "0");
                s.table("schedules").add(row);
                sIds.add(str(schedule, "sId"));
            }
            JsonObject reply = statusInfo(true, sIds);
            reply.add("mendatoryDateList", missingDays(s, userCode, LocalDate.now(), now.atEndOfMonth()));
            reply.add("nextMendatoryDateList", missingDays(s, userCode, now.plusMonths(1).atDay(1),
                    now.plusMonths(1).atEndOfMonth()));
            reply.add("currentDuplicateDateList", currentDuplicates);
            reply.add("nextDuplicateDateList", nextDuplicates);
            return ok(reply);
        });

        // One month of the user's schedules (year, month 1-12).
        s.route("GET", "schedule/selectedMonthScheduleInfos", r -> {
            YearMonth month = YearMonth.of(Integer.parseInt(r.param("year")), Integer.parseInt(r.param("month")));
            JsonArray list = new JsonArray();
            for (JsonObject row : schedulesOf(s, r.param("reqById"))) {
                if (YearMonth.from(date(row)).equals(month)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("scheduleId", str(row, "scheduleId"));
                    info.addProperty("scheduleDate", DAY.format(date(row)));
                    for (String name : new String[]{"customerCode", "customerName", "customerType", "approveStatus",
                            "visitStatus"}) {
                        info.addProperty(name, str(row, name));
                    }
                    info.addProperty("startTime", clock(str(row, "startTime")));
                    info.addProperty("endTime", clock(str(row, "endTime")));
                    list.add(info);
                }
            }
            return ok(list);
        });
        // Moves a planned (not visited) schedule of the user to a day from today on.
        s.route("POST", "schedule/updateSchedule2018", r -> {
            JsonObject update = r.body.getAsJsonObject();
            JsonObject row = s.find("schedules", "scheduleId", str(update, "scheduleId"));
            LocalDate day;
            try {
                day = LocalDate.parse(str(update, "scheduleDate"), UPDATE_DAY);
            } catch (RuntimeException e) {
                return ok(statusInfo(false, new JsonArray()));
            }
            if (row == null || !str(row, "userCode").equals(str(update, "userCode"))
                    || "1".equals(str(row, "visitStatus")) || day.isBefore(LocalDate.now())) {
                return ok(statusInfo(false, new JsonArray()));
            }
            row.remove("day");
            row.addProperty("scheduleDate", DAY.format(day));
            row.addProperty("startTime", str(update, "startTime"));
            row.addProperty("endTime", str(update, "endTime"));
            return ok(statusInfo(true, new JsonArray()));
        });

        // The user's visits (visited schedules) from fromDate to toDate (dd-MM-yyyy).
        s.route("GET", "report/mrScheduleReport", r -> {
            LocalDate from = LocalDate.parse(r.param("fromDate"), DAY);
            LocalDate to = LocalDate.parse(r.param("toDate"), DAY);
            JsonArray list = new JsonArray();
            for (JsonObject row : schedulesOf(s, r.param("reqById"))) {
                LocalDate day = date(row);
                if ("1".equals(str(row, "visitStatus")) && !day.isBefore(from) && !day.isAfter(to)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("clientId", str(row, "customerCode"));
                    info.addProperty("clientName", str(row, "customerName"));
                    info.addProperty("startTime", clock(str(row, "startTime")));
                    info.addProperty("endTime", clock(str(row, "endTime")));
                    info.addProperty("scheduleDate", DAY.format(day));
                    list.add(info);
                }
            }
            return ok(list);
        });
    }

    /** Visit (1), not visit (2) or reschedule (3) of one of the user's planned schedules. */
    private static StubServer.Reply answerVisit(StubServer s, JsonObject answer, String visitStatus) {
        JsonObject row = s.find("schedules", "scheduleId", str(answer, "scheduleId"));
        if (row == null || !str(row, "userCode").equals(str(answer, "userCode"))) {
            return status(404, null);
        }
        JsonObject reply = new JsonObject();
        if (!"0".equals(str(row, "visitStatus"))) {
            reply.addProperty("message", "This schedule is already answered");
            return ok(reply);
        }
        if (!"1".equals(visitStatus) && str(answer, "reason").isEmpty()) {
            return status(400, null);
        }
        String message = "Visit submitted for " + str(row, "customerName");
        if ("3".equals(visitStatus)) {
            LocalDate day = LocalDate.parse(str(answer, "scheduleDate"), PICKED_DAY);
            if (day.isBefore(LocalDate.now())) {
                return status(400, null);
            }
            JsonObject moved = row.deepCopy();
            moved.remove("day");
            moved.addProperty("scheduleId", nextScheduleId(s));
            moved.addProperty("scheduleDate", DAY.format(day));
            s.table("schedules").add(moved);
            message = "Schedule of " + str(row, "customerName") + " moved to " + DAY.format(day);
        } else if ("2".equals(visitStatus)) {
            message = "Not visit submitted for " + str(row, "customerName");
        }
        row.addProperty("visitStatus", visitStatus);
        JsonObject record = answer.deepCopy();
        record.addProperty("visitStatus", visitStatus);
        s.table("visitRecords").add(record);
        reply.addProperty("message", message);
        return ok(reply);
    }

    private static List<JsonObject> schedulesOf(StubServer s, String userCode) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : s.table("schedules")) {
            if (str(element.getAsJsonObject(), "userCode").equals(userCode)) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    private static boolean planned(StubServer s, String userCode, String customerCode, LocalDate day) {
        for (JsonObject row : schedulesOf(s, userCode)) {
            if (str(row, "customerCode").equals(customerCode) && date(row).equals(day)
                    && !"3".equals(str(row, "visitStatus"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray missingDays(StubServer s, String userCode, LocalDate from, LocalDate to) {
        JsonArray missing = new JsonArray();
        List<JsonObject> rows = schedulesOf(s, userCode);
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            boolean found = false;
            for (JsonObject row : rows) {
                found |= date(row).equals(day) && !"3".equals(str(row, "visitStatus"));
            }
            if (!found) {
                missing.add(DAY.format(day));
            }
        }
        return missing;
    }

    private static String nextScheduleId(StubServer s) {
        int max = 0;
        for (JsonElement element : s.table("schedules")) {
            max = Math.max(max, Integer.parseInt(str(element.getAsJsonObject(), "scheduleId")));
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject clientVisitInfo(JsonObject row) {
        JsonObject info = new JsonObject();
        for (String name : new String[]{"scheduleId", "customerId", "customerName", "customerCode", "addressOne",
                "latitude", "longitude", "distance"}) {
            info.addProperty(name, str(row, name));
        }
        info.addProperty("startTime", clock(str(row, "startTime")));
        info.addProperty("endTime", clock(str(row, "endTime")));
        info.addProperty("scheduleDate", DAY.format(date(row)));
        return info;
    }

    private static JsonObject statusInfo(boolean ok, JsonArray sIds) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", ok);
        reply.add("mendatoryDateList", new JsonArray());
        reply.add("nextMendatoryDateList", new JsonArray());
        reply.add("sIdList", sIds);
        reply.add("currentDuplicateDateList", new JsonArray());
        reply.add("nextDuplicateDateList", new JsonArray());
        return reply;
    }

    /**
     * The day of a schedule: its scheduleDate, or for a seeded row today plus its "day" offset, or
     * day "dayOfMonth" of the month "month" months from this one.
     */
    static LocalDate date(JsonObject row) {
        if (row.has("scheduleDate") && !str(row, "scheduleDate").isEmpty()) {
            return LocalDate.parse(str(row, "scheduleDate"), DAY);
        }
        if (row.has("month")) {
            return YearMonth.now().plusMonths(row.get("month").getAsInt()).atDay(row.get("dayOfMonth").getAsInt());
        }
        return LocalDate.now().plusDays(row.has("day") ? row.get("day").getAsInt() : 0);
    }

    /** The time of day (hh:mm a) of a stored time, which may start with its day. */
    static String clock(String time) {
        return time.length() > 8 ? time.substring(time.length() - 8) : time;
    }

    private static String str(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
