/*
 * Builds a host activity whose InvokeModule receives forwarded results, then makes each module
 * call in turn and plays the screen it starts. open takes the Intent the module started, builds
 * that screen from it and prints its views. handBack feeds the screen's result code and Intent
 * back to the host, which passes them to the module so a JS callback can fire. Both methods use
 * the started field, so each open must be followed by its handBack before the next module call.
 */
package io.dcloud.uniplugin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import io.dcloud.feature.uniapp.AbsSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import uni.dcloud.io.uniplugin_module.R;

/**
 * The start: does the uni-app host's part for InvokeModule under Robolectric and prints what each
 * JS callback receives and what each screen shows. Inputs: -Dlat, -Dlng (-1 and -1 for the
 * device's position) and -Dalarm (the alarm JSON). Not part of the test run; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Used when -Dalarm is not given. Its reason is an empty string, so the alarm screen shows
     * "--" for it.
     */
    static final String SAMPLE_ALARM = "{\"lat\":31.3170,\"lng\":120.6730,\"stationName\":\"园区一号电站\","
            + "\"serialNo\":\"SN-0042\",\"model\":\"INV-50K\",\"alarmType\":\"电网过压\",\"levelWord\":\"严重\","
            + "\"state\":\"未处理\",\"utc\":\"2026-12-01 08:30:00\",\"reason\":\"\",\"solution\":\"检查电网电压\"}";

    /** The host app's page: it hands each screen's result on to the module. */
    public static class HostActivity extends Activity {
        /**
         * Created together with the activity, so forwarded results always reach the same module
         * that started the screen.
         */
        final InvokeModule module = new InvokeModule();

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Without this forward the module never learns a screen closed, and gotoLocation's
            // callback never runs.
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Test
    public void run() throws ClassNotFoundException {
        // setup() drives the activity through create, start and resume, so it can start other
        // activities.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The SDK instance's context must be an Activity; with any other context the module starts
        // no screen.
        host.module.mUniSDKInstance = new AbsSDKInstance(host);
        // Granted up front, so the picker locates at once instead of asking for permission.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A device fix the picker falls back on only when it is given -1 and -1. With the default
        // point it stays unused.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.3120);
        fix.setLongitude(120.6960);
        shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // testAsyncFunc answers once through the lambda, with a JSON object whose code is
        // "success".
        host.module.testAsyncFunc(new JSONObject(), data -> System.out.println("testAsyncFunc callback: " + data));
        System.out.println("testSyncFunc returns: " + host.module.testSyncFunc());

        host.module.gotoAlarmDetail(System.getProperty("alarm", SAMPLE_ALARM));
        // Consumes the activity start that gotoAlarmDetail asked for, then shows the alarm screen.
        Activity alarm = open(host, "gotoAlarmDetail");
        // Back finishes the alarm screen; its result still goes to the host so the sequence
        // matches a real run.
        alarm.findViewById(R.id.iv_alarm_back).performClick();
        handBack(host, alarm);

        // These defaults are the point the picker tests also use, so the first rows are the same
        // nearby places.
        host.module.gotoLocation(Double.parseDouble(System.getProperty("lat", "31.3270")),
                Double.parseDouble(System.getProperty("lng", "120.6290")),
                data -> System.out.println("gotoLocation callback: " + data));
        Activity picker = open(host, "gotoLocation");
        ViewGroup rows = picker.findViewById(R.id.rv_station_places);
        // The list is empty where no place is near the point, so tapping is skipped rather than
        // failing on a missing row.
        if (rows.getChildCount() > 0) {
            rows.getChildAt(0).performClick();
            // Drains work the tap posted to the main thread, such as the map move, before the
            // screen is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("After tapping the first row:");
            print(picker.getWindow().getDecorView(), "  ");
        }
        // Confirm finishes the picker with the chosen place, which handBack then routes to the
        // gotoLocation callback.
        picker.findViewById(R.id.tv_station_langsure).performClick();
        handBack(host, picker);
    }

    /**
     * Set by open and read by handBack. It holds the Intent and request code of the screen now
     * shown.
     */
    private IntentForResult started;

    /** Starts the screen the module asked for, from the Intent it gave, and prints it. */
    private Activity open(Activity host, String call) throws ClassNotFoundException {
        // Each call consumes one recorded start, so each module call pairs with exactly one open.
        started = shadowOf(host).getNextStartedActivityForResult();
        System.out.println(call + " starts " + started.intent.getComponent().getShortClassName()
                + " (request code " + started.requestCode + "), which shows:");
        // The screen's class is found from the Intent's component name. asSubclass throws if that
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Built with the module's Intent, so the screen reads the same extras it would on a
        // device.
        Activity screen = Robolectric.buildActivity(type, started.intent).setup().get();
        // Lets posted work such as location and nearby search finish before printing.
        shadowOf(Looper.getMainLooper()).idle();
        print(screen.getWindow().getDecorView(), "  ");
        return screen;
    }

    /** Hands the finished screen's result back through the host Activity. */
    private void handBack(Activity host, Activity screen) {
        System.out.println("Screen closed with result code " + shadowOf(screen).getResultCode());
        // Robolectric matches the Intent to its request code and calls the host's onActivityResult
        // with the screen's result.
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Walks the view tree and prints one line per map or id'd text view, at a single flat indent.
     */
    private static void print(View view, String indent) {
        // Tested before the ViewGroup branch, so a map prints as one summary line and its children
        // are not walked.
        if (view instanceof MapView) {
            BaiduMap map = ((MapView) view).getMap();
            // The map's target is null until something centres it, as when location permission was
            // denied.
            StringBuilder line = new StringBuilder(indent + "map centre " + (map.getMapStatus().target == null ? "unset"
                    : map.getMapStatus().target.latitude + "," + map.getMapStatus().target.longitude)
                    + " zoom " + map.getMapStatus().zoom + ", markers:");
            for (Marker marker : map.getMarkers()) {
                line.append(" ").append(marker.getPosition().latitude).append(",").append(marker.getPosition().longitude);
            }
            System.out.println(line);
        } else if (view instanceof TextView && view.getId() != View.NO_ID) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + ": " + text.getText()
                    + (text.getText().length() == 0 && text.getHint() != null ? "(hint: " + text.getHint() + ")" : ""));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The list makes its rows only when laid out, so it is measured and laid out at 480 by
            // 2000 pixels before its children are counted or walked.
            if (group.getId() == R.id.rv_station_places) {
                group.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                group.layout(0, 0, 480, 2000);
                System.out.println(indent + "list rows: " + group.getChildCount());
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
