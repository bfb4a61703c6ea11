package com.velnolio.tour_plan_aa.server;

/**
 * Endpoints of the ZM and higher dashboard (issue 7); their tables are under "managers" in seed.json.
 */
final class ManagerRoutes {

    private ManagerRoutes() {
    }

    static void register(StubServer s) {
    }
}
