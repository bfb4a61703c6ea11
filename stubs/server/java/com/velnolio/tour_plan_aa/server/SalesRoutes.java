package com.velnolio.tour_plan_aa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.velnolio.tour_plan_aa.server.StubServer.ok;
import static com.velnolio.tour_plan_aa.server.StubServer.status;

/**
 * Endpoints of sales targets, costs, tickets; their tables are under "sales" in seed.json:
 * targetYears, targetQuarters, targetStatus (submission windows), targetInfos (monthly target amounts
 * per MPO, group, product type and year, one column per approving level), targetProducts,
 * targetProductQty (monthly product quantities), targetFinalSubmits, drugMonths, additionalCosts
 * (claims with their cost items), printRequisitions, ticketLookup and tickets.
 */
final class SalesRoutes {

    private static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    private static final String[] ROLES = {"MPO", "AM", "ZM", "SZM", "RSM", "ASM", "DSM", "SM", "GM"};
    /** The targetInfos column each role's monthly target is stored in. */
    private static final String[] ROLE_COLUMNS = {"mpoTargetAmount", "amTargetAmount", "zmTargetAmount", "szmTarget",
            "rsmTarget", "asmTarget", "dsmTarget", "smTarget", "gmTarget"};

    private SalesRoutes() {
    }

    static void register(StubServer s) {
        registerTargets(s);
        registerProductTargets(s);
        registerCosts(s);
        registerPrinting(s);
        registerTickets(s);
    }

    // ---- monthly and quarterly target amounts ----

    private static void registerTargets(StubServer s) {
        s.route("GET", "salesTarget/getTargetYear", r -> ok(s.table("targetYears")));
        s.route("GET", "salesTarget/getTargetQuarter", r -> ok(s.table("targetQuarters")));
        // The submission window of a year and target type ("M" monthly, "Q" quarterly), for amounts
        // or, with isProductTarget 1, for product quantities.
        s.route("POST", "salesTarget/getTargetStatus", r -> {
            JsonObject q = r.body.getAsJsonObject();
            String product = q.has("isProductTarget") && !q.get("isProductTarget").isJsonNull() ? q.get("isProductTarget").getAsString() : "0";
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("targetStatus")) {
                JsonObject row = e.getAsJsonObject();
                if (str(row, "targetYear").equals(str(q, "targetYear")) && str(row, "targetType").equals(str(q, "targetType"))
                        && str(row, "isProductTarget").equals(product)
                        && (str(q, "salesProductType").isEmpty() || str(row, "salesProductType").equals(str(q, "salesProductType")))) {
                    out.add(row);
                }
            }
            return ok(out);
        });
        // The month rows (of one quarter, when given) of a user's own targets or, for a manager, of
        // the MPOs under the manager.
        s.route("POST", "salesTarget/getTargetInfos", r -> {
            JsonObject q = r.body.getAsJsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("targetInfos")) {
                JsonObject row = e.getAsJsonObject();
                if (str(row, "targetYear").equals(str(q, "targetYear"))
                        && (str(q, "salesProductType").isEmpty() || str(row, "salesProductType").equals(str(q, "salesProductType")))
                        && groupMatches(str(q, "group"), str(row, "group"))
                        && (str(q, "targetQuarter").isEmpty() || str(row, "targetQuarter").equals(str(q, "targetQuarter")))
                        && isUnder(s, str(row, "userCode"), str(q, "userCode"))) {
                    out.add(row);
                }
            }
            return ok(out);
        });
        // The marketing groups of a user's MPOs (or the MPO's own group).
        s.route("GET", "salesTarget/get-prof-group", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if ("MPO".equals(str(user, "userRole")) && !"0".equals(str(user, "activationFlag"))
                        && isUnder(s, str(user, "reqById"), r.param("userCode"))) {
                    JsonObject group = new JsonObject();
                    group.addProperty("mktProfId", str(user, "reqById"));
                    group.addProperty("group", str(user, "mktGroup"));
                    group.addProperty("reqTypeFG", "1");
                    out.add(group);
                }
            }
            return ok(out);
        });
        // Stores each month's amount in the column of the sender's role; the month row is found by
        // MPO, year, product type, group and month, and made when missing.
        s.route("POST", "salesTarget/submitMonthlyTarget", r -> {
            JsonArray records = r.body.getAsJsonArray();
            for (JsonElement e : records) {
                JsonObject t = e.getAsJsonObject();
                if (!isNumber(str(t, "monthlyTargetAmount")) || roleIndex(str(t, "userRole")) < 0) {
                    return status(400, null);
                }
            }
            for (JsonElement e : records) {
                JsonObject t = e.getAsJsonObject();
                String role = str(t, "userRole");
                String mpo = str(t, "mpoCode").isEmpty() ? str(t, "userCode") : str(t, "mpoCode");
                JsonObject row = null;
                for (JsonElement re : s.table("targetInfos")) {
                    JsonObject candidate = re.getAsJsonObject();
                    if (str(candidate, "userCode").equals(mpo) && str(candidate, "targetYear").equals(str(t, "targetYear"))
                            && str(candidate, "salesProductType").equals(str(t, "salesProductType"))
                            && str(candidate, "targetMonthId").equals(str(t, "targetMonthId"))
                            && groupMatches(str(t, "group"), str(candidate, "group"))) {
                        row = candidate;
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    int month = Integer.parseInt(str(t, "targetMonthId"));
                    row.addProperty("targetReqId", "TR-" + mpo + "-" + str(t, "group") + "-" + str(t, "targetYear") + "-" + month);
                    row.addProperty("userCode", mpo);
                    row.addProperty("mpoCode", mpo);
                    row.addProperty("areaCode", str(t, "areaCode"));
                    row.addProperty("targetYear", str(t, "targetYear"));
                    row.addProperty("targetMonth", MONTHS[month - 1]);
                    row.addProperty("targetMonthId", String.valueOf(month));
                    row.addProperty("targetQuarter", String.valueOf((month - 1) / 3 + 1));
                    row.addProperty("group", str(t, "group"));
                    row.addProperty("salesProductType", str(t, "salesProductType"));
                    row.addProperty("prevAmount", "0");
                    row.addProperty("amTargetAmount", "0");
                    s.table("targetInfos").add(row);
                }
                String amount = str(t, "monthlyTargetAmount");
                row.addProperty(ROLE_COLUMNS[roleIndex(role)], amount);
                if (roleIndex(role) == 0) {
                    row.addProperty("monthlyTargetAmount", amount);
                }
                if (roleIndex(role) == ROLES.length - 1) {
                    row.addProperty("finalTarget", amount);
                }
                if (!str(t, "targetIncreaseAmt").isEmpty()) {
                    row.addProperty("targetIncreaseAmt", str(t, "targetIncreaseAmt"));
                }
                row.addProperty("prevNextVarifyFlag", "Submitted by " + role);
                t.addProperty("targetReqId", str(row, "targetReqId"));
            }
            if (records.size() > 0) {
                records.get(0).getAsJsonObject().addProperty("message", "Sales target of " + records.size() + " months saved");
            }
            return ok(records);
        });
    }

    // ---- product quantity targets ----

    private static void registerProductTargets(StubServer s) {
        // The products of a type and group, each with the quantity set for the year (or one month).
        s.route("POST", "salesTarget/getProductInfo", r -> {
            JsonObject q = r.body.getAsJsonObject();
            String monthId = monthId(str(q, "targetMonth"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("targetProducts")) {
                JsonObject product = e.getAsJsonObject();
                if ((str(q, "productType").isEmpty() || str(product, "productType").equals(str(q, "productType")))
                        && groupMatches(str(q, "mktProductGroup"), str(product, "mktProductGroup"))) {
                    JsonObject row = product.deepCopy();
                    long qty = 0;
                    String flag = "0";
                    for (JsonObject stored : quantities(s, str(q, "mpoCode"), str(q, "targetYear"), str(product, "udItemNo"))) {
                        if (monthId.isEmpty() || monthId.equals(str(stored, "targetMonthId"))) {
                            qty += (long) number(str(stored, "monthTargetQty"));
                            flag = "1".equals(flag) ? flag : str(stored, "reqStatusFlag");
                        }
                    }
                    row.addProperty("mpoCode", str(q, "mpoCode"));
                    row.addProperty("targetYear", str(q, "targetYear"));
                    row.addProperty("monthTargetQty", String.valueOf(qty));
                    row.addProperty("reqStatusFlag", flag);
                    out.add(row);
                }
            }
            return ok(out);
        });
        // One product's twelve months: last year's quantity, the least this year's may be (last
        // year's raised by the product's rule: "+" a percentage or an amount) and this year's.
        s.route("POST", "salesTarget/getTargetProductQtyInfo", r -> {
            JsonObject q = r.body.getAsJsonObject();
            String year = str(q, "targetYear");
            String lastYear = String.valueOf(Integer.parseInt(year) - 1);
            JsonObject product = s.find("targetProducts", "udItemNo", str(q, "udItemNo"));
            JsonArray out = new JsonArray();
            for (int m = 1; m <= 12; m++) {
                double last = 0;
                for (JsonObject stored : quantities(s, str(q, "mpoCode"), lastYear, str(q, "udItemNo"))) {
                    if (str(stored, "targetMonthId").equals(String.valueOf(m))) {
                        last = number(str(stored, "monthTargetQty"));
                    }
                }
                double least = last;
                if (product != null && "+".equals(str(product, "operatorSymbol"))) {
                    double value = number(str(product, "calculativeValues"));
                    least = "1".equals(str(product, "percentageExist")) ? Math.ceil(last * (100 + value) / 100) : last + value;
                }
                JsonObject row = new JsonObject();
                row.addProperty("targetMonth", MONTHS[m - 1]);
                row.addProperty("targetMonthId", String.valueOf(m));
                row.addProperty("udItemNo", str(q, "udItemNo"));
                row.addProperty("targetQty18", plain(last));
                row.addProperty("targetQty19", plain(least));
                row.addProperty("monthTargetQty", "");
                row.addProperty("reqStatusFlag", "0");
                row.addProperty("targetReqId", "0");
                for (JsonObject stored : quantities(s, str(q, "mpoCode"), year, str(q, "udItemNo"))) {
                    if (str(stored, "targetMonthId").equals(String.valueOf(m))) {
                        row.addProperty("monthTargetQty", str(stored, "monthTargetQty"));
                        row.addProperty("reqStatusFlag", str(stored, "reqStatusFlag"));
                        row.addProperty("targetReqId", str(stored, "targetReqId"));
                    }
                }
                out.add(row);
            }
            return ok(out);
        });
        // Stores the month quantities of one product, replacing those stored before.
        s.route("POST", "salesTarget/submitTargetProductQty", r -> {
            JsonArray records = r.body.getAsJsonArray();
            for (JsonElement e : records) {
                JsonObject t = e.getAsJsonObject();
                String monthId = str(t, "targetMonthId").isEmpty() ? monthId(str(t, "targetMonth")) : str(t, "targetMonthId");
                if (monthId.isEmpty() || !isNumber(str(t, "monthTargetQty"))) {
                    return status(400, null);
                }
            }
            for (JsonElement e : records) {
                JsonObject t = e.getAsJsonObject();
                String monthId = str(t, "targetMonthId").isEmpty() ? monthId(str(t, "targetMonth")) : str(t, "targetMonthId");
                JsonObject row = null;
                for (JsonObject stored : quantities(s, str(t, "mpoCode"), str(t, "targetYear"), str(t, "udItemNo"))) {
                    if (str(stored, "targetMonthId").equals(monthId)) {
                        row = stored;
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("mpoCode", str(t, "mpoCode"));
                    row.addProperty("targetYear", str(t, "targetYear"));
                    row.addProperty("udItemNo", str(t, "udItemNo"));
                    row.addProperty("targetMonthId", monthId);
                    row.addProperty("targetMonth", MONTHS[Integer.parseInt(monthId) - 1]);
                    row.addProperty("targetReqId", "PQ-" + str(t, "mpoCode") + "-" + str(t, "targetYear") + "-" + str(t, "udItemNo") + "-" + monthId);
                    s.table("targetProductQty").add(row);
                }
                row.addProperty("monthTargetQty", str(t, "monthTargetQty"));
                row.addProperty("reqStatusFlag", "0");
                t.addProperty("targetReqId", str(row, "targetReqId"));
            }
            for (JsonElement e : records) {
                e.getAsJsonObject().addProperty("message", "Target quantity of " + records.size() + " months saved");
            }
            return ok(records);
        });
        // Per MPO and month: the amount target (Tk) against the value of the product quantities.
        s.route("POST", "salesTarget/getTargetCompareInfo", r -> {
            JsonObject q = r.body.getAsJsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement ue : s.table("users")) {
                JsonObject user = ue.getAsJsonObject();
                String mpo = str(user, "reqById");
                if (!"MPO".equals(str(user, "userRole")) || "0".equals(str(user, "activationFlag")) || !isUnder(s, mpo, str(q, "mpoCode"))) {
                    continue;
                }
                for (int m = 1; m <= 12; m++) {
                    double amount = 0;
                    String group = null;
                    for (JsonElement e : s.table("targetInfos")) {
                        JsonObject row = e.getAsJsonObject();
                        if (str(row, "userCode").equals(mpo) && str(row, "targetYear").equals(str(q, "targetYear"))
                                && str(row, "salesProductType").equals(str(q, "productType"))
                                && str(row, "targetMonthId").equals(String.valueOf(m)) && groupMatches(str(q, "mktProductGroup"), str(row, "group"))) {
                            amount += number(levelAmount(row));
                            group = str(row, "group");
                        }
                    }
                    double value = 0;
                    for (JsonElement pe : s.table("targetProducts")) {
                        JsonObject product = pe.getAsJsonObject();
                        if (!str(product, "productType").equals(str(q, "productType"))
                                || !groupMatches(str(q, "mktProductGroup"), str(product, "mktProductGroup"))) {
                            continue;
                        }
                        for (JsonObject stored : quantities(s, mpo, str(q, "targetYear"), str(product, "udItemNo"))) {
                            if (str(stored, "targetMonthId").equals(String.valueOf(m))) {
                                value += number(str(stored, "monthTargetQty")) * number(str(product, "unitPrice"));
                            }
                        }
                    }
                    if (group == null && value == 0) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("mpoCode", mpo);
                    row.addProperty("userRole", "MPO");
                    row.addProperty("targetYear", str(q, "targetYear"));
                    row.addProperty("targetMonth", MONTHS[m - 1]);
                    row.addProperty("targetMonthId", String.valueOf(m));
                    row.addProperty("mktProductGroup", group == null ? str(q, "mktProductGroup") : group);
                    row.addProperty("monthTargetQty", plain(amount));
                    row.addProperty("targetQty19", plain(value));
                    out.add(row);
                }
            }
            return ok(out);
        });
        // The final submit of the product targets of an MPO (or of an AM's MPOs) for a year and
        // product type, kept in targetFinalSubmits.
        s.route("POST", "salesTarget/submitTargetProductQtyCompare", r -> {
            JsonObject q = r.body.getAsJsonObject();
            JsonObject stored = q.deepCopy();
            JsonObject reply = new JsonObject();
            if (str(q, "mpoCode").isEmpty() || str(q, "targetYear").isEmpty()) {
                reply.addProperty("message", "No MPO or year given");
                return ok(reply);
            }
            s.table("targetFinalSubmits").add(stored);
            // The quantities of the MPOs it covers are final now.
            for (JsonElement e : s.table("targetProductQty")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject product = s.find("targetProducts", "udItemNo", str(row, "udItemNo"));
                if (str(row, "targetYear").equals(str(q, "targetYear")) && isUnder(s, str(row, "mpoCode"), str(q, "mpoCode"))
                        && product != null && str(product, "productType").equals(str(q, "productType"))) {
                    row.addProperty("reqStatusFlag", "1");
                }
            }
            reply.addProperty("mpoCode", str(q, "mpoCode"));
            reply.addProperty("targetYear", str(q, "targetYear"));
            reply.addProperty("message", "Product target of " + str(q, "mpoCode") + " for " + str(q, "targetYear") + " submitted");
            return ok(reply);
        });
    }

    // ---- additional costs ----

    private static void registerCosts(StubServer s) {
        s.route("GET", "additionalcost/get-drug-month", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("drugMonths")) {
                if (str(e.getAsJsonObject(), "flag").equals(r.param("flag"))) {
                    out.add(e);
                }
            }
            return ok(out);
        });
        // The claims of a month made by the user or by anyone under the user.
        s.route("POST", "additionalcost/getAdditionalCostInfo", r -> {
            JsonObject q = r.body.getAsJsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("additionalCosts")) {
                JsonObject claim = e.getAsJsonObject();
                if (str(claim, "monthYyMm").equals(str(q, "monthYyMm")) && isUnder(s, str(claim, "mkgProfId"), str(q, "mkgProfId"))) {
                    out.add(claim);
                }
            }
            return ok(out);
        });
        // Approve (or, with cancelBy set, reject) a claim: only its next approver may; an approval
        // passes it on to the approver's own manager, the GM's is final.
        s.route("POST", "additionalcost/sendAdditionalCost", r -> {
            JsonObject sent = JsonParser.parseString(r.param("jsonString")).getAsJsonObject();
            JsonObject claim = s.find("additionalCosts", "mkgACostId", str(sent, "mkgACostId"));
            String actor = str(sent, "mkgProfId");
            if (claim == null) {
                return status(404, null);
            }
            if (!actor.equalsIgnoreCase(str(claim, "udNPvfBy")) || !str(claim, "cancelBy").isEmpty()) {
                return status(403, null);
            }
            if (!str(sent, "cancelBy").isEmpty()) {
                claim.addProperty("cancelBy", actor);
                claim.addProperty("cancelReason", str(sent, "cancelReason"));
                claim.addProperty("udNPvfBy", "");
            } else {
                JsonObject user = s.find("users", "reqById", actor);
                claim.addProperty("udPAvfBy", actor);
                // The flag is the level the claim has reached: the approver's position plus one.
                claim.addProperty("evfcStFg", String.valueOf(roleIndex(str(sent, "designationCode")) + 2));
                claim.addProperty("udNPvfBy", user == null ? "" : str(user, "parentId"));
            }
            JsonObject reply = claim.deepCopy();
            reply.addProperty("message", "Cost information updated");
            return ok(reply);
        });
        // Edit (quantity, price) or cancel one cost item; the claim's total follows.
        s.route("POST", "additionalcost/update-cost-details", r -> {
            JsonObject sent = r.body.getAsJsonObject();
            for (JsonElement e : s.table("additionalCosts")) {
                JsonObject claim = e.getAsJsonObject();
                if (!str(claim, "mkgACostId").equals(str(sent, "mkgACostId")) || !claim.has("additionalCostChdList")) {
                    continue;
                }
                double total = 0;
                JsonObject changed = null;
                for (JsonElement ce : claim.getAsJsonArray("additionalCostChdList")) {
                    JsonObject item = ce.getAsJsonObject();
                    if (str(item, "aCostDtlsId").equals(str(sent, "aCostDtlsId"))) {
                        for (String field : new String[]{"aCostQty", "unitPrice", "totalAmt", "updateBy", "updateReason", "cancelFlag", "cancelBy", "cancelReason"}) {
                            if (sent.has(field) && !sent.get(field).isJsonNull()) {
                                item.add(field, sent.get(field));
                            }
                        }
                        changed = item;
                    }
                    if (!"1".equals(str(item, "cancelFlag"))) {
                        total += number(str(item, "totalAmt"));
                    }
                }
                if (changed != null) {
                    claim.addProperty("totalAmount", total);
                    JsonObject reply = changed.deepCopy();
                    reply.addProperty("message", "Cost item updated");
                    return ok(reply);
                }
            }
            return status(404, null);
        });
    }

    // ---- printing requisitions: the user's own (self dashboard, table printRequisitions) and those
    // for a doctor (doctor facility, table printMaterials of the facilities block) ----

    /** A requisition the user makes for itself: its customer is the user (as PrintingRequestSend tells them apart). */
    private static boolean own(JsonObject info) {
        return !str(info, "mktCustomerCode").isEmpty() && str(info, "mktCustomerCode").equals(str(info, "mpoCode"));
    }

    /** The stored requisition of that id, and the table it is in. */
    private static JsonObject printRow(StubServer s, JsonObject sent, String[] table) {
        for (String name : new String[]{"printRequisitions", "printMaterials"}) {
            JsonObject row = s.find(name, "cgPrintMaterialReqId", str(sent, "cgPrintMaterialReqId"));
            if (row != null) {
                table[0] = name;
                return row;
            }
        }
        return null;
    }

    private static void registerPrinting(StubServer s) {
        // Requisitions of the customer (any when not sent) made by the MPO, or by the MPOs below a
        // manager's code, in the month; cancelled ones left out. A doctor's seeded row without a
        // month is of this month.
        s.route("POST", "facilityCategory/getPrintMaterialInfo", r -> {
            JsonObject q = r.body.getAsJsonObject();
            JsonObject asker = s.find("users", "reqById", str(q, "mpoCode"));
            List<String> team = asker == null || "MPO".equals(str(asker, "userRole")) ? null : FacilityRoutes.team(s, str(q, "mpoCode"));
            JsonArray out = new JsonArray();
            for (String table : new String[]{"printRequisitions", "printMaterials"}) {
                for (JsonElement e : s.table(table)) {
                    JsonObject row = e.getAsJsonObject();
                    boolean by = team == null ? FacilityRoutes.matches(row, q, "mpoCode") : team.contains(str(row, "mpoCode"));
                    if (by && FacilityRoutes.matches(row, q, "mktCustomerCode")
                            && (str(q, "facilityYYMM").isEmpty() || str(q, "facilityYYMM").equals(FacilityRoutes.rowMonth(row)))
                            && !"C".equals(str(row, "evfcStatusFlag"))) {
                        // The customer's name, which the app does not send: a customer's, or the user's own.
                        JsonObject copy = FacilityRoutes.withMonth(row);
                        String name = CoreRoutes.customerName(s, str(row, "mktCustomerCode"));
                        if (str(copy, "mktCustomerName").isEmpty()) {
                            copy.addProperty("mktCustomerName", name.isEmpty() ? str(s.find("users", "reqById", str(row, "mktCustomerCode")), "userFullName") : name);
                        }
                        out.add(copy);
                    }
                }
            }
            return ok(out);
        });
        // A new requisition, or a changed quantity of one already made.
        s.route("POST", "facilityCategory/submitPrintMaterialInfo", r -> {
            JsonObject sent = r.body.getAsJsonObject();
            String[] table = {null};
            JsonObject row = printRow(s, sent, table);
            JsonObject reply = new JsonObject();
            if (number(str(sent, "itemQty")) < 1) {
                return status(400, null);
            }
            if (row == null && !str(sent, "cgPrintMaterialReqId").isEmpty() && "U".equals(str(sent, "requestType"))) {
                return status(404, FacilityRoutes.message("No such printing request"));
            }
            if (row == null) {
                row = sent.deepCopy();
                // The app sends the item's id, not its name: joined from the print items.
                JsonObject item = s.find("printItems", "mmItemId", str(sent, "mmItemId"));
                if (item != null && str(row, "items_name").isEmpty()) row.addProperty("items_name", str(item, "items_name"));
                if (own(sent)) {
                    row.addProperty("cgPrintMaterialReqId", "PR" + (s.table("printRequisitions").size() + 1));
                    row.addProperty("evfcStatusFlag", "1");
                    // Made by the user, to be approved next by the user's manager.
                    JsonObject user = s.find("users", "reqById", str(sent, "mpoCode"));
                    row.addProperty("udpAvfBy", str(sent, "mpoCode"));
                    row.addProperty("udnPvfBy", user == null ? "" : str(user, "parentId"));
                    s.table("printRequisitions").add(row);
                    reply.addProperty("message", "Printing requisition saved");
                } else {
                    row.addProperty("cgPrintMaterialReqId", String.valueOf(FacilityRoutes.nextId(s, "printMaterials", "cgPrintMaterialReqId")));
                    FacilityRoutes.waitsAtMpo(s, row);
                    s.table("printMaterials").add(row);
                    reply.addProperty("message", "Printing request submitted");
                }
            } else if ("A".equals(str(sent, "requestType"))) {
                // An approval moves the requisition to the approver's level (AM 2, ZM 3 ...).
                row.addProperty("evfcStatusFlag", String.valueOf(java.util.List.of("MPO", "AM", "ZM", "SZM", "RSM", "ASM", "DSM", "SM", "GM")
                        .indexOf(str(sent, "designationCode")) + 1));
                row.addProperty("udpAvfBy", str(sent, "udCreatedBy"));
                JsonObject approver = s.find("users", "reqById", str(sent, "udCreatedBy"));
                row.addProperty("udnPvfBy", approver == null ? "" : str(approver, "parentId"));
                reply.addProperty("message", "Printing requisition approved");
            } else {
                row.addProperty("itemQty", str(sent, "itemQty"));
                reply.addProperty("message", table[0].equals("printRequisitions") ? "Printing requisition updated" : "Printing request updated");
            }
            reply.addProperty("cgPrintMaterialReqId", str(row, "cgPrintMaterialReqId"));
            reply.addProperty("insertFlag", 1);
            return ok(reply);
        });
        // The user's own requisition is kept as cancelled with its reason; a doctor's is deleted.
        s.route("POST", "facilityCategory/cancelPrintMaterialInfo", r -> {
            JsonObject sent = r.body.getAsJsonObject();
            String[] table = {null};
            JsonObject row = printRow(s, sent, table);
            if (row == null) {
                return status(404, null);
            }
            JsonObject reply = new JsonObject();
            if (table[0].equals("printRequisitions")) {
                row.addProperty("evfcStatusFlag", "C");
                row.addProperty("evfCoRemarks", str(sent, "evfCoRemarks"));
                reply.addProperty("message", "Printing requisition cancelled");
            } else {
                s.table("printMaterials").remove(row);
                reply.addProperty("message", "Printing request deleted");
                reply.addProperty("insertFlag", 1);
            }
            return ok(reply);
        });
    }

    // ---- tickets ----

    private static void registerTickets(StubServer s) {
        s.route("GET", "ticket/ticketLookupInfos", r -> ok(s.table("ticketLookup")));
        // A new ticket gets its id, date and the status "Open"; the project must be one of the lookup's.
        s.route("POST", "ticket/submitNewTicket", r -> {
            JsonObject ticket = r.body.getAsJsonObject().deepCopy();
            JsonObject lookup = s.table("ticketLookup").get(0).getAsJsonObject();
            JsonObject project = ticket.has("projects") ? ticket.getAsJsonObject("projects") : new JsonObject();
            JsonObject known = byId(lookup.getAsJsonArray("projectInfos"), "projectId", str(project, "projectId"));
            if (known == null || str(ticket, "ticketDescString").isEmpty() || str(ticket, "userCode").isEmpty()) {
                return status(400, null);
            }
            project.addProperty("projectName", str(known, "projectName"));
            JsonObject client = ticket.has("clients") ? ticket.getAsJsonObject("clients") : new JsonObject();
            JsonObject knownClient = byId(lookup.getAsJsonArray("clientInfos"), "clientId", str(client, "clientId"));
            if (knownClient != null) {
                ticket.add("clients", knownClient.deepCopy());
            }
            if (ticket.has("ticketPriority")) {
                JsonObject priority = byId(lookup.getAsJsonArray("ticketPriorityInfos"), "ticketPriorityId",
                        str(ticket.getAsJsonObject("ticketPriority"), "ticketPriorityId"));
                if (priority != null) {
                    ticket.add("ticketPriority", priority.deepCopy());
                }
            }
            ticket.addProperty("ticketId", "TK" + (s.table("tickets").size() + 1));
            ticket.addProperty("ticketDate", LocalDate.now().toString());
            ticket.add("ticketStatus", byId(lookup.getAsJsonArray("ticketStatusInfos"), "ticketStatusId", "1").deepCopy());
            ticket.addProperty("mailed", false);
            s.table("tickets").add(ticket);
            return ok(ticket);
        });
        s.route("GET", "ticket/getUserTicketInfos", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("tickets")) {
                if (str(e.getAsJsonObject(), "userCode").equals(r.param("userCode"))) {
                    out.add(e);
                }
            }
            return ok(out);
        });
        // The mail of new tickets (what NewTicketFragment calls after a submit): sends those not yet
        // mailed; status tells whether there was any.
        s.route("GET", "userInfo/updateUserInfo", r -> {
            boolean sent = false;
            for (JsonElement e : s.table("tickets")) {
                JsonObject ticket = e.getAsJsonObject();
                if (ticket.has("mailed") && !ticket.get("mailed").getAsBoolean()) {
                    ticket.addProperty("mailed", true);
                    sent = true;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", sent);
            return ok(reply);
        });
    }

    // ---- helpers ----

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** An empty group, "0" (herbal and unani) or H&U takes every group. */
    private static boolean groupMatches(String wanted, String group) {
        return wanted.isEmpty() || wanted.equals("0") || wanted.equalsIgnoreCase("H&U") || wanted.equalsIgnoreCase(group);
    }

    /** True when the user code is the manager's own or reaches it through the users' parentId chain. */
    private static boolean isUnder(StubServer s, String userCode, String manager) {
        String code = userCode;
        for (int i = 0; i < 12 && !code.isEmpty(); i++) {
            if (code.equals(manager)) {
                return true;
            }
            JsonObject user = s.find("users", "reqById", code);
            code = user == null ? "" : str(user, "parentId");
        }
        return false;
    }

    private static int roleIndex(String role) {
        for (int i = 0; i < ROLES.length; i++) {
            if (ROLES[i].equals(role)) {
                return i;
            }
        }
        return -1;
    }

    /** The highest level's amount set on a month row (final, then GM down to the MPO). */
    private static String levelAmount(JsonObject row) {
        if (!str(row, "finalTarget").isEmpty()) {
            return str(row, "finalTarget");
        }
        for (int i = ROLE_COLUMNS.length - 1; i >= 0; i--) {
            if (number(str(row, ROLE_COLUMNS[i])) > 0) {
                return str(row, ROLE_COLUMNS[i]);
            }
        }
        return "0";
    }

    private static List<JsonObject> quantities(StubServer s, String mpo, String year, String item) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("targetProductQty")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "mpoCode").equals(mpo) && str(row, "targetYear").equals(year) && str(row, "udItemNo").equals(item)) {
                out.add(row);
            }
        }
        return out;
    }

    private static String monthId(String month) {
        for (int i = 0; i < MONTHS.length; i++) {
            if (MONTHS[i].equalsIgnoreCase(month)) {
                return String.valueOf(i + 1);
            }
        }
        return "";
    }

    private static JsonObject byId(JsonArray rows, String field, String id) {
        for (JsonElement e : rows) {
            if (str(e.getAsJsonObject(), field).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static double number(String text) {
        return isNumber(text) ? Double.parseDouble(text) : 0;
    }

    private static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
