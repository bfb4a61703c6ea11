package com.velnolio.tour_plan_aa.server;

/**
 * Endpoints of doctor facilities and DIL (issue 8); their tables are under "facilities" in seed.json.
 */
final class FacilityRoutes {

    private FacilityRoutes() {
    }

    static void register(StubServer s) {
    }
}
