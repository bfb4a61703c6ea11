package com.velnolio.tour_plan_aa.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** What the stand-in stored. */
public final class LocalCustomers {

    private LocalCustomers() {
    }

    /** The row the stand-in stored last. */
    public static JsonObject last(JsonArray table) {
        return table.get(table.size() - 1).getAsJsonObject();
    }
}
