/*
 * Exercises the place picker end to end through InvokeModule. open starts the picker as
 * gotoLocation would, optionally with location permission, and drains the main looper so location
 * and nearby searches finish. Then map moves, typing, taps and confirm or back are driven, and the
 * tests check the map centre, the single marker, the list rows and what the module hands to the JS
 * callback. Row names come from a measured and laid-out list, since rows exist only after layout.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import io.dcloud.feature.uniapp.AbsSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
    private Activity host;
    private InvokeModule module;
    /**
     * Answers the gotoLocation callback received; results are delivered with the module's
     * onActivityResult.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new InvokeModule();
        // The module needs an Activity context to start the picker.
        module.mUniSDKInstance = new AbsSDKInstance(host);
    }

    /** Opens the place picker as gotoLocation asks the host to, with location permission granted or not. */
    private LocationActivity open(double lat, double lng, boolean granted) {
        // Permission must be granted before the picker is created, or it asks instead of locating.
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        module.gotoLocation(lat, lng, answers::add);
        // The Intent carries the lat and lng extras the picker reads.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        // Drains posted work so the map is centred and the list filled before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static BaiduMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.bmapview_location)).getMap();
    }

    /** The list's rows, laid out as a 480 by 2000 pixel list shows them. */
    private static List<View> rows(Activity screen) {
        // Without measure and layout the list has no child rows. 480 by 2000 pixels is tall enough
        // to hold every row the tests expect.
        ViewGroup list = screen.findViewById(R.id.rv_station_places);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Reads each row's place name text view, in list order.
     */
    private static List<String> rowNames(Activity screen) {
        List<String> names = new ArrayList<>();
        for (View row : rows(screen)) {
            names.add(((TextView) row.findViewById(R.id.tv_adpter_placename)).getText().toString());
        }
        return names;
    }

    /**
     * A redraw must replace the marker, not add one, so exactly one must remain; 1e-9 degrees
     * allows for floating rounding.
     */
    private static void assertMarkerAlone(Activity screen, double lat, double lng) {
        List<Marker> markers = map(screen).getMarkers();
        assertEquals(1, markers.size());
        assertEquals(lat, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(lng, markers.get(0).getPosition().longitude, 1e-9);
    }

    @Test
    public void defaultPointIsCentredAndNearbyPlacesListedNearestFirst() {
        // The point comes from the Intent, so the device fix is not needed.
        LocationActivity screen = open(31.3270, 120.6290, true);

        MapStatus status = map(screen).getMapStatus();
        assertEquals(31.3270, status.target.latitude, 1e-9);
        // The picker opens at zoom 15 and tilted, with an overlook of -40 degrees.
        assertEquals(15f, status.zoom, 0);
        assertEquals(-40f, status.overlook, 0);
        assertMarkerAlone(screen, 31.3270, 120.6290);
        // Rows are ordered by distance from the centre, nearest first.
        assertEquals(List.of("拙政园", "平江路", "观前街", "苏州站"), rowNames(screen));
    }

    @Test
    public void finishedMapMoveRedrawsMarkerAtCentreAndListsPlacesThere() {
        LocationActivity screen = open(31.3270, 120.6290, true);

        // Only a finished move counts, so the map is animated and then the looper drained before
        // checking.
        map(screen).animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(31.3150, 120.6850)).zoom(15).build()));
        shadowOf(Looper.getMainLooper()).idle();

        assertMarkerAlone(screen, 31.3150, 120.6850);
        assertEquals(List.of("金鸡湖", "苏州中心"), rowNames(screen));

        // Where no place is near, the list empties, so no stale row is left to tap.
        map(screen).animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(30.0, 120.0)).zoom(15).build()));
        shadowOf(Looper.getMainLooper()).idle();
        assertMarkerAlone(screen, 30.0, 120.0);
        assertTrue(rows(screen).isEmpty());
    }

    /**
     * Typing searches by keyword and fills the list; the clear icon shows only while the field
     * holds real text.
     */
    @Test
    public void typingListsSuggestionsAndClearIconFollowsText() {
        LocationActivity screen = open(31.3270, 120.6290, true);
        EditText field = screen.findViewById(R.id.et_station_look);
        View clear = screen.findViewById(R.id.iv_station_lookclear);

        field.setText("苏州");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("苏州站", "苏州中心"), rowNames(screen));
        assertEquals(View.VISIBLE, clear.getVisibility());

        // Text equal to the screen's hint counts as empty, so the clear icon hides.
        field.setText(screen.hint);
        assertEquals(View.GONE, clear.getVisibility());

        field.setText("虎");
        // Clearing empties the field and hides the icon again.
        clear.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void tappedRowIsShownAndConfirmHandsItToTheJsCallback() {
        LocationActivity screen = open(31.3270, 120.6290, true);

        // Index 1 is the second-nearest place from the default point, as listed in the first test.
        rows(screen).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("平江路", ((EditText) screen.findViewById(R.id.et_station_look)).getText().toString());
        // The tapped place recentres the map and moves the single marker onto it.
        assertEquals(31.3190, map(screen).getMapStatus().target.latitude, 1e-9);
        assertMarkerAlone(screen, 31.3190, 120.6340);

        screen.findViewById(R.id.tv_station_langsure).performClick();
        assertTrue(screen.isFinishing());
        // 2 is the picker's request code; the result is handed to the module as the host activity
        // would.
        module.onActivityResult(2, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // The callback receives the chosen place as a JSON string.
        JSONObject place = JSON.parseObject((String) answers.get(0));
        assertEquals("平江路", place.getString("name"));
        assertEquals("姑苏区平江路", place.getString("address"));
        assertEquals(120.6340, place.getDoubleValue("lng"), 1e-9);
        assertEquals("苏州市", place.getString("city"));
        assertEquals("平江街道", place.getString("town"));
    }

    @Test
    public void backReturnsNothingToTheJsCallback() {
        LocationActivity screen = open(31.3270, 120.6290, true);

        screen.findViewById(R.id.iv_station_locationback).performClick();
        assertTrue(screen.isFinishing());
        // Back sets no place, so the module calls no callback.
        module.onActivityResult(2, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertTrue(answers.isEmpty());
    }

    @Test
    public void noDefaultPointUsesTheDevicePosition() {
        // Last known GPS fix, used because the picker is opened with -1 and -1.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.3120);
        fix.setLongitude(120.6960);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        LocationActivity screen = open(-1, -1, true);

        assertEquals(31.3120, map(screen).getMapStatus().target.latitude, 1e-9);
        assertMarkerAlone(screen, 31.3120, 120.6960);
        // The nearest place to the fix heads the list.
        assertEquals("金鸡湖", rowNames(screen).get(0));
    }

    @Test
    public void deniedPermissionShowsToastAndDoesNotLocate() {
        LocationActivity screen = open(31.3270, 120.6290, false);
        // Without the grant, the picker asks for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        // Request code 1 is the picker's permission request; a denial must not locate.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("必须同意所有权限才能使用本程序", ShadowToast.getTextOfLatestToast());
        // A null target means the map was never centred.
        assertNull(map(screen).getMapStatus().target);
        assertTrue(map(screen).getMarkers().isEmpty());
    }

    @Test
    public void emptyPermissionAnswerShowsToastAndCloses() {
        LocationActivity screen = open(31.3270, 120.6290, false);

        // Empty arrays, as Android passes when a permission request is interrupted, close the
        // screen with an error toast.
        screen.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("发生系统错误", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
