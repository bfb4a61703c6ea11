package com.velnolio.tour_plan_aa.server;

/**
 * Endpoints of drawer screens, sync, background upload (issue 3); their tables are under "core" in seed.json.
 */
final class CoreRoutes {

    private CoreRoutes() {
    }

    static void register(StubServer s) {
    }
}
