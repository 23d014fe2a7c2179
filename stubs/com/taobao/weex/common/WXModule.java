// Stand-in for the uni-app host SDK's module base class: the host sets mUniSDKInstance and
// forwards its Activity's results to onActivityResult.
package com.taobao.weex.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public abstract class WXModule {
    public AbsSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
