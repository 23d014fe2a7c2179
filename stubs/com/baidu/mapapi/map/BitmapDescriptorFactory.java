// Stand-in for the Baidu map's image factory. The stand-in map draws no markers, so the view is not
// drawn into an image.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
