/*
 * Static helpers for blank-text checks and for user designation codes: one compares a code with
 * the role kept in preferences, the other turns a code into the numeric value of a Designation
 * constant.
 */
package com.velnolio.tour_plan_aa.utils;

import android.app.Activity;
import android.content.Context;

import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.storage.PrefUtils;

import java.util.Objects;

import static com.velnolio.tour_plan_aa.utils.ATICommonConstants.AM;
import static com.velnolio.tour_plan_aa.utils.ATICommonConstants.ASM;
import static com.velnolio.tour_plan_aa.utils.ATICommonConstants.DSM;
import static com.velnolio.tour_plan_aa.utils.ATICommonConstants.GM;
import static com.velnolio.tour_plan_aa.utils.ATICommonConstants.MPO;
import static com.velnolio.tour_plan_aa.utils.ATICommonConstants.RSM;
import static com.velnolio.tour_plan_aa.utils.ATICommonConstants.SM;
import static com.velnolio.tour_plan_aa.utils.ATICommonConstants.SZM;
import static com.velnolio.tour_plan_aa.utils.ATICommonConstants.ZM;

public class ATICommonUtils {

    private ATICommonUtils() {
    }

    /**
     * Null, empty and whitespace-only text all count as empty, e.g. "   " returns true because the
     * text is trimmed before its length is checked.
     */
    public static boolean isStringEmpty(CharSequence cs) {
        return cs == null || cs.toString().trim().length() == 0;
    }

    /**
     * The comparison ignores case, so a stored role of "asm" matches ASM; if the role lookup
     * returns null, requireNonNull throws NullPointerException instead of returning false.
     */
    public static boolean isValidUser(String designation, Activity activity) {
        return Objects.requireNonNull(PrefUtils.getuserRole(activity)).equalsIgnoreCase(designation);
    }

    //get employee designation value
    public static int getUserDesigPos(String userDesignation) {

        // Matching is exact and case-sensitive, a null code throws NullPointerException from the
        // string switch, and unknown codes give 0; AM maps to the value of Designation.EX.
        switch (userDesignation) {

            case MPO:
                return Designation.MPO.getValue();
            case ASM:
                return Designation.ASM.getValue();
            case SM:
                return Designation.SM.getValue();
            case RSM:
                return Designation.RSM.getValue();
            case GM:
                return Designation.GM.getValue();
            case ZM:
                return Designation.ZM.getValue();
            case DSM:
                return Designation.DSM.getValue();
            case SZM:
                return Designation.SZM.getValue();
            case AM:
                return Designation.EX.getValue();
            default:
                return 0;
        }
    }
}
