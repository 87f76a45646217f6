/*
 * Dates and times are formatted and parsed for the earn, futures and chart screens. Nearly every
 * method passes its arguments straight to the TimeUtils method of the same or a close name, so its
 * format, time zone and failure behaviour are those of TimeUtils. Only formatMiningDate and
 * formatCountdown add their own logic. The three format fields refer to the same objects as the
 * TimeUtils fields, so a change made through one is seen through the other.
 */
package com.callalio.app.Utils;

import android.text.SpannableString;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates and durations under the names the earn, futures and chart screens use. The formats are
 * those of {@link TimeUtils} (timestamps in seconds unless the name says millis), called here.
 */
public class DateUtils {

    /** Pattern of a range label over more than a day. */
    public static final String PATTERN_LONG_RANGE = "yyyy-MM-dd HH:mm";
    /** Pattern of a range label within a day or two. */
    public static final String PATTERN_SHORT_RANGE = "MM-dd HH:mm";

    /**
     * These are shared references, not copies, so a pattern or time zone set here also changes
     * what TimeUtils prints with them.
     */
    public static final SimpleDateFormat dateFormat = TimeUtils.dateFormat;
    public static final SimpleDateFormat monthDayTimeFormat = TimeUtils.monthDayTimeFormat;
    public static final SimpleDateFormat shortTimeFormat = TimeUtils.shortTimeFormat;

    /**
     * These three return milliseconds, unlike the formatters below that take seconds; divide by
     * 1000 before passing a result to formatTime or formatTimestamp.
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /** "yyyy-MM-dd" of a time in millis. */
    public static String formatDate(long millis) {
        // The millis are wrapped in a Date because TimeUtils.formatDate takes a Date, not a long.
        return TimeUtils.formatDate(new Date(millis), "yyyy-MM-dd");
    }

    /** A time in millis with the pattern. */
    public static String formatDate(long millis, String pattern) {
        return TimeUtils.formatDate(new Date(millis), pattern);
    }

    /** "yyyy-MM-dd" text shown with the pattern and suffix of two language keys. */
    public static String formatDate(String date, String patternKey, String suffixKey) {
        // The keys name language texts for the output pattern and suffix; formatDateWithKeys and
        // formatDateWithLabels make the same call.
        return TimeUtils.formatDateLocalizedSuffix(date, patternKey, suffixKey);
    }

    public static String formatDateWithKeys(String date, String patternKey, String suffixKey) {
        return TimeUtils.formatDateLocalizedSuffix(date, patternKey, suffixKey);
    }

    public static String formatDateWithLabels(String date, String patternKey, String suffixKey) {
        return TimeUtils.formatDateLocalizedSuffix(date, patternKey, suffixKey);
    }

    /** "yyyy-MM-dd" text shown with the given pattern text, then the suffix text. */
    public static String formatMiningDate(String date, String pattern, String suffix) {
        try {
            // Parsing uses Locale.US so the digits and separators of the input read the same on
            // any device locale; only the output follows the device locale.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            // For a year-month-day text, pattern "MM/dd" and suffix " UTC", the result is the
            // month and day joined by a slash, followed by " UTC".
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed) + suffix;
        } catch (ParseException | IllegalArgumentException | NullPointerException e) {
            // An unparseable date gives ParseException, a malformed pattern gives
            // IllegalArgumentException, and a null date or pattern gives NullPointerException;
            // each yields "" rather than a partial text.
            return "";
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" of a time in seconds. */
    public static String formatTime(long seconds) {
        return TimeUtils.formatSecondsDateTime(seconds);
    }

    public static String formatTime(long seconds, SimpleDateFormat format) {
        // formatTime and format with a SimpleDateFormat make the same call; the time is in
        // seconds.
        return TimeUtils.formatWithFormat(seconds, format);
    }

    public static String format(long seconds, SimpleDateFormat format) {
        return TimeUtils.formatWithFormat(seconds, format);
    }

    public static String formatTimestamp(long seconds) {
        return TimeUtils.formatSecondsDateTime(seconds);
    }

    /** "yyyy-MM-dd HH:mm" of a time in millis. */
    public static String formatDateTime(long millis) {
        // Unlike formatTime, this takes millis and drops the seconds field.
        return TimeUtils.formatDate(new Date(millis), "yyyy-MM-dd HH:mm");
    }

    /** A "yyyy-MM-dd" text as a date (now when it does not parse). */
    public static Date parseDate(String date) {
        // A failed parse returns the current time, so callers cannot tell bad input from a real
        // date of now.
        return TimeUtils.parseDateOrNow(date);
    }

    /** A remaining time in seconds as "HH:mm:ss". */
    public static String formatCountdown(long seconds) {
        // Negative remaining time is clamped to zero before the cast, so an overdue countdown
        // shows zero rather than a negative duration; 3725 passes through unchanged.
        return TimeUtils.formatDurationHms((int) Math.max(seconds, 0));
    }

    public static String formatSecondsDateTime(long timestamp) {
        return TimeUtils.formatSecondsDateTime(timestamp);
    }

    public static String formatDotMonthDay(long timestamp) {
        return TimeUtils.formatDotMonthDay(timestamp);
    }

    public static String formatWithFormat(long dateTime, SimpleDateFormat df) {
        return TimeUtils.formatWithFormat(dateTime, df);
    }

    public static String formatMillisAsDate(long timestamp) {
        return TimeUtils.formatMillisAsDate(timestamp);
    }

    public static String generateTimestampId() {
        return TimeUtils.generateTimestampId();
    }

    public static String formatSecondsAsDotDate(long seconds) {
        return TimeUtils.formatSecondsAsDotDate(seconds);
    }

    /**
     * With an explicit format, failure handling is that of TimeUtils.parseDate, not the now
     * fallback of the one-argument overload.
     */
    public static Date parseDate(String date,String format) {
        return TimeUtils.parseDate(date, format);
    }

    public static long parseDateToSeconds(String date) {
        return TimeUtils.parseDateToSeconds(date);
    }

    public static String formatSecondsHourMinute(long t) {
        return TimeUtils.formatSecondsHourMinute(t);
    }

    public static String formatTimeMonthDay(long dateTime) {
        return TimeUtils.formatTimeMonthDay(dateTime);
    }

    public static String formatMonthDaySeconds(long dateTime) {
        return TimeUtils.formatMonthDaySeconds(dateTime);
    }

    /**
     * The duration helpers take int seconds, while the timestamp formatters take long.
     */
    public static List<String> splitDurationParts(int seconds) {
        return TimeUtils.splitDurationParts(seconds);
    }

    /**
     * The color is passed through to TimeUtils to style the duration text inside the returned
     * span.
     */
    public static SpannableString formatColoredDuration(String format, long seconds, int color) {
        return TimeUtils.formatColoredDuration(format, seconds, color);
    }

    public static String formatMillisAsSlashDate(long timestamp) {
        return TimeUtils.formatMillisAsSlashDate(timestamp);
    }

    public static String formatShortYearTime(long dateTime) {
        return TimeUtils.formatShortYearTime(dateTime);
    }

    public static String formatMonthDay(long timestamp) {
        return TimeUtils.formatMonthDay(timestamp);
    }

    public static String formatSecondsDateMinute(long t) {
        return TimeUtils.formatSecondsDateMinute(t);
    }

    /**
     * The start date text is handed to TimeUtils as given; the result is in seconds, like
     * parseDateToSeconds.
     */
    public static long parseEndOfDaySeconds(String startDate) {
        return TimeUtils.parseEndOfDaySeconds(startDate);
    }

    public static String formatDateAsTime(Date date) {
        return TimeUtils.formatDateAsTime(date);
    }

    public static String formatTimeOfDay(long dateTime) {
        return TimeUtils.formatTimeOfDay(dateTime);
    }

    public static String formatDurationWithUnits(int seconds) {
        return TimeUtils.formatDurationWithUnits(seconds);
    }

    public static long parseDateTimeToSeconds(String date) {
        return TimeUtils.parseDateTimeToSeconds(date);
    }

    public static String formatDurationDhm(int seconds) {
        return TimeUtils.formatDurationDhm(seconds);
    }

    /**
     * The date here is a text, not a long; it is given to TimeUtils together with the pattern.
     */
    public static String formatTimestampWithPattern(String date, String pattern) {
        return TimeUtils.formatTimestampWithPattern(date, pattern);
    }

    public static String formatDateWithPattern(String date, String pattern) {
        return TimeUtils.formatDateWithPattern(date, pattern);
    }

    public static String formatDurationHoursOptional(int seconds) {
        return TimeUtils.formatDurationHoursOptional(seconds);
    }

    public static String formatDateStringToDateTime(String date) {
        return TimeUtils.formatDateStringToDateTime(date);
    }

    public static String formatEndOfDay(String startDate) {
        return TimeUtils.formatEndOfDay(startDate);
    }

    public static String formatDateAsDateTime(Date date) {
        return TimeUtils.formatDateAsDateTime(date);
    }

    public static String formatCurrentYearLocalized() {
        return TimeUtils.formatCurrentYearLocalized();
    }

    public static String formatYearMonthLocalized(String date) {
        return TimeUtils.formatYearMonthLocalized(date);
    }

    public static String reformatDateYearMonthDay(String date) {
        return TimeUtils.reformatDateYearMonthDay(date);
    }

    /**
     * The label text is passed to TimeUtils along with the duration in seconds.
     */
    public static String formatDurationWithLabel(long seconds, String label) {
        return TimeUtils.formatDurationWithLabel(seconds, label);
    }

    public static String formatDurationCompactHms(long seconds) {
        return TimeUtils.formatDurationCompactHms(seconds);
    }

    public static String formatDurationFullUnits(int seconds) {
        return TimeUtils.formatDurationFullUnits(seconds);
    }

    public static String formatMillisDateTime(long t) {
        return TimeUtils.formatMillisDateTime(t);
    }

    public static String formatTimeSecondsMonthDay(long dateTime) {
        return TimeUtils.formatTimeSecondsMonthDay(dateTime);
    }

    /**
     * Like the other pass-throughs, this adds no conversion; whether dateTime is seconds or millis
     * is decided by TimeUtils.formatSlashDateTime.
     */
    public static String formatSlashDateTime(long dateTime) {
        return TimeUtils.formatSlashDateTime(dateTime);
    }

}
