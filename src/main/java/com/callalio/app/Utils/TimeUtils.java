/*
 * Static helpers that convert between epoch values, date text and display text. Most timestamp
 * methods take epoch seconds and multiply by 1000 before building a Date; the formatMillis methods
 * and the Long passed to formatShared are read as milliseconds. The duration formatters split a
 * second count into days, hours, minutes and seconds with division and modulus, and many of them
 * append localized unit text from ResourceUtils. The shared SimpleDateFormat constants are reached
 * through parseShared and formatShared, which lock the instance; the other methods build a new
 * formatter per call in the default time zone. A parse failure gives 0, "0", "", null or the
 * current time, depending on the method.
 */
package com.callalio.app.Utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.callalio.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import app.resource.LangManager;
import resource.ResourceUtils;

public class TimeUtils {

    /**
     * Takes milliseconds, unlike the formatSeconds methods below it.
     */
    public static String formatMillisDateTime(long t){
        Date date = new Date(t);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
    public static String formatSecondsDateMinute(long t){
        Date date = new Date(t*1000);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
    public static String formatSecondsHourMinute(long t){
        Date date = new Date(t*1000);
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * Whole seconds are returned, and the millisecond part is dropped by integer division; text
     * that does not match the pattern gives 0.
     */
    public static long parseDateTimeToSeconds(String date) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long timestamp = df.parse(date).getTime();
            return timestamp/1000;
        } catch (ParseException e) {
            return 0;
        }
    }


    /**
     * For example, 90061 s gives s=1, m=1, h=1, d=1, so the result is "1", the day unit, "01", the
     * hour unit, and so on. The hour unit is looked up by key name rather than by resource id.
     */
    public static String formatDurationWithUnits(int seconds) {
        int s = seconds % 60;
        int m = seconds / 60 % 60;
        int h = seconds / 3600 % 24;
        int d = seconds / 86400;
        return new StringBuffer()
                .append(d)
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_DayUnit))
                .append(DigitalAmountFormatter.padTwoDigits(h))
                .append(ResourceUtils.getStringByKey("App_EllaTixComing_HourUnit"))
                .append(DigitalAmountFormatter.padTwoDigits(m))
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_MinuteUnit))
                .append(DigitalAmountFormatter.padTwoDigits(s))
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_SecondUnit))
                .toString();
    }

    /**
     * The day count and label appear only when d > 0, so 3725 s gives "01:02:05" and 90061 s gives
     * "1 label 01:01:01".
     */
    public static String formatDurationWithLabel(long seconds, String label) {
        int s = (int) (seconds % 60);
        int m = (int) (seconds / 60 % 60);
        int h = (int) (seconds / 3600 % 24);
        int d = (int) (seconds / 86400);
        StringBuffer sb = new StringBuffer();
        if (d > 0) {
            sb.append(d);
            sb.append(" " + label + " ");
            sb.append(DigitalAmountFormatter.padTwoDigits(h));
            sb.append(":");
            sb.append(DigitalAmountFormatter.padTwoDigits(m));
            sb.append(":");
            sb.append(DigitalAmountFormatter.padTwoDigits(s));
        } else {
            sb.append(DigitalAmountFormatter.padTwoDigits(h));
            sb.append(":");
            sb.append(DigitalAmountFormatter.padTwoDigits(m));
            sb.append(":");
            sb.append(DigitalAmountFormatter.padTwoDigits(s));
        }
        return sb.toString();
    }

    /**
     * Returns two entries: the day count, padded to at least two digits but not cut at 99, and
     * hours:minutes:seconds, e.g. 90061 gives ["01", "01:01:01"].
     */
    public static List<String> splitDurationParts(int seconds) {
        int s = seconds % 60;
        int m = seconds / 60 % 60;
        int h = seconds / 3600 % 24;
        int d = seconds / 86400;

        List<String> list = new ArrayList<>();
        list.add(d < 10 ? "0" + d : d + "");

        String timeFormat = "";
        timeFormat += h < 10 ? "0" + h : h + "";
        timeFormat += ":";
        timeFormat += m < 10 ? "0" + m : m + "";
        timeFormat += ":";
        timeFormat += s < 10 ? "0" + s : s + "";
        list.add(timeFormat);
        return list;
    }

    /**
     * 90061 s gives "1d 01h 01m 01s", and days are not padded.
     */
    public static String formatDurationDhms(int seconds) {
        int s = seconds % 60;
        int m = seconds / 60 % 60;
        int h = seconds / 3600 % 24;
        int d = seconds / 86400;
        return  new StringBuffer().append(d).append("d ").append(DigitalAmountFormatter.padTwoDigits(h))
                .append("h ").append(DigitalAmountFormatter.padTwoDigits(m)).append("m ").append(DigitalAmountFormatter.padTwoDigits(s)).append("s").toString();
    }

    /**
     * The numbers are unpadded, and a space follows the day, hour and minute units when
     * LangManager.isNotChinese() is true. The built text fills format through String.format, and
     * if that throws, the plain text is returned without colour.
     */
    public static SpannableString formatColoredDuration(String format, long seconds, int color) {
        boolean isForeign = LangManager.isNotChinese();
        long s = seconds % 60;
        long m = seconds / 60 % 60;
        long h = seconds / 3600 % 24;
        long d = seconds / 86400;
        StringBuffer sb = new StringBuffer();
        sb.append(d);
        sb.append(ResourceUtils.getString(R.string.App_EllaTixComing_DayUnit) + (isForeign ? " " : ""));
        sb.append("" + h);
        sb.append(ResourceUtils.getString(R.string.App_EllaTixComing_HourUnit) + (isForeign ? " " : ""));
        sb.append("" + m);
        sb.append(ResourceUtils.getString(R.string.App_EllaTixComing_MinuteUnit) + (isForeign ? " " : ""));
        sb.append("" + s);
        sb.append(ResourceUtils.getString(R.string.App_EllaTixComing_SecondUnit));
        SpannableString ss;
        try {
            String content = String.format(format, sb.toString());
            ss = new SpannableString(content);
            // Colour each number in turn, searching after the previous one
            int startIndex1 = content.indexOf(d + "");
            if (startIndex1 != -1) {
                ss.setSpan(new ForegroundColorSpan(color), startIndex1,
                        startIndex1 + ("" + d).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Each search starts just past the previous match, so equal values such as h=m=1
            // colour separate occurrences rather than the same digit twice.
            int startIndex2 = content.indexOf(h + "", startIndex1 + ("" + d).length());
            if (startIndex2 != -1) {
                ss.setSpan(new ForegroundColorSpan(color), startIndex2,
                        startIndex2 + ("" + h).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int startIndex3 = content.indexOf(m + "", startIndex2 + ("" + h).length());
            if (startIndex3 != -1) {
                ss.setSpan(new ForegroundColorSpan(color), startIndex3,
                        startIndex3 + ("" + m).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int startIndex4 = content.indexOf(s + "", startIndex3 + ("" + m).length());
            if (startIndex4 != -1) {
                ss.setSpan(new ForegroundColorSpan(color), startIndex4,
                        startIndex4 + ("" + s).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            ss = new SpannableString(sb.toString());
        }
        return ss;
    }

    /**
     * Like formatDurationFullUnits but stops at minutes, e.g. 90061 gives 1 day, 01 hours and 01
     * minutes.
     */
    public static String formatDurationDhm(int seconds) {

        int m = seconds / 60 % 60;
        int h = seconds / 3600 % 24;
        int d = seconds / 86400;
        return new StringBuffer()
                .append(d)
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_DayUnit))
                .append(DigitalAmountFormatter.padTwoDigits(h))
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_HourUnit))
                .append(DigitalAmountFormatter.padTwoDigits(m))
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_MinuteUnit))
                .toString();
    }

    /**
     * Days are dropped and hours wrap at 24, so 90061 s gives "01h 01m 01s", the same as 3661 s.
     */
    public static String formatDurationHms(int seconds) {
        int s = seconds % 60;
        int m = seconds / 60 % 60;
        int h = seconds / 3600 % 24;
        return  new StringBuffer()
                .append(DigitalAmountFormatter.padTwoDigits(h))
                .append("h ").append(DigitalAmountFormatter.padTwoDigits(m)).append("m ").append(DigitalAmountFormatter.padTwoDigits(s)).append("s").toString();
    }

    /**
     * Same values as formatDurationHms without the spaces, e.g. "01h01m01s".
     */
    public static String formatDurationHmsCompact(int seconds) {
        int s = seconds % 60;
        int m = seconds / 60 % 60;
        int h = seconds / 3600 % 24;
        return  new StringBuffer()
                .append(DigitalAmountFormatter.padTwoDigits(h))
                .append("h").append(DigitalAmountFormatter.padTwoDigits(m)).append("m").append(DigitalAmountFormatter.padTwoDigits(s)).append("s").toString();
    }

    /**
     * Gives the same layout as formatDurationWithUnits, but the hour unit here comes from the
     * resource id.
     */
    public static String formatDurationFullUnits(int seconds) {

        int s = seconds % 60;
        int m = seconds / 60 % 60;
        int h = seconds / 3600 % 24;
        int d = seconds / 86400;

        return new StringBuffer()
                .append(d)
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_DayUnit))
                .append(DigitalAmountFormatter.padTwoDigits(h))
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_HourUnit))
                .append(DigitalAmountFormatter.padTwoDigits(m))
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_MinuteUnit))
                .append(DigitalAmountFormatter.padTwoDigits(s))
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_SecondUnit))
                .toString();
    }

    /**
     * The hour part is left out when hours are zero, and days never appear, e.g. 125 s gives "02"
     * with the minute unit and "05" with the second unit.
     */
    public static String formatDurationHoursOptional(int seconds) {

        int s = seconds % 60;
        int m = seconds / 60 % 60;
        int h = seconds / 3600 % 24;
        int d = seconds / 86400;

        StringBuffer sb = new StringBuffer();
        if (h > 0) {
            sb.append(DigitalAmountFormatter.padTwoDigits(h));
            sb.append(ResourceUtils.getString(R.string.App_EllaTixComing_HourUnit));
        }
        sb.append(DigitalAmountFormatter.padTwoDigits(m))
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_MinuteUnit))
                .append(DigitalAmountFormatter.padTwoDigits(s))
                .append(ResourceUtils.getString(R.string.App_EllaTixComing_SecondUnit));
        return sb.toString();
    }

    /**
     * Unpadded; hours and minutes appear only when non-zero, and seconds always do, e.g. 3605
     * gives "1h5s" and 0 gives "0s".
     */
    public static String formatDurationCompactHms(long seconds) {
        long s = seconds % 60;
        long m = seconds / 60 % 60;
        long h = seconds / 3600 % 24;
        long d = seconds / 86400;
        StringBuffer sb = new StringBuffer();
        if (h > 0) {
            sb.append(h);
            sb.append("h");

        }
        if (m > 0) {
            sb.append(m);
            sb.append("m");
        }

        sb.append(s)
                .append("s");
        return sb.toString();
    }

    /**
     * Returns null when the text does not parse.
     */
    public static Date parseDate(String date,String format) {
        DateFormat df = new SimpleDateFormat(format);
        Date parsedDate = null;
        try {
            parsedDate = df.parse(date);
        } catch (ParseException e) {

        }
        return parsedDate;
    }
    /**
     * The input must be yyyy-MM-dd, read through the shared dateFormat; the output joins month and
     * day with no separator (yyyy-MMdd). It returns "" on failure.
     */
    public static String reformatDateYearMonthDay(String date) {
        String formatDate = "";
        try {
            Date parsedDate = parseShared(dateFormat, date);
            formatDate = new SimpleDateFormat("yyyy-MMdd").format(parsedDate);
        } catch (ParseException e) {

        }
        return formatDate;
    }
    /**
     * The input is yyyy-MM-dd and the output follows the caller's pattern; an unparseable date
     * gives "".
     */
    public static String formatDateWithPattern(String date, String pattern) {
        String formatDate = "";
        try {
            Date parsedDate = parseShared(dateFormat, date);
            formatDate = new SimpleDateFormat(pattern).format(parsedDate);
        } catch (ParseException e) {

        }
        return formatDate;
    }

    /**
     * Both arguments are resource keys, not literal text: prefix resolves to a date pattern and
     * suffix to text appended after it.
     */
    public static String formatDateLocalizedSuffix(String date, String prefix, String suffix) {
        String formatDate = "";
        try {
            Date parsedDate = parseShared(dateFormat, date);
            formatDate = new SimpleDateFormat(ResourceUtils.getStringByKey(prefix))
                    .format(parsedDate) + ResourceUtils.getStringByKey(suffix);
        } catch (ParseException e) {

        }
        return formatDate;
    }


    /**
     * The input is seconds as text; DateFormat.format(Object) reads the resulting Long as
     * milliseconds, hence the multiplication by 1000.
     */
    public static String formatMonthDayFromTimestamp(String date) {
        long timestamp = NumberUtils.toLongOrZero(date);
        return new SimpleDateFormat("MM-dd")
                .format(timestamp * 1000);
    }

    /**
     * The year_str resource is used as the date pattern itself.
     */
    public static String formatCurrentYearLocalized() {
        Date date = new Date();
        return new SimpleDateFormat(ResourceUtils.getString(R.string.year_str)).format(date);
    }

    /**
     * Takes year-month text (yyyy-MM) and re-formats it with the year_str pattern; it gives "" on
     * failure.
     */
    public static String formatYearMonthLocalized(String date) {
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        String formatDate = "";
        try {
            Date parsedDate = df.parse(date);
            formatDate = new SimpleDateFormat(ResourceUtils.getString(R.string.year_str)).format(parsedDate);
        } catch (ParseException e) {

        }
        return formatDate;
    }

    /**
     * Long.parseLong throws NumberFormatException on non-numeric text, so a bad input raises an
     * exception here rather than returning a default.
     */
    public static String formatTimestampWithPattern(String date, String pattern) {
        long timestamp = Long.parseLong(date);
        return new SimpleDateFormat(pattern).format(timestamp * 1000);
    }

    /**
     * Parses in GMT+8 whatever the device zone is, and returns null on failure.
     */
    public static Date parseDateGmt8(String date, String pattern) {
        DateFormat df = new SimpleDateFormat(pattern);
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date parsedDate = null;
        try {
            parsedDate = df.parse(date);
        } catch (ParseException e) {

        }
        return parsedDate;
    }


    // Reads the local wall-clock time as if it were GMT+8
    public static Long getCurrentTimeGmt8() {
        // For a device on UTC at 12:00, the text "12-00-00" is read as 12:00 GMT+8, giving
        // milliseconds eight hours earlier than now. If the parse fails, the raw current time is
        // returned.
        long time = System.currentTimeMillis();
        String newTime = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(time);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date parsedDate = null;
        try {
            parsedDate = df.parse(newTime);
        } catch (Exception e) {

        }
        return parsedDate == null ? time : parsedDate.getTime();
    }


    /**
     * A null date gives null, and a null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
     */
    public static String formatDate(Date date, String fmt) {
        if (date == null) {
            return null;
        }
        String def = "yyyy-MM-dd HH:mm:ss";
        if (fmt == null || fmt.length() == 0) {
            fmt = def;
        }
        DateFormat format = new SimpleDateFormat(fmt);
        return format.format(date);
    }

    /**
     * These instances are shared across calls, and code here reaches them only through parseShared
     * and formatShared so that use is serialized.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat shortYearTimeFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    public static final SimpleDateFormat dotMonthDayFormat = new SimpleDateFormat("MM.dd");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    /**
     * SimpleDateFormat keeps mutable calendar state during parse and format, so concurrent use of
     * one instance needs this lock.
     */
    private static Date parseShared(SimpleDateFormat df, String text) throws ParseException {
        synchronized (df) {
            return df.parse(text);
        }
    }

    private static String formatShared(SimpleDateFormat df, Object value) {
        synchronized (df) {
            return df.format(value);
        }
    }

    public static String formatDateAsDateTime(Date date) {
        return formatShared(dateTimeFormat, date);
    }

    public static String formatDateAsTime(Date date) {
        return formatShared(timeFormat, date);
    }

    /**
     * Takes seconds and formats them with dots, as yyyy.MM.dd.
     */
    public static String formatSecondsAsDotDate(long seconds) {
        Date date = new Date(seconds * 1000L);
        return new SimpleDateFormat("yyyy.MM.dd").format(date);
    }

    /**
     * A parse failure gives the current time, so the caller cannot tell bad input from a real
     * date.
     */
    public static Date parseDateOrNow(String date) {
        try {
            return parseShared(slashDateFormat, date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * Turns yyyy/MM/dd into yyyy-MM-dd HH:mm:ss at local midnight, and gives "0" on failure.
     */
    public static String formatDateStringToDateTime(String date) {
        try {
            Date parsedDate = parseShared(slashDateFormat, date);
            return formatShared(dateTimeFormat, parsedDate);
        } catch (ParseException e) {
            return "0";
        }
    }

    public static String formatMillisAsDate(long timestamp) {
        Date date = new Date(timestamp);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String formatMillisAsSlashDate(long timestamp) {
        Date date = new Date(timestamp);
        return new SimpleDateFormat("yyyy/MM/dd").format(date);
    }

    /**
     * Adds 86,399,000 ms (one day less one second), which fits in int, so the result is 23:59:59
     * of the parsed day.
     */
    public static String formatEndOfDay(String startDate) {
        try {
            Date start = parseShared(slashDateFormat, startDate);
            Date end = new Date(start.getTime() + 24 * 60 * 60 * 1000 - 1000);
            return formatShared(dateTimeFormat, end);
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * Returns the day's start in seconds plus 86,399, i.e. the last second of that day, or 0 on
     * failure.
     */
    public static long parseEndOfDaySeconds(String startDate) {
        try {
            Date start = parseShared(slashDateFormat, startDate);
            return (start.getTime()/1000) + 24 * 60 * 60 - 1;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The long is boxed and read by format(Object) as milliseconds, unlike the seconds-based
     * methods.
     */
    public static String formatDotMonthDay(long timestamp) {
        return formatShared(dotMonthDayFormat, timestamp);
    }

    public static String formatMonthDay(long timestamp) {
        return formatShared(monthDayFormat, timestamp);
    }

    /**
     * Fourteen digits of local time are followed by an unpadded random value from 0 to 99, so the
     * result is 15 or 16 digits long.
     */
    public static String generateTimestampId() {
        long long_time = System.currentTimeMillis();
        java.sql.Date date = new java.sql.Date(long_time);
        SimpleDateFormat sdg = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = sdg.format(date);
        Random random = new Random();
        return str + random.nextInt(100);
    }

    /**
     * Takes seconds; the pattern holds literal month and day characters around MM and dd.
     */
    public static String formatChineseMonthDayTime(long dateTime) {
        DateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
        Date d = new Date(dateTime * 1000);
        String formatDate = df.format(d);
        return df.format(d);
    }

    /**
     * Returns the local-midnight start of a yyyy/MM/dd date in seconds, or 0 on failure.
     */
    public static long parseDateToSeconds(String date) {
        try {
            Date d = parseShared(slashDateFormat, date);
            return d.getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Takes seconds and shows only the time of day (HH:mm:ss).
     */
    public static String formatTimeOfDay(long dateTime) {
        Date d = new Date(dateTime * 1000);
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        return df.format(d);
    }

    public static String formatShortYearTime(long dateTime) {
        Date d = new Date(dateTime * 1000);
        SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm");
        return df.format(d);
    }

    /**
     * Takes seconds and formats with the caller's formatter, locking on it as with the shared
     * constants.
     */
    public static String formatWithFormat(long dateTime, SimpleDateFormat df) {
        Date d = new Date(dateTime * 1000);
        return formatShared(df, d);
    }

    public static String formatMonthDaySeconds(long dateTime) {
        Date d = new Date(dateTime * 1000);
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss");
        return df.format(d);
    }

    /**
     * Takes seconds; the time comes before month/day here.
     */
    public static String formatTimeMonthDay(long dateTime) {
        Date d = new Date(dateTime * 1000);
        SimpleDateFormat df = new SimpleDateFormat("HH:mm MM/dd");
        return df.format(d);
    }

    public static String formatTimeSecondsMonthDay(long dateTime) {
        Date d = new Date(dateTime * 1000);
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss MM/dd");
        return df.format(d);
    }

    /**
     * Takes seconds; the output is the full date and time with slashes.
     */
    public static String formatSlashDateTime(long dateTime) {
        Date d = new Date(dateTime * 1000);
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return df.format(d);
    }

    /**
     * Takes seconds and gives the same pattern as formatMillisDateTime.
     */
    public static String formatSecondsDateTime(long timestamp) {
        Date date = new Date(timestamp * 1000);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

}
