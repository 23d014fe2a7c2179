// Stand-in for the uni-app host SDK's callback into JS, as module methods receive it.
package io.dcloud.feature.uniapp.bridge;

import com.taobao.weex.bridge.JSCallback;

public interface UniJSCallback extends JSCallback {
}
