/*
 * Exposes native methods to uni-app JavaScript. Two test methods answer with a fixed
 * {"code":"success"} object: one through a callback and one as a return value. gotoAlarmDetail and
 * gotoLocation open native activities for a result. gotoLocation keeps its callback so that
 * onActivityResult can send the chosen place back as a JSON string.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.uniplugin.cls.PlaceDetail;

public class InvokeModule extends WXModule {

	/**
	 * Set only by gotoLocation, and only after the activity has been launched. onActivityResult
	 * invokes it when a place comes back, and each later gotoLocation call replaces it.
	 */
	private JSCallback myCallback ;  //上下文私有回调
	String TAG = "InvokeModule";

	public static  int REQUEST_CODE=1000;
	/*
	 * 修饰需要被 js 调用的方法，被修饰的方法必须是 public 的
	 * uiThread : 是否在 UI 线程调用该方法
	 * */
	@UniJSMethod(uiThread = true)
	public void testAsyncFunc(JSONObject options, UniJSCallback callback) {
		Log.e(TAG, "testAsyncFunc--" + options);
		if (null != callback) {//判断回调是否为空，只有设置回调才可以回调JS
			//将数据返回给uniapp端
			JSONObject data = new JSONObject();
			data.put("code", "success");
			callback.invoke(data);
		}
	}

	@UniJSMethod(uiThread = false)
	public JSONObject testSyncFunc() {
		JSONObject data = new JSONObject();
		data.put("code", "success");
		return data;
	}

	/**
	 * 获取跳转返回的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 2:
				// Request code 2 is the one gotoLocation uses. LocationActivity's back button
				// finishes without a result, so data is null and super handles it. Code 1 from
				// gotoAlarmDetail always takes the default branch.
				if(data != null && data.hasExtra("placeDtl")){ //获取到位置信息calss 并且前端返回
					PlaceDetail placeDetail = (PlaceDetail)data.getSerializableExtra("placeDtl");
					// fastjson turns the PlaceDetail's properties into a JSON object, and
					// JavaScript receives its string form.
					myCallback.invoke(com.alibaba.fastjson.JSON.toJSON(placeDetail).toString());
				} else {
					super.onActivityResult(requestCode, resultCode, data);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@UniJSMethod(uiThread = true)
	public void gotoAlarmDetail(String alarmJson) {
		if( mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity){
			Intent intent = new Intent(mUniSDKInstance.getContext(),NativeAlarmActivity.class);
			intent.putExtra("alarm",alarmJson);
			((Activity)mUniSDKInstance.getContext()).startActivityForResult(intent, 1);
		}
	}

	@UniJSMethod(uiThread = true)
	public void gotoLocation(double defLat,double defLng,UniJSCallback callback) {
		if(mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity){
			Intent intent = new Intent(mUniSDKInstance.getContext(), LocationActivity.class);
			intent.putExtra("lat",defLat);
			intent.putExtra("lng",defLng);
			((Activity)mUniSDKInstance.getContext()).startActivityForResult(intent, 2);
			myCallback = callback;
		}
	}

}
