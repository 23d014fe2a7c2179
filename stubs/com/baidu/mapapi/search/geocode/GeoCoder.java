// Stand-in for the Baidu geocoding server: reverseGeoCode answers with the places of PlaceTable
// within NEAR_METRES of the point, nearest first, and the nearest one's region. The answer comes
// on the main thread, as a reply would.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    static final double NEAR_METRES = 3000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        List<String[]> near = new ArrayList<>();
        for (String[] place : PlaceTable.PLACES) {
            if (PlaceTable.metres(point, PlaceTable.location(place)) <= NEAR_METRES) {
                near.add(place);
            }
        }
        near.sort(Comparator.comparingDouble(place -> PlaceTable.metres(point, PlaceTable.location(place))));
        List<PoiInfo> pois = new ArrayList<>();
        for (String[] place : near) {
            pois.add(new PoiInfo(place[0], place[1], PlaceTable.location(place)));
        }
        ReverseGeoCodeResult.AddressComponent region = null;
        if (!near.isEmpty()) {
            region = new ReverseGeoCodeResult.AddressComponent();
            region.countryName = near.get(0)[4];
            region.province = near.get(0)[5];
            region.city = near.get(0)[6];
            region.district = near.get(0)[7];
            region.town = near.get(0)[8];
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(pois, region);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Drops an answer that has not reached the listener yet. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
