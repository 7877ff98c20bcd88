// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): date helpers.
package com.evmero.protocol.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import com.evmero.protocol.model.datas.TimeData;

public final class DayIndexUtil {
    private DayIndexUtil() {
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setLenient(false);
        return f;
    }

    private static Date parse(String pattern, String text) {
        try {
            return text == null || text.length() < pattern.length() ? null : format(pattern).parse(text.substring(0, pattern.length()));
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isValidDate(String date) {
        return parse("yyyy-MM-dd", date) != null;
    }

    public static boolean isValidDateTime(String dateTime) {
        return parse("yyyy-MM-dd HH:mm", dateTime) != null;
    }

    /** The date offset days from today, as yyyy-MM-dd. */
    public static String getDateByOffset(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return format("yyyy-MM-dd").format(c.getTime());
    }

    public static TimeData getTimeData(String date) {
        String[] p = date.split("-");
        return new TimeData(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    public static String currentDate() {
        return format("yyyy-MM-dd").format(new Date());
    }

    public static String currentDateTime() {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Minutes from the first time to the second (yyyy-MM-dd HH:mm:ss). */
    public static long timeDifference(String from, String to) {
        Date a = parse("yyyy-MM-dd HH:mm:ss", from);
        Date b = parse("yyyy-MM-dd HH:mm:ss", to);
        return a == null || b == null ? Long.MAX_VALUE : (b.getTime() - a.getTime()) / 60000;
    }

    /** Days from the first date to the second (yyyy-MM-dd). */
    public static long dayDifference(String from, String to) {
        Date a = parse("yyyy-MM-dd", from);
        Date b = parse("yyyy-MM-dd", to);
        return a == null || b == null ? Long.MIN_VALUE : Math.round((b.getTime() - a.getTime()) / 86400000.0);
    }
}
