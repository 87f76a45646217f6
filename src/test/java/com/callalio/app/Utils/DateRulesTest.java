/*
 * Checks how DateUtils turns epoch values into local date text and back, and how it splits second
 * counts into days, hours, minutes and seconds. The first test fixes the JVM default zone and puts
 * the old one back in a finally block, because the formatters read the default zone. The second
 * test needs no zone, because it only splits plain second counts.
 */
package com.callalio.app.Utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    @Test
    public void timestampsAreShownInTheDeviceZoneSecondsOrMillisAsNamed() {
        // The zone is saved so that it can be restored afterwards; GMT+08:00 moves 22:13:20 UTC
        // onto the next calendar day, so a UTC result would fail the checks.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            long seconds = 1700000000L; // 2023-11-14 22:13:20 UTC
            // 1700000000 s is 22:13:20 UTC; plus 8 h that is 06:13:20 on 2023-11-15. The
            // millisecond-based calls get seconds * 1000.
            assertEquals("2023-11-15 06:13:20", DateUtils.formatTime(seconds));
            assertEquals("2023-11-15 06:13", DateUtils.formatSecondsDateMinute(seconds));
            assertEquals("2023-11-15 06:13", DateUtils.formatDateTime(seconds * 1000));
            assertEquals("11/15 06:13", DateUtils.formatDate(seconds * 1000, "MM/dd HH:mm"));
            // Parsing the shown text returns the same seconds; text in another pattern gives 0
            // rather than an exception.
            assertEquals(seconds, DateUtils.parseDateTimeToSeconds("2023-11-15 06:13:20"));
            assertEquals(0, DateUtils.parseDateTimeToSeconds("15.11.2023"));
            assertEquals("", DateUtils.formatDateWithPattern("bad", "MM/dd"));
            // end of day: midnight of the date plus 23:59:59 (shared formats, zone of their first use)
            assertEquals("2023-11-15 23:59:59", DateUtils.formatEndOfDay("2023/11/15"));
            assertEquals(86399, DateUtils.parseEndOfDaySeconds("2023/11/15") - DateUtils.parseDateToSeconds("2023/11/15"));
            // A bad end-of-day input gives "0", while formatDateWithPattern above gives "" for bad
            // input.
            assertEquals("0", DateUtils.formatEndOfDay("x"));
        } finally {
            // Without this restore, later tests in the same JVM would still run in GMT+08:00.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void durationsSplitIntoDaysHoursMinutesSeconds() {
        // 90061 = 86400 + 3600 + 60 + 1, that is 1 day 1 h 1 m 1 s; the countdown text leaves the
        // day out.
        assertEquals("01h 01m 01s", DateUtils.formatCountdown(90061));
        assertEquals("1 d 01:01:01", DateUtils.formatDurationWithLabel(90061, "d"));
        // 3725 s is less than a day (1 h 2 m 5 s), so no day count or label comes first.
        assertEquals("01:02:05", DateUtils.formatDurationWithLabel(3725, "d"));
        assertEquals(Arrays.asList("01", "01:01:01"), DateUtils.splitDurationParts(90061));
        // 3605 s is 1 h 0 m 5 s; the compact form drops the zero minutes.
        assertEquals("1h5s", DateUtils.formatDurationCompactHms(3605));
        assertEquals("0s", DateUtils.formatDurationCompactHms(0));
    }
}
