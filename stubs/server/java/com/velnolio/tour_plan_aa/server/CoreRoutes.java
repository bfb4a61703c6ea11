/*
 * Registers request handlers on the StubServer for drawer screens, Tools sync, background upload,
 * sample receipts, location fixes and complaints; each handler reads and changes the server's
 * in-memory JSON tables and wraps its reply with ok. A user's team comes from `below`, which walks
 * the users table level by level through `parentId`, collecting users whose `activationFlag` is
 * not "0"; `found.add` keeps a user from being visited twice. `customersOf` builds on `below` to
 * select the customers of a code and of everyone under it; it, `customerName` and `productName`
 * are package-visible so that other route classes can share them. New complaint and daily-note ids
 * are the table's size plus one, so an empty table gives "1".
 */
package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;

/**
 * Endpoints of drawer screens, sync, background upload; their tables are under "core" in seed.json.
 */
final class CoreRoutes {

    private CoreRoutes() {
    }

    static void register(StubServer s) {
        // Latest news, user info lookups and update.
        s.route("GET", "about/latestNews", r -> ok(s.table("latestNews")));
        s.route("GET", "userInfo/lookupInfos", r -> ok(s.table("lookupInfos")));
        s.route("POST", "userInfo/updateUserInfo", r -> {
            JsonObject info = r.body.getAsJsonObject();
            boolean known = s.find("users", "reqById", text(info.getAsJsonObject("contactInfo"), "userOwnCode")) != null;
            boolean named = !text(info, "name").isEmpty();
            if (known && named) {
                s.table("userInfoUpdates").add(info);
            }
            return ok(status(known && named));
        });

        // Tools: the master data a user syncs, chosen by the request's codes.
        s.route("GET", "role/userWiseRole", r -> {
            // The user's own row comes first, then its team.
            JsonArray reply = new JsonArray();
            Set<JsonObject> team = new LinkedHashSet<>();
            JsonObject self = s.find("users", "reqById", r.param("userId"));
            if (self != null) {
                team.add(self);
            }
            team.addAll(below(s, r.param("userId")));
            for (JsonObject user : team) {
                JsonObject row = new JsonObject();
                row.addProperty("userCode", text(user, "reqById"));
                row.addProperty("userFullName", text(user, "userFullName"));
                row.addProperty("parentId", text(user, "parentId"));
                row.addProperty("role", text(user, "userRole"));
                reply.add(row);
            }
            return ok(reply);
        });
        s.route("GET", "about/mrCodeInfos", r -> {
            // The list starts with the prompt row that its readers take as "none chosen".
            JsonArray reply = new JsonArray();
            JsonObject prompt = new JsonObject();
            prompt.addProperty("reqById", "Select MPO");
            prompt.addProperty("mrName", "Select MPO");
            reply.add(prompt);
            for (JsonElement e : s.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (text(user, "parentId").equals(r.param("parentId")) && text(user, "userRole").equals("MPO")
                        && text(user, "activationFlag").equals("1")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("reqById", text(user, "reqById"));
                    row.addProperty("mrName", text(user, "userFullName"));
                    reply.add(row);
                }
            }
            return ok(reply);
        });
        s.route("POST", "notification/usersFcmRegIds", r -> {
            JsonObject info = r.body.getAsJsonObject();
            Set<String> codes = new HashSet<>();
            codes.add(text(info, "userCode"));
            codes.add(text(info, "parentId"));
            return ok(where(s.table("fcmIds"), "userCode", codes));
        });
        // One customer table (syncCustomers) serves every list: a user gets the customers of its
        // own code and of the users below it.
        s.route("GET", "client/clientInfos", r -> ok(customersOf(s, r.param("mpoCode"))));
        s.route("GET", "client/clientInfosForExe", r -> ok(customersOf(s, r.param("exeCode"))));
        s.route("GET", "client/clientInfosForZm", r -> ok(customersOf(s, r.param("zmCode"))));
        s.route("GET", "about/syncHcpInfos", r -> ok(customersOf(s, r.param("reqById"))));
        s.route("POST", "about/syncForSchedule", r -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : customersOf(s, text(r.body.getAsJsonObject(), "userCode"))) {
                JsonObject row = ExecutiveRoutes.copy(e.getAsJsonObject(), "userCode", "userCode", "customerId", "clientCode",
                        "udCustomerId", "uClientCode", "customerName", "clientName", "customerType", "clientType",
                        "customerAddress", "addressOne", "customerAreaCode", "areaCode", "customerAreaName", "areaName",
                        "customerLat", "latitude", "customerLng", "longitude", "customerDilFlag", "dilFlag");
                row.addProperty("activeFlag", "1");
                reply.add(row);
            }
            return ok(reply);
        });
        s.route("GET", "about/getHospitals", r -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : where(customersOf(s, r.param("userCode")), "clientType", codes("3"))) {
                reply.add(ExecutiveRoutes.copy(e.getAsJsonObject(), "hospitalId", "clientCode", "udId", "uClientCode",
                        "hospitalName", "clientName", "hospitalAddress", "addressOne", "latitude", "latitude",
                        "longitude", "longitude", "userCode", "userCode"));
            }
            return ok(reply);
        });
        s.route("GET", "salesTarget/getProductList", r -> ok(s.table("syncProducts")));
        s.route("POST", "about/sync-product", r -> ok(where(s.table("newProducts"), "activeFlag", codes("1"))));
        // The old password must match; the new one then signs the user in.
        s.route("POST", "about/userPasswordChange", r -> {
            JsonObject user = s.find("users", "reqById", r.param("reqById"));
            if (user == null || r.param("newPasswordConfirm").isEmpty()
                    || !text(user, "userPassword").equals(r.param("existingPassword"))) {
                return ok("0");
            }
            user.addProperty("userPassword", r.param("newPasswordConfirm"));
            return ok("1");
        });

        // Background upload: each stored item gets its server id, which the reply carries back.
        s.route("POST", "upload/uploadDailyNotes2018", r -> {
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject mst = e.getAsJsonObject();
                mst.addProperty("dailyNotesMstNo", nextId(s, "dailyNotes"));
                s.table("dailyNotes").add(mst);
                for (JsonElement c : mst.getAsJsonArray("dailyNotesChdInfos")) {
                    c.getAsJsonObject().addProperty("dailyNotesChdNo", text(mst, "dailyNotesMstNo") + "-" + text(c.getAsJsonObject(), "chdSqliteId"));
                }
            }
            return ok(r.body);
        });
        // The prescription uploads are PrescriptionRoutes'.

        // Sample receive.
        s.route("GET", "about/deliveryManInfo", r -> ok(s.table("deliveryMen")));
        s.route("POST", "about/saveSampleProductReceive", r -> {
            JsonObject receipt = r.body.getAsJsonObject();
            boolean valid = s.find("deliveryMen", "dmCode", text(receipt.getAsJsonObject("deliveryMan"), "dmCode")) != null
                    && receipt.getAsJsonArray("productInfos").size() > 0;
            if (valid) {
                s.table("sampleReceipts").add(receipt);
            }
            return ok(status(valid));
        });

        // Location fixes.
        s.route("POST", "gpsData/saveLocationUpdate", r -> {
            s.table("locations").add(r.body);
            return ok(r.body);
        });

        // Complaints: types, a user's own complaints, and confirming a solved one.
        s.route("GET", "complain/getComplainType", r -> {
            JsonObject reply = status(true);
            reply.add("complainTypes", s.table("complainTypes"));
            return ok(reply);
        });
        s.route("POST", "complain/submitComplain", r -> {
            JsonObject complain = r.body.getAsJsonObject();
            boolean valid = !text(complain, "complainDetails").isEmpty() || !text(complain, "recomplainDetails").isEmpty();
            if (valid) {
                complain.addProperty("complainId", nextId(s, "complains"));
                complain.addProperty("solveFlag", "0");
                s.table("complains").add(complain);
            }
            return ok(status(valid));
        });
        s.route("GET", "complain/getComplainInfos", r -> {
            JsonObject reply = status(true);
            reply.add("complainInfos", where(s.table("complains"), "complainBy", codes(r.param("userCode"))));
            return ok(reply);
        });
        s.route("POST", "complain/userCompConfirmation", r -> {
            JsonObject confirm = r.body.getAsJsonObject();
            JsonObject complain = s.find("complains", "complainId", text(confirm, "complainId"));
            boolean valid = complain != null && text(complain, "complainBy").equals(text(confirm, "complainBy"))
                    && text(complain, "solveFlag").equals("1");
            if (valid) {
                complain.addProperty("userConfirmation", "1");
            }
            return ok(status(valid));
        });
    }

    private static String text(JsonObject object, String field) {
        return object == null || !object.has(field) || object.get(field).isJsonNull() ? "" : object.get(field).getAsString();
    }

    private static JsonObject status(boolean status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    private static Set<String> codes(String code) {
        Set<String> codes = new HashSet<>();
        codes.add(code);
        return codes;
    }

    private static JsonArray where(JsonArray rows, String field, Set<String> values) {
        JsonArray found = new JsonArray();
        for (JsonElement row : rows) {
            if (values.contains(text(row.getAsJsonObject(), field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The active users below this code, at any depth. */
    private static Set<JsonObject> below(StubServer s, String code) {
        Set<JsonObject> found = new LinkedHashSet<>();
        Set<String> parents = codes(code);
        while (!parents.isEmpty()) {
            Set<String> next = new HashSet<>();
            for (JsonElement e : s.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (parents.contains(text(user, "parentId")) && !text(user, "activationFlag").equals("0") && found.add(user)) {
                    next.add(text(user, "reqById"));
                }
            }
            parents = next;
        }
        return found;
    }

    /** The customers of this user and of the users below it. */
    static JsonArray customersOf(StubServer s, String code) {
        Set<String> codes = codes(code);
        for (JsonObject user : below(s, code)) {
            codes.add(text(user, "reqById"));
        }
        return where(s.table("syncCustomers"), "userCode", codes);
    }

    /** A customer's name, from the customer table. */
    static String customerName(StubServer s, String code) {
        return text(s.find("syncCustomers", "clientCode", code), "clientName");
    }

    /** The name of a row's product (productCode), from the product table; else the name the row holds. */
    static String productName(StubServer s, JsonObject row) {
        JsonObject product = s.find("syncProducts", "udProductCode", text(row, "productCode"));
        return product == null ? text(row, "productName") : text(product, "brandName");
    }


    private static String nextId(StubServer s, String table) {
        return String.valueOf(s.table(table).size() + 1);
    }
}
