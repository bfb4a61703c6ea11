package com.velnolio.tour_plan_aa.server;

/**
 * Endpoints of the AM dashboard (issue 6); their tables are under "executive" in seed.json.
 */
final class ExecutiveRoutes {

    private ExecutiveRoutes() {
    }

    static void register(StubServer s) {
    }
}
