package com.velnolio.tour_plan_aa.server;

/**
 * Endpoints of client visits and schedules (issue 4); their tables are under "visits" in seed.json.
 */
final class VisitRoutes {

    private VisitRoutes() {
    }

    static void register(StubServer s) {
    }
}
