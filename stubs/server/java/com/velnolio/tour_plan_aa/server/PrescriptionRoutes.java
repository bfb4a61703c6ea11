package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;
import static com.velnolio.tour_plan_aa.server.StubServer.status;

/**
 * Endpoints of prescriptions and daily Rx; their tables are under "prescriptions" in seed.json.
 * presUploads holds the uploaded prescriptions (masters with their presImages; an image's imgStatus is
 * "A" approved, "R" rejected with probId, or empty while unchecked), presDataEntries the medicines
 * entered against them, presNewProducts the medicines asked for by hand. A seeded row's date is
 * daysAgo days before today; an uploaded one keeps the day of its dateTaken. One prescription with its
 * pages and medicines (upload/prescriptionViewInfos) is ManagerRoutes' route.
 */
final class PrescriptionRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US);
    private static final DateTimeFormatter ISO_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    private static final DateTimeFormatter REPORT_DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter TAKEN = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);

    private PrescriptionRoutes() {
    }

    static void register(StubServer s) {
        registerDoctorTabs(s);
        s.route("GET", "upload/getDoctorDepartments", r -> ok(s.table("departments")));

        // Prescriptions (or a daily Rx visit, imgrFg "0", no images): each gets its server id, each
        // image its own; the reply carries them with the device's sqlite numbers.
        s.route("POST", "upload/uploadPrescription2018", r -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject mst = e.getAsJsonObject().deepCopy();
                if (text(mst, "clientId").isEmpty() || text(mst, "mrCode").isEmpty()) {
                    continue;
                }
                mst.addProperty("clientFeedbackMstId", nextId(s, "presUploads", "clientFeedbackMstId", 5001));
                // The final submit sends the doctor's code only: its name comes from the customer table.
                if (text(mst, "clientName").isEmpty()) {
                    mst.addProperty("clientName", CoreRoutes.customerName(s, text(mst, "clientId")));
                }
                mst.addProperty("entryDate", takenDay(text(mst, "dateTaken")).format(ISO_DAY));
                mst.addProperty("entryTimestamp", LocalDateTime.now().format(STAMP));
                if (!mst.has("presImages") || mst.get("presImages").isJsonNull()) {
                    mst.add("presImages", new JsonArray());
                }
                int chd = 1;
                for (JsonElement c : mst.getAsJsonArray("presImages")) {
                    c.getAsJsonObject().addProperty("clientFeedbackChdId", text(mst, "clientFeedbackMstId") + "-" + chd++);
                    c.getAsJsonObject().addProperty("clientFeedbackMstId", text(mst, "clientFeedbackMstId"));
                    c.getAsJsonObject().addProperty("imgStatus", "");
                }
                s.table("presUploads").add(mst);
                reply.add(mst);
            }
            return ok(reply);
        });

        // Medicines of an uploaded prescription: one whose prescription the server does not know is refused.
        s.route("POST", "upload/presDataEntrySave2018", r -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                if (s.find("presUploads", "clientFeedbackMstId", text(entry, "dbPresMstID")) != null
                        && !text(entry, "productCode").isEmpty()) {
                    entry.addProperty("dbEntryID", nextId(s, "presDataEntries", "dbEntryID", 1));
                    s.table("presDataEntries").add(entry);
                    reply.add(entry);
                }
            }
            return ok(reply);
        });

        // A medicine counts as present when one of that type, name, strength and maker was asked for.
        s.route("POST", "upload/checkNewProductIsAvailable", r -> {
            JsonObject asked = r.body.getAsJsonObject();
            boolean present = false;
            for (JsonElement e : s.table("presNewProducts")) {
                JsonObject known = e.getAsJsonObject();
                present |= same(known, asked, "medicineType") && same(known, asked, "medicineName")
                        && same(known, asked, "medicineStrength") && same(known, asked, "organization");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", present);
            return ok(reply);
        });
        s.route("POST", "upload/presNewDataEntrySave2018", r -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject product = e.getAsJsonObject().deepCopy();
                if (text(product, "medicineName").isEmpty()) {
                    continue;
                }
                product.addProperty("medDbNewEntryId", nextId(s, "presNewProducts", "medDbNewEntryId", 1));
                s.table("presNewProducts").add(product);
                reply.add(product);
            }
            return ok(reply);
        });

        // The prescriptions a user uploaded on a day (dd-MM-yyyy), of one client when clientId is given.
        s.route("GET", "upload/uploadedPrescriptionInfos", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("presUploads")) {
                JsonObject mst = e.getAsJsonObject();
                if (text(mst, "mrCode").equals(r.param("reqById")) && day(s, mst).format(DAY).equals(r.param("scheduleDate"))
                        && (r.param("clientId").isEmpty() || text(mst, "clientId").equals(r.param("clientId")))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("clientFeedbackMstId", text(mst, "clientFeedbackMstId"));
                    row.addProperty("reqById", text(mst, "mrCode"));
                    row.addProperty("clientId", text(mst, "clientId"));
                    row.addProperty("clientName", text(mst, "clientName"));
                    row.addProperty("scheduleDate", r.param("scheduleDate"));
                    row.addProperty("entryTimestamp", text(mst, "entryTimestamp"));
                    list.add(row);
                }
            }
            return ok(list);
        });
        // Per day and client in [fromDate, toDate] (yyyy-MM-dd): prescriptions, approved and rejected images.
        s.route("GET", "prescriptionReport/prescriptionInfoDateRange", r -> {
            LocalDate from = LocalDate.parse(r.param("fromDate"), ISO_DAY);
            LocalDate to = LocalDate.parse(r.param("toDate"), ISO_DAY);
            Map<String, int[]> counts = new LinkedHashMap<>();
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonElement e : s.table("presUploads")) {
                JsonObject mst = e.getAsJsonObject();
                LocalDate day = day(s, mst);
                if (!text(mst, "mrCode").equals(r.param("reqById")) || day.isBefore(from) || day.isAfter(to)) {
                    continue;
                }
                String key = day + "|" + text(mst, "clientId");
                int[] count = counts.computeIfAbsent(key, k -> new int[3]);
                JsonObject row = rows.computeIfAbsent(key, k -> new JsonObject());
                row.addProperty("prescriptionDate", day.format(REPORT_DAY));
                row.addProperty("clientName", text(mst, "clientName"));
                JsonArray images = mst.getAsJsonArray("presImages");
                count[0] += "0".equals(text(mst, "imgrFg")) ? Integer.parseInt(number(text(mst, "totalPrescription"))) : images.size();
                for (JsonElement c : images) {
                    count[1] += "A".equals(text(c.getAsJsonObject(), "imgStatus")) ? 1 : 0;
                    count[2] += "R".equals(text(c.getAsJsonObject(), "imgStatus")) ? 1 : 0;
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonObject> row : rows.entrySet()) {
                int[] count = counts.get(row.getKey());
                row.getValue().addProperty("totalPrescription", String.valueOf(count[0]));
                row.getValue().addProperty("prescriptionApprove", String.valueOf(count[1]));
                row.getValue().addProperty("prescriptionReject", String.valueOf(count[2]));
                list.add(row.getValue());
            }
            return ok(list);
        });
        // The user's rejected images of prescriptions taken on or after fromDate (dd-MMM-yyyy), with the reason.
        s.route("GET", "prescriptionReport/rejectedImagesList", r -> {
            LocalDate from = LocalDate.parse(r.param("fromDate"), REPORT_DAY);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("presUploads")) {
                JsonObject mst = e.getAsJsonObject();
                if (!text(mst, "mrCode").equals(r.param("reqById")) || day(s, mst).isBefore(from)) {
                    continue;
                }
                for (JsonElement c : mst.getAsJsonArray("presImages")) {
                    JsonObject image = c.getAsJsonObject();
                    if ("R".equals(text(image, "imgStatus"))) {
                        JsonObject reason = s.find("rejectReasons", "probId", text(image, "probId"));
                        JsonObject row = new JsonObject();
                        row.addProperty("IMG_URL", text(image, "imgUrl"));
                        row.addProperty("PROB_ID", text(image, "probId"));
                        row.addProperty("LOOKUP_DATA_NAME", text(reason, "probName"));
                        row.addProperty("CLIENT_FEEDBACK_MST_ID", text(mst, "clientFeedbackMstId"));
                        list.add(row);
                    }
                }
            }
            return ok(list);
        });
        // A user's answer to a notice is VisitRoutes' notification/updateUserFeedback.
    }

    /**
     * A doctor's own pharmacies (the doctor tabs): rows of doctorPharmacies by udDoctorId, with the
     * pharmacy's code as productCode and its name from the customer table. FacilityRoutes registers the same
     * paths later for the facility screens.
     */
    static void registerDoctorTabs(StubServer s) {
    }

    /** The day of an upload: its stored entryDate, or daysAgo days before today for a seeded one. */
    private static LocalDate day(StubServer s, JsonObject mst) {
        if (!text(mst, "entryDate").isEmpty()) {
            return LocalDate.parse(text(mst, "entryDate"), ISO_DAY);
        }
        return LocalDate.now().minusDays(Long.parseLong(number(text(mst, "daysAgo"))));
    }

    private static LocalDate takenDay(String dateTaken) {
        try {
            return LocalDate.parse(dateTaken, TAKEN);
        } catch (DateTimeParseException e) {
            return LocalDate.now();
        }
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return text(a, field).trim().equalsIgnoreCase(text(b, field).trim());
    }

    private static String number(String value) {
        return value.matches("\\d+") ? value : "0";
    }

    static String text(JsonObject object, String field) {
        return object == null || !object.has(field) || object.get(field).isJsonNull() ? "" : object.get(field).getAsString();
    }

    /** One more than the largest numeric id of the table, at least first. */
    static String nextId(StubServer s, String table, String field, long first) {
        long next = first;
        for (JsonElement e : s.table(table)) {
            String id = text(e.getAsJsonObject(), field);
            if (id.matches("\\d+")) {
                next = Math.max(next, Long.parseLong(id) + 1);
            }
        }
        return String.valueOf(next);
    }
}
