/*
 * Converts between timestamps and text in the yyyy-MM-dd HH:mm:ss layout, shifts such text between
 * the device's default time zone and UTC, and checks whether a timestamp falls on the current
 * calendar day. Two shared formatters work in the default zone, while the zone conversions build
 * their own formatter on each call.
 */
package it.openreply.qmaplibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static final String TAG = DateUtils.class.getSimpleName();

    /**
     * No time zone is set, so these format and parse in the device's default zone.
     */
    private static SimpleDateFormat dateFormatterWithHour = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY);
    private static SimpleDateFormat dateFormatterOnlyDay = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);

    public static String formatGpxDate(long timestamp) {
        String timeStampString = "";
        try {
            timeStampString = dateFormatterWithHour.format(new Date(timestamp));
            // Swapping the space for T gives yyyy-MM-ddTHH:mm:ss text with no zone suffix; on any
            // failure the empty string is returned.
            timeStampString = timeStampString.replace(" ", "T");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeStampString;
    }

    public static String convertTimeLocalToUTCString(String timeLocal) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());
        // Throws ParseException if the text does not begin with the pattern. The Date holds the
        // instant, and only the output zone changes below.
        Date date = sdf.parse(timeLocal);

        //Converting it into UTC
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(date);
    }

    public static String convertUTCToToTimeLocalString(String timeUTC) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = sdf.parse(timeUTC);

        //Converting it into local
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());

        return sdf.format(date);
    }

    public static Date convertUTCToToTimeLocal(String timeUTC) throws ParseException {
        // Parsing the local text with the default-zone formatter yields the same instant as the
        // UTC input, at whole-second precision.
        return dateFormatterWithHour.parse(convertUTCToToTimeLocalString(timeUTC));
    }

    public static boolean isTodayDay(long timeStampSelected) {

        boolean todayDay = false;

        try {

            // Formatting then parsing drops the time of day and leaves local midnight, so equal
            // midnights mean the same day.
            Date selectedDate = dateFormatterOnlyDay.parse(dateFormatterOnlyDay.format(timeStampSelected));
            long timeSelected = selectedDate.getTime();

            Date dateNow = dateFormatterOnlyDay.parse(dateFormatterOnlyDay.format(Calendar.getInstance().getTimeInMillis()));
            long timeNow = dateNow.getTime();

            todayDay = timeSelected == timeNow;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return todayDay;

    }
}
