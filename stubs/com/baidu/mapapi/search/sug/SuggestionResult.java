// Stand-in for the Baidu suggestion search's answer: the places found, or null for none.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Wraps SuggestionSearch's list; the real SuggestionInfo also has a uid and more getters.
 */
public class SuggestionResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String address;
        public LatLng pt;
        public String city;
        public String district;

        public String getKey() {
            return key;
        }

        public String getAddress() {
            return address;
        }
    }
}
