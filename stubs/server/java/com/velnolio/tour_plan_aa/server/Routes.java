package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonObject;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;
import static com.velnolio.tour_plan_aa.server.StubServer.status;

/**
 * The endpoints of the stand-in server, each doing its work on the seeded tables.
 */
final class Routes {

    private static final String[] LOGIN_FIELDS = {"userId", "areaExecId", "reqById", "areaCode", "parentId",
            "userImeiNo", "mktGroup", "userRole", "activationFlag", "needVersionUpdate", "serverAppVersion", "imgrFg"};

    private Routes() {
    }

    static void register(StubServer s) {
        // Sign-in: the seeded user with that password gets its profile; anything else is refused.
        s.route("POST", "userLogin", r -> {
            JsonObject login = r.body.getAsJsonObject();
            JsonObject user = s.find("users", "userId", login.get("userId").getAsString());
            if (user == null || !user.get("userPassword").getAsString().equals(login.get("userPassword").getAsString())) {
                return status(401, null);
            }
            JsonObject reply = new JsonObject();
            for (String field : LOGIN_FIELDS) {
                if (user.has(field)) {
                    reply.add(field, user.get(field));
                }
            }
            if (login.has("userImeiNo") && !login.get("userImeiNo").isJsonNull()) {
                reply.add("userImeiNo", login.get("userImeiNo"));
            }
            return ok(reply);
        });
        s.route("POST", "device/insert", r -> {
            s.table("devices").add(r.body);
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "Device info saved");
            return ok(reply);
        });
        CoreRoutes.register(s);
        VisitRoutes.register(s);
        PrescriptionRoutes.register(s);
        ExecutiveRoutes.register(s);
        ManagerRoutes.register(s);
        FacilityRoutes.register(s);
        SalesRoutes.register(s);
        CustomerRoutes.register(s);
    }
}
