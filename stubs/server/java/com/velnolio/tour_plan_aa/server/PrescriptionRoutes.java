package com.velnolio.tour_plan_aa.server;

/**
 * Endpoints of prescriptions and daily Rx (issue 5); their tables are under "prescriptions" in seed.json.
 */
final class PrescriptionRoutes {

    private PrescriptionRoutes() {
    }

    static void register(StubServer s) {
    }
}
