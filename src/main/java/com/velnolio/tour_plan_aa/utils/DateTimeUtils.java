/*
 * Converts dates and months between string formats and fills month spinners with upper-case "MMM
 * yyyy" labels counted from the current month. It also opens date and time picker dialogs that
 * report zero-padded strings through DateTimeListener, and compares two parsed times or dates.
 * Apart from the month-name lookup, every formatter is created per call with Locale.US, so calls
 * share no formatter state. Most converters catch parse errors and return a fallback value
 * instead: null, an empty string, 0 or false, depending on the method.
 */
package com.velnolio.tour_plan_aa.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.velnolio.tour_plan_aa.R;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * yyMM is the compact month code, such as "2403" for March 2024, and MMMM yyyy is its display
     * form, "March 2024".
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String MMM_YYYY = "MMM yyyy";
    public static final String MMMM_YYYY = "MMMM yyyy";
    public static final String YYMM = "yyMM";

    /**
     * Turns a yyMM code into the full month display, e.g. "2403" becomes "March 2024", and returns
     * null when parsing fails. SimpleDateFormat places the two-digit year within 80 years before
     * and 20 years after the current time.
     */
    public static String dateFormation(String dateTime) {

        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(YYMM, Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat(MMMM_YYYY, Locale.US);
            Date oneWayTripDate = inputFormat.parse(dateTime);

            return outputFormat.format(oneWayTripDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Reverses dateFormation, so "March 2024" becomes "2403"; a string that fails to parse gives
     * null.
     */
    public static String sendDateTimeFormat(String dateTime) {

        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(MMMM_YYYY, Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat(YYMM, Locale.US);
            Date oneWayTripDate = inputFormat.parse(dateTime);

            return outputFormat.format(oneWayTripDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Adds an AM/PM marker to an hh:mm time. The input has no marker, so it is read as AM, e.g.
     * "09:30" becomes "09:30 AM"; a parse failure gives null.
     */
    public static String timeFormat(String time) {

        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm", Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
            Date oneWayTripDate = inputFormat.parse(time);

            return outputFormat.format(oneWayTripDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Reformats between any two patterns, e.g. ("2024-03-05", YYYY_MM_DD, MMM_YYYY) gives "Mar
     * 2024"; it returns an empty string rather than null when parsing fails or yields no date.
     */
    public static String parseDateTime(String sourceDT, String sourceFormat, String desiredFormat) {

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat(sourceFormat, Locale.US);

        try {
            Date date = sdf.parse(sourceDT);
            if (date == null) {
                return "";
            } else {
                SimpleDateFormat desiredDateFormat = new SimpleDateFormat(desiredFormat, Locale.US);
                return desiredDateFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the year after the current one as text, e.g. "2025" while the clock reads 2024.
     */
    public static String getYear() {

        Calendar next_year = Calendar.getInstance();
        next_year.add(Calendar.YEAR, 1);

        return String.valueOf(next_year.get(Calendar.YEAR));
    }


    public static String getCurrentYear() {
        Calendar now = Calendar.getInstance();
        return String.valueOf(now.get(Calendar.YEAR));
    }

    /**
     * Fills the spinner with the current month and the next, e.g. "MAR 2024" and "APR 2024", using
     * spinner_layout for both the closed view and the dropdown.
     */
    public static void loadMonth(Spinner monthSpinner, Context context) {

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(context, R.layout.spinner_layout, getMonthYear());
        monthAdapter.setDropDownViewResource(R.layout.spinner_layout);
        monthSpinner.setAdapter(monthAdapter);

    }


    /**
     * Lists the current month followed by the two before it, newest first, in the platform
     * dropdown layout.
     */
    public static void loadMonthThree(Spinner monthSpinner, Context context) {

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, getPrevMonth(3));
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);

    }

    /**
     * Lists the current month and the one before it, using the spinner_row layout.
     */
    public static void showLastMonth(Spinner monthSpinner, Context context) {

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(context, R.layout.spinner_row, getPrevMonth(2));
        monthAdapter.setDropDownViewResource(R.layout.spinner_row);
        monthSpinner.setAdapter(monthAdapter);

    }

    /**
     * A decisionId of 0 picks last month, 1 this month and 2 next month; any other value also
     * leaves this month. The label, e.g. "MAR 2024", is then turned into a yyMM code such as
     * "2403".
     */
    public static String getMonthDigitYymm(int decisionId) {

        Calendar targetMonth = Calendar.getInstance();

        if (decisionId == 0)
            targetMonth.add(Calendar.MONTH, -1);

        else if (decisionId == 1)
            targetMonth.add(Calendar.MONTH, 0);

        else if (decisionId == 2)
            targetMonth.add(Calendar.MONTH, 1);

        SimpleDateFormat monthDateFormat = new SimpleDateFormat(MMM_YYYY, Locale.US);
        String month_name = monthDateFormat.format(targetMonth.getTime()).toUpperCase();


        return getTargetMonthTwoDigit(month_name);
    }


    /**
     * Builds two labels, starting at the current month and stepping forward one month each time.
     * Calendar.add clamps the day, so starting on the 31st still gives consecutive months.
     */
    public static String[] getMonthYear() {

        Calendar calendar = Calendar.getInstance();
        String[] months = new String[2];
        for (int i = 0; i < months.length; i++) {
            SimpleDateFormat monthDateFormat = new SimpleDateFormat(MMM_YYYY, Locale.US);
            String month_name = monthDateFormat.format(calendar.getTime()).toUpperCase();
            months[i] = month_name;
            calendar.add(Calendar.MONTH, 1);
        }
        return months;
    }

    /**
     * Builds as many labels as the parameter asks for, starting at the current month and stepping
     * back one month each time; e.g. 3 gives this month and the two before it.
     */
    private static String[] getPrevMonth(int spinner) {
        Calendar calendar = Calendar.getInstance();

        String[] months = new String[spinner];
        for (int i = 0; i < months.length; i++) {
            SimpleDateFormat monthDateFormat = new SimpleDateFormat(MMM_YYYY, Locale.US);
            String month_name = monthDateFormat.format(calendar.getTime()).toUpperCase();
            months[i] = month_name;
            calendar.add(Calendar.MONTH, -1);
        }
        return months;
    }


    /**
     * Builds labels for the current and next month from the month-name table, cut to three letters
     * and upper-cased. An entry whose month index is 0 (January) gets the year after the current
     * one, so in December the pair reads "DEC 2024", "JAN 2025".
     */
    private static String[] getNowNextMonth() {

        Calendar targetMonth = Calendar.getInstance();
        int currentYear = targetMonth.get(Calendar.YEAR);
        int currentMonth = targetMonth.get(Calendar.MONTH);


        String[] months = new String[2];
        int[] monthsInt = new int[2];
        monthsInt[0] = currentMonth;


        if (currentMonth == 11)

            monthsInt[1] = 0;
        else
            monthsInt[1] = (currentMonth + 1);


        for (int i = 0; i < months.length; i++) {


            // getMonthForInt uses the device's default locale, unlike the Locale.US formatters in
            // the rest of this class, so the three-letter prefix follows the device language.
            String mo = getMonthForInt(monthsInt[i]);

            mo = mo.substring(0, Math.min(mo.length(), 3));

            if (monthsInt[i] == 0) {

                targetMonth.add(Calendar.YEAR, 1);
                int nextYear = targetMonth.get(Calendar.YEAR);

                months[i] = mo.toUpperCase() + " " + nextYear;
            } else {
                months[i] = mo.toUpperCase() + " " + currentYear;
            }
        }


        return months;
    }

    /**
     * Looks up the full month name for a 0-based index; an index outside 0..11 returns the literal
     * "month".
     */
    private static String getMonthForInt(int m) {
        String month = "month";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (m >= 0 && m <= 11) {
            month = months[m];
        }
        return month;
    }

    /**
     * Converts an upper-case "MMM yyyy" label into a six-digit yyyyMM code by taking the last four
     * characters as the year, e.g. "MAR 2024" gives "202403". Prefixes are matched
     * case-sensitively, so "Mar 2024" or an unknown month returns null; input of four characters
     * or fewer is used whole as the year part.
     */
    public static String getTargetMonth(String getMonth) {

        String myYear = "";
        if (getMonth.length() <= 4)
            myYear = getMonth;
        else
            myYear = getMonth.substring(getMonth.length() - 4);

        return (getMonth.startsWith("JAN")) ? myYear + "01" :
                (getMonth.startsWith("FEB")) ? myYear + "02" :
                        (getMonth.startsWith("MAR")) ? myYear + "03" :
                                (getMonth.startsWith("APR")) ? myYear + "04" :
                                        (getMonth.startsWith("MAY")) ? myYear + "05" :
                                                (getMonth.startsWith("JUN")) ? myYear + "06" :
                                                        (getMonth.startsWith("JUL")) ? myYear + "07" :
                                                                (getMonth.startsWith("AUG")) ? myYear + "08" :
                                                                        (getMonth.startsWith("SEP")) ? myYear + "09" :
                                                                                (getMonth.startsWith("OCT")) ? myYear + "10" :
                                                                                        (getMonth.startsWith("NOV")) ? myYear + "11" :
                                                                                                (getMonth.startsWith("DEC")) ? myYear + "12" :
                                                                                                        null;

    }

    /**
     * Uses the same mapping but keeps only the last two characters as the year, which gives the
     * four-digit yyMM code, e.g. "MAR 2024" gives "2403"; getMonthDigitYymm relies on this.
     */
    public static String getTargetMonthTwoDigit(String getMonth) {

        String myYear = "";
        if (getMonth.length() <= 2)
            myYear = getMonth;
        else
            myYear = getMonth.substring(getMonth.length() - 2);

        return (getMonth.startsWith("JAN")) ? myYear + "01" :
                (getMonth.startsWith("FEB")) ? myYear + "02" :
                        (getMonth.startsWith("MAR")) ? myYear + "03" :
                                (getMonth.startsWith("APR")) ? myYear + "04" :
                                        (getMonth.startsWith("MAY")) ? myYear + "05" :
                                                (getMonth.startsWith("JUN")) ? myYear + "06" :
                                                        (getMonth.startsWith("JUL")) ? myYear + "07" :
                                                                (getMonth.startsWith("AUG")) ? myYear + "08" :
                                                                        (getMonth.startsWith("SEP")) ? myYear + "09" :
                                                                                (getMonth.startsWith("OCT")) ? myYear + "10" :
                                                                                        (getMonth.startsWith("NOV")) ? myYear + "11" :
                                                                                                (getMonth.startsWith("DEC")) ? myYear + "12" :
                                                                                                        null;

    }


    /**
     * Reformats a date and returns the result as an int, e.g. ("15-03-2024", "dd-MM-yyyy",
     * "yyyyMMdd") gives 20240315. Empty input, a parse failure and output with any non-digit
     * character all give 0. The desired pattern must produce a value within int range, because
     * Integer.parseInt throws NumberFormatException for longer digit strings.
     */
    public static int convertStringDTToDigit(String sourceDT, String sourceFormat, String desiredFormat) {

        if (TextUtils.isEmpty(sourceDT))
            return 0;

        SimpleDateFormat sdf = new SimpleDateFormat(sourceFormat, Locale.US);

        try {
            Date date = sdf.parse(sourceDT);
            if (date == null) {
                return 0;
            } else {
                SimpleDateFormat desiredDateFormat = new SimpleDateFormat(desiredFormat, Locale.US);
                String output = desiredDateFormat.format(date);
                if (TextUtils.isEmpty(output))
                    return 0;
                else if (TextUtils.isDigitsOnly(output))
                    return Integer.parseInt(output);
                else
                    return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * Opens a date picker on today and reports the chosen day as "dd-MM-yyyy" through the
     * listener's date argument, passing null as the time.
     */
    public static void datePicker(Activity activity, DateTimeListener dateTimeListener) {

        final Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                (view, year, monthOfYear, dayOfMonth) -> {

                    String monthDecimal;
                    String dayDecimal;

                    dayDecimal = dayOfMonth + "";
                    if (dayOfMonth < 10) {
                        dayDecimal = "0" + dayDecimal;
                    }

                    // The picker's month is 0-based, so 1 is added before padding; e.g. 5 March
                    // arrives as monthOfYear 2 and becomes "05-03-2024".
                    monthDecimal = (monthOfYear + 1) + "";
                    if ((monthOfYear + 1) < 10) {
                        monthDecimal = "0" + monthDecimal;
                    }

                    String date = String.format(Locale.US, "%s-%s-%s", dayDecimal, monthDecimal, year);
                    dateTimeListener.onDateTimeSet(null, date);
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * Opens a 12-hour time picker on the current time and reports the choice as "hh:mm:00 AM/PM"
     * through the listener's time argument, passing null as the date.
     */
    public static void timePicker(Activity activity, DateTimeListener dateTimeListener) {

        final Calendar calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        // Launch Time Picker Dialog

        TimePickerDialog timePickerDialog = new TimePickerDialog(activity,
                (view, hourOfDay, minute) -> {

                    // hourOfDay arrives in the range 0..23. The marker is chosen first, then the
                    // hour is folded into 1..12, so 0 becomes 12 AM and 14:05 becomes "02:05:00
                    // PM".
                    String amPM = hourOfDay < 12 ? "AM" : "PM";
                    hourOfDay = hourOfDay % 12;

                    if (hourOfDay == 0) {
                        hourOfDay = 12;
                    }

                    String pickedHour = hourOfDay + "";
                    String pickedMins = minute + "";

                    if (hourOfDay < 10) {
                        pickedHour = "0" + pickedHour;
                    }
                    if (minute < 10) {
                        pickedMins = "0" + pickedMins;
                    }

                    String formattedTime = String.format(Locale.US, "%s:%s:00 %s", pickedHour, pickedMins, amPM);

                    dateTimeListener.onDateTimeSet(formattedTime, null);
                }, mHour, mMinute, false);

        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();

    }

    /**
     * Callback for the two pickers above: each call fills exactly one argument, time from
     * timePicker or date from datePicker, and leaves the other null.
     */
    public interface DateTimeListener {
        void onDateTimeSet(String time, String date);
    }

    /**
     * Parses both values as "hh:mm a", e.g. "09:00 AM" and "01:30 PM". The check is strict, so
     * equal times give false, and a value that fails to parse also gives false.
     */
    public static boolean isTimeBefore(String startTime, String endTime) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
            Date time1 = sdf.parse(startTime);
            Date time2 = sdf.parse(endTime);

            return time1.before(time2);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Makes the same strict comparison with a pattern supplied by the caller; a parse failure
     * gives false.
     */
    public static boolean isDateBefore(String startTime, String endTime, String format) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            Date time1 = sdf.parse(startTime);
            Date time2 = sdf.parse(endTime);

            return time1.before(time2);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }
}
