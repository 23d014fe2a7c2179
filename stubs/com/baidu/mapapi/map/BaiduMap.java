// Stand-in for the Baidu map, a renderer: it keeps its status, markers and listener, applies each
// status update at the main thread's next turn, as an animation ends, and tells the listener that
// the change started, went on and finished.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MapStatus mapStatus = new MapStatus.Builder().build();
    final List<Marker> markers = new ArrayList<>();
    private OnMapStatusChangeListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, 0);
    }

    /** Nothing is drawn, so the move ends at the main thread's next turn whatever the duration. */
    public void animateMapStatus(final MapStatusUpdate update, int durationMs) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mapStatus = update.mapStatus;
                if (listener != null) {
                    listener.onMapStatusChangeStart(mapStatus);
                    listener.onMapStatusChange(mapStatus);
                    listener.onMapStatusChangeFinish(mapStatus);
                }
            }
        });
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options.position);
        markers.add(marker);
        return marker;
    }

    /** The markers now on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setMyLocationEnabled(boolean enabled) {
    }
}
