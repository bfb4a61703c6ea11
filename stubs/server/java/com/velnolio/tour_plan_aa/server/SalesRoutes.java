package com.velnolio.tour_plan_aa.server;

/**
 * Endpoints of sales targets, costs, tickets (issue 9); their tables are under "sales" in seed.json.
 */
final class SalesRoutes {

    private SalesRoutes() {
    }

    static void register(StubServer s) {
    }
}
