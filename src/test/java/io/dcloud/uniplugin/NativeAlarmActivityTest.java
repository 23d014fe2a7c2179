/*
 * Opens the alarm screen the way gotoAlarmDetail asks the host to and checks what it shows. A
 * fixed alarm JSON is completed with a reason and a solution. The tests check the map centre, zoom
 * and marker, and each text field, including the "--" shown for empty texts and the empty screen
 * left by a null alarm.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;

import io.dcloud.feature.uniapp.AbsSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

@RunWith(RobolectricTestRunner.class)
public class NativeAlarmActivityTest {
    /**
     * Format string whose two %s fill reason and solution; the other fields stay fixed.
     */
    static final String ALARM = "{\"lat\":31.3170,\"lng\":120.6730,\"stationName\":\"园区一号电站\","
            + "\"serialNo\":\"SN-0042\",\"model\":\"INV-50K\",\"alarmType\":\"电网过压\",\"levelWord\":\"严重\","
            + "\"state\":\"未处理\",\"utc\":\"2026-12-01 08:30:00\",\"reason\":\"%s\",\"solution\":\"%s\"}";

    /** Opens the alarm screen as gotoAlarmDetail asks the host to. */
    private static NativeAlarmActivity open(String alarmJson) {
        // Each open makes its own host and module, so tests share no state.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InvokeModule module = new InvokeModule();
        module.mUniSDKInstance = new AbsSDKInstance(host);
        module.gotoAlarmDetail(alarmJson);
        // The started Intent carries the JSON as its "alarm" extra, which the screen reads.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(NativeAlarmActivity.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmIsShownOnTheMapAndInItsFields() {
        NativeAlarmActivity screen = open(String.format(ALARM, "母线电压过高", "检查电网电压"));

        // The map is centred on the alarm's coordinates.
        assertEquals(31.3170, screen.baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(120.6730, screen.baiduMap.getMapStatus().target.longitude, 1e-9);
        assertEquals(15f, screen.baiduMap.getMapStatus().zoom, 0);
        List<Marker> markers = screen.baiduMap.getMarkers();
        // One marker, placed at the alarm.
        assertEquals(1, markers.size());
        assertEquals(120.6730, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals("园区一号电站", text(screen, R.id.tv_alarm_station));
        assertEquals("SN-0042", text(screen, R.id.tv_alarm_no));
        assertEquals("INV-50K", text(screen, R.id.tv_alarm_type));
        assertEquals("电网过压", text(screen, R.id.tv_alarm_broken));
        assertEquals("严重", text(screen, R.id.tv_alarm_level));
        assertEquals("未处理", text(screen, R.id.tv_alarm_status));
        assertEquals("2026-12-01 08:30:00", text(screen, R.id.tv_alarm_occurtime));
        assertEquals("母线电压过高", text(screen, R.id.et_alarm_occureason));
        assertEquals("检查电网电压", text(screen, R.id.et_alarm_advice));
    }

    @Test
    public void emptyReasonAndSolutionShowDashes() {
        // Empty reason and solution are replaced by "--" rather than shown blank.
        NativeAlarmActivity screen = open(String.format(ALARM, "", ""));

        assertEquals("--", text(screen, R.id.et_alarm_occureason));
        assertEquals("--", text(screen, R.id.et_alarm_advice));
    }

    @Test
    public void noAlarmLeavesScreenEmptyAndBackCloses() {
        // A null JSON leaves the map uncentred, with no marker and empty fields; back still
        // closes.
        NativeAlarmActivity screen = open(null);

        assertNull(screen.baiduMap.getMapStatus().target);
        assertTrue(screen.baiduMap.getMarkers().isEmpty());
        assertEquals("", text(screen, R.id.tv_alarm_station));

        screen.findViewById(R.id.iv_alarm_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
