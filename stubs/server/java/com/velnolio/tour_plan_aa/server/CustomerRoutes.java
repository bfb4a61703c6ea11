package com.velnolio.tour_plan_aa.server;

/**
 * Endpoints of customers, doctors, hospitals (issue 10); their tables are under "customers" in seed.json.
 */
final class CustomerRoutes {

    private CustomerRoutes() {
    }

    static void register(StubServer s) {
    }
}
