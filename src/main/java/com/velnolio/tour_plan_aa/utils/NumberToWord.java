package com.velnolio.tour_plan_aa.utils;

/**
 * Writes taka amounts the way they are read in Bangladesh: grouped in crore, lakh, thousand and
 * hundred, both in words ("ONE LAKH TWENTY THOUSAND ") and in figures ("1,20,000").
 */
public class NumberToWord {

    private static final String[] UNITS = {"", "ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN",
            "EIGHT", "NINE", "TEN", "ELEVEN", "TWELVE", "THIRTEEN", "FOURTEEN", "FIFTEEN", "SIXTEEN",
            "SEVENTEEN", "EIGHTEEN", "NINETEEN"};
    private static final String[] TENS = {"", "", "TWENTY", "THIRTY", "FORTY", "FIFTY", "SIXTY",
            "SEVENTY", "EIGHTY", "NINETY"};

    /**
     * The whole-number part of the given text in upper-case words, each word followed by a space
     * (so text can be appended directly). "0" gives "ZERO "; text that is not a number gives "".
     */
    public static String NumberToWord(String number) {
        long n;
        try {
            n = (long) Double.parseDouble(number.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        if (n == 0) {
            return "ZERO ";
        }
        StringBuilder sb = new StringBuilder();
        if (n < 0) {
            sb.append("MINUS ");
            n = -n;
        }
        long crore = n / 10000000;
        n %= 10000000;
        if (crore > 0) {
            // Amounts of a hundred crore and more are read as "<n> CRORE".
            sb.append(crore > 99 ? NumberToWord(String.valueOf(crore)) : twoDigits((int) crore)).append("CRORE ");
        }
        int lakh = (int) (n / 100000);
        n %= 100000;
        if (lakh > 0) {
            sb.append(twoDigits(lakh)).append("LAKH ");
        }
        int thousand = (int) (n / 1000);
        n %= 1000;
        if (thousand > 0) {
            sb.append(twoDigits(thousand)).append("THOUSAND ");
        }
        int hundred = (int) (n / 100);
        n %= 100;
        if (hundred > 0) {
            sb.append(UNITS[hundred]).append(" HUNDRED ");
        }
        if (n > 0) {
            sb.append(twoDigits((int) n));
        }
        return sb.toString();
    }

    private static String twoDigits(int n) {
        if (n < 20) {
            return UNITS[n] + " ";
        }
        String s = TENS[n / 10];
        if (n % 10 > 0) {
            s += " " + UNITS[n % 10];
        }
        return s + " ";
    }

    /**
     * The amount in figures with Bangladeshi grouping: the last three digits, then groups of two,
     * e.g. 12345678 gives "1,23,45,678".
     */
    public static String getTaka(int amount) {
        String digits = String.valueOf(Math.abs((long) amount));
        StringBuilder sb = new StringBuilder();
        int len = digits.length();
        if (len <= 3) {
            sb.append(digits);
        } else {
            String head = digits.substring(0, len - 3);
            String tail = digits.substring(len - 3);
            StringBuilder h = new StringBuilder();
            int i = head.length();
            while (i > 2) {
                h.insert(0, "," + head.substring(i - 2, i));
                i -= 2;
            }
            h.insert(0, head.substring(0, i));
            sb.append(h).append(',').append(tail);
        }
        if (amount < 0) {
            sb.insert(0, '-');
        }
        return sb.toString();
    }
}
