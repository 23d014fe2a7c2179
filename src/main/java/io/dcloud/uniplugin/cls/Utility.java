/*
 * Turns an alarm response body into an AlarmDetail with Gson, returning null instead of throwing
 * when parsing fails.
 */
package io.dcloud.uniplugin.cls;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Utility {

    // 处理告警信息返回的JSON数据
    public static AlarmDetail handleAlarmResponse(String response) {
        try {
            // 使用 GSON 解析 JSON 字符串
            Gson gson = new Gson();
            // 解析并返回根对象
            return gson.fromJson(response, new TypeToken<AlarmDetail>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception such as malformed JSON, so callers must check the result
        // for null.
        return null;
    }
}
