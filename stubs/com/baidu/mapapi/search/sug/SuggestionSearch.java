// Stand-in for the Baidu suggestion search server: requestSuggestion answers with the places of
// PlaceTable whose name holds the keyword, and with no list for an empty keyword. The answer comes
// on the main thread, as a reply would.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = null;
        if (!option.keyword.isEmpty()) {
            found = new ArrayList<>();
            for (String[] place : PlaceTable.PLACES) {
                if (place[0].contains(option.keyword)) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = place[0];
                    info.address = place[1];
                    info.pt = PlaceTable.location(place);
                    info.city = place[6];
                    info.district = place[7];
                    found.add(info);
                }
            }
        }
        final SuggestionResult result = new SuggestionResult(found);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    /** Drops an answer that has not reached the listener yet. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
