package com.garvarel.orchestra.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The local notification plugin: the alarm it sets fires when the page asked.
 */
@RunWith(RobolectricTestRunner.class)
public class OFLocalNotificationTest {

    // the plugin's own names of its options (they are hidden in it)
    private static String key(int table, int offset, int value) throws Exception {
        Method decode = OFLocalNotification.class.getDeclaredMethod("decodeString", int.class, int.class, int.class);
        decode.setAccessible(true);
        return (String) decode.invoke(null, table, offset, value);
    }

    private static int strings(int index) throws Exception {
        Field strings = OFLocalNotification.class.getDeclaredField("STRINGS");
        strings.setAccessible(true);
        return ((byte[]) strings.get(null))[index];
    }

    private static ShadowAlarmManager.ScheduledAlarm schedule(String option, long value) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OFLocalNotification plugin = new OFLocalNotification();
        plugin.setContext(context);
        plugin.schedule(new JSONArray().put(new JSONObject().put(option, value).toString()), new JSONObject(), "cb");
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void theAlarmFiresAfterTheDelayOrAtTheTimeAsked() throws Exception {
        String delay = key(strings(16), strings(16) | 0x41, (strings(16) | 0x41) & 0x1f1);
        ShadowAlarmManager.ScheduledAlarm alarm = schedule(delay, 60000);
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.getTriggerAtMs());

        String second = key(strings(42), strings(42) | 0x60, 65);
        long at = System.currentTimeMillis() + 3600000;
        alarm = schedule(second, at);
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(at, alarm.getTriggerAtMs());
    }
}
