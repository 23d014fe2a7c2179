/*
 * Checks that screen labels follow the device language, starting in English through @Config and
 * switching to Chinese. Each test builds a screen, reads two labels, changes the qualifiers and
 * walks the screen through a restart, then reads the same labels again. The switch takes effect
 * only because the language is read again on restart as well as on create.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import uni.dcloud.io.uniplugin_module.R;

/** Labels follow the device's language on create, and again when the screen restarts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
public class LanguageTest {
    /**
     * setQualifiers changes the configuration the screen reads; the lifecycle walk then reaches
     * onRestart, where the language is read again.
     */
    private static void restartInChinese(ActivityController<? extends Activity> screen) {
        RuntimeEnvironment.setQualifiers("zh");
        // The order follows Android's own path from a resumed screen through restart back to
        // resumed; skipping stop leaves restart without effect.
        screen.pause().stop().restart().start().resume();
    }

    private static TextView view(ActivityController<? extends Activity> screen, int id) {
        return screen.get().findViewById(id);
    }

    @Test
    public void alarmScreenLabels() {
        // Created under the English qualifier, so the language code is not "zh" and the English
        // labels show.
        ActivityController<NativeAlarmActivity> screen = Robolectric.buildActivity(NativeAlarmActivity.class).setup();
        assertEquals("Alarm detail", view(screen, R.id.tv_alarm_langtitle).getText().toString());
        assertEquals("Device SN:", view(screen, R.id.tv_alarm_langno).getText().toString());

        restartInChinese(screen);
        assertEquals("故障详情", view(screen, R.id.tv_alarm_langtitle).getText().toString());
        assertEquals("设备序列号:", view(screen, R.id.tv_alarm_langno).getText().toString());
    }

    @Test
    public void placePickerLabels() {
        ActivityController<LocationActivity> screen = Robolectric.buildActivity(LocationActivity.class).setup();
        assertEquals("Location", view(screen, R.id.tv_station_langlocationtitle).getText().toString());
        // The search field's label is its hint, not its text, since the field starts empty.
        assertEquals("Search for a place", view(screen, R.id.et_station_look).getHint().toString());

        restartInChinese(screen);
        assertEquals("获取位置", view(screen, R.id.tv_station_langlocationtitle).getText().toString());
        assertEquals("查找位置", view(screen, R.id.et_station_look).getHint().toString());
    }
}
