// Stand-in for the uni-app host SDK's list view: a plain RecyclerView that layouts can hold.
package com.taobao.weex.ui.view.listview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class WXRecyclerView extends RecyclerView {
    public WXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
