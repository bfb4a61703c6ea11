package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;

/**
 * Endpoints of customers, doctors, hospitals (issue 10); their tables are under "customers" in seed.json.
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
        // An MPO's delete request for a doctor: stored once per doctor while it is pending.
        s.route("POST", "doctor/doctorDeleteReqByMPO", r -> {
            JsonObject request = r.body.getAsJsonObject();
            boolean stored = !text(request, "clientCode").isEmpty() && !text(request, "delReqReason").isEmpty()
                    && pending(s, text(request, "clientCode")) == null;
            if (stored) {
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

    static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
