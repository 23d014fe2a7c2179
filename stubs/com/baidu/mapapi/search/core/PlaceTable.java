// Stand-in for the Baidu search server's data: the small table of places that SuggestionSearch and
// GeoCoder answer from.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PlaceTable {
    /** Each row: name, address, lat, lng, country, province, city, district, town. */
    public static final String[][] PLACES = {
            {"拙政园", "姑苏区东北街178号", "31.3270", "120.6290", "中国", "江苏省", "苏州市", "姑苏区", "平江街道"},
            {"平江路", "姑苏区平江路", "31.3190", "120.6340", "中国", "江苏省", "苏州市", "姑苏区", "平江街道"},
            {"观前街", "姑苏区观前街", "31.3110", "120.6240", "中国", "江苏省", "苏州市", "姑苏区", "观前街道"},
            {"苏州站", "姑苏区苏站路27号", "31.3300", "120.6090", "中国", "江苏省", "苏州市", "姑苏区", "平江街道"},
            {"虎丘", "姑苏区虎丘山门内8号", "31.3370", "120.5790", "中国", "江苏省", "苏州市", "姑苏区", "虎丘街道"},
            {"苏州中心", "工业园区苏州大道西9号", "31.3170", "120.6730", "中国", "江苏省", "苏州市", "苏州工业园区", "湖西街道"},
            {"金鸡湖", "工业园区金鸡湖", "31.3120", "120.6960", "中国", "江苏省", "苏州市", "苏州工业园区", "金鸡湖街道"},
            {"人民广场", "黄浦区人民大道", "31.2304", "121.4737", "中国", "上海市", "上海市", "黄浦区", "南京东路街道"},
    };

    public static LatLng location(String[] place) {
        return new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
    }

    /** Great-circle distance in metres. */
    public static double metres(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
