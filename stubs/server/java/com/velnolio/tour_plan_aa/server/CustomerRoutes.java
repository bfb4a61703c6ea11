package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;

/**
 * Endpoints of customers, doctors, hospitals (issue 10); their tables are under "customers" in seed.json.
 */
final class CustomerRoutes {

    private CustomerRoutes() {
    }

    static void register(StubServer s) {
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
