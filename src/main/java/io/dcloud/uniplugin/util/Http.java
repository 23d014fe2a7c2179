/*
 * Wraps OkHttp so that each call builds a fresh client and request, then sends it with enqueue and
 * returns at once. The response or failure goes to the caller's Callback on an OkHttp thread.
 * Methods differ by verb, body type and headers: several read the shared static Authorization
 * token, some send none, and some send one header the caller names. The OAuth2 login sends the
 * fixed Authorization_bef header instead, and any method that reads Authorization needs it
 * assigned first. bodyBuilder and toGson prepare JSON body text, and Code409 and Code500 turn
 * error responses into toasts.
 */
package io.dcloud.uniplugin.util;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.dcloud.uniplugin.IToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Http {
    /**
     * Token sent as the Authorization header by the token-carrying methods. OkHttp's header()
     * rejects a null value, so it must be assigned before those calls.
     */
    public static String Authorization;
    /**
     * Of the two media types, only TYPE_URLENCODED is used in this class, by the login request
     * body.
     */
    public static final MediaType TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType TYPE_URLENCODED = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
    /**
     * Fixed header value used only by onLoginWithOAUTH2, separate from the per-user Authorization.
     */
    public static final String Authorization_bef = "Basic CLIENT_CREDENTIALS_PLACEHOLDER";

    /**
     * 通用get请求
     */
    public static void onHttpGet(String url, Callback callback) {
        // Each call gets its own client, so no connection pool or settings are shared between
        // requests.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.header("Authorization", Authorization);
        builder.url(url);
        Request request = builder.build();
        // enqueue returns immediately; the result arrives later in callback.
        client.newCall(request).enqueue(callback);
    }

    /**
     * 通用get请求
     */
    public static void onHttpGetWithParam(String url, Map<String, String> params, Callback callback) {
        // params must not be null here, unlike in onHttpGetNoHeaderWithParam, because its keySet
        // is read without a check.
        OkHttpClient client = new OkHttpClient();

        // 构建URL，并添加查询参数
        HttpUrl.Builder urlBuilder = HttpUrl.get(url) // 基础URL
                .newBuilder();

        // 将参数添加到URL查询字符串中
        for (String key : params.keySet()) {
            // addQueryParameter percent-encodes both parts and appends after any query already in
            // url; for example, key q with value a b adds q=a%20b.
            urlBuilder.addQueryParameter(key, params.get(key)); // 添加参数
        }

        // 构建请求
        Request.Builder builder = new Request.Builder();
        builder.header("Authorization", Authorization);
        builder.url(urlBuilder.build()); // 将构建好的URL设置到请求中
        builder.method("GET", null); // GET请求并传递空RequestBody

        Request request = builder.build();

        // 发送请求并将回调传递给Call对象
        client.newCall(request).enqueue(callback);
    }

    public static void onHttpGetNoHeaderWithParam(String url, Map<String, String> params, Callback callback) {
        OkHttpClient client = new OkHttpClient();

        // 构建URL，并添加查询参数
        HttpUrl.Builder urlBuilder = HttpUrl.get(url) // 基础URL
                .newBuilder();

        // A null or empty map leaves url's own query untouched, so a plain URL can be fetched
        // without building a map.
        if (params != null && params.size() != 0) {
            // 将参数添加到URL查询字符串中
            for (String key : params.keySet()) {
                urlBuilder.addQueryParameter(key, params.get(key)); // 添加参数
            }
        }

        // 构建请求
        Request.Builder builder = new Request.Builder();
        builder.url(urlBuilder.build()); // 将构建好的URL设置到请求中
        builder.method("GET", null); // GET请求并传递空RequestBody
        Request request = builder.build();

        client.newCall(request).enqueue(callback);
    }

    public void onQueryLogin(String url, String username, String passward) {

    }

    //用于获取oauth2登陆信息
    public static void onLoginWithOAUTH2(String baseUrl, String username, String passward, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        // 构建参数，按表单编码后放进请求体，不放在URL里
        HttpUrl.Builder urlBuilder = HttpUrl.get(baseUrl) // 基础URL
                .newBuilder();

        // The URL builder serves only as a form encoder here; these four pairs, Authorization
        // included, become the request body.
        urlBuilder.addQueryParameter("Authorization", Authorization);
        urlBuilder.addQueryParameter("grant_type", "password");
        urlBuilder.addQueryParameter("username", username);
        urlBuilder.addQueryParameter("password", passward);

        // 构建请求
        Request.Builder builder = new Request.Builder();
        builder.header("Authorization", Authorization_bef);
        // The request goes to the bare baseUrl, so none of the pairs above appear in its URL.
        builder.url(baseUrl);
        // encodedQuery joins the pairs, for example
        // Authorization=t&grant_type=password&username=u&password=p, after any query that baseUrl
        // already carried.
        builder.method("POST", RequestBody.create(TYPE_URLENCODED, urlBuilder.build().encodedQuery())); // POST请求，参数在表单请求体中

        Request request = builder.build();

        // 发送请求并将回调传递给Call对象
        client.newCall(request).enqueue(callback);
    }

    /**
     * 通用post请求 不附带Authorization 需要手动携带token
     */
    public static void onHttpPost(String url, Callback callback, RequestBody requestBody) {
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new
                Request.Builder();
        builder.url(url);
        builder.header("Content-Type", "application/json");
        builder.post(requestBody);

        Request request = builder.build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 通用post请求 携带单个header及content
     */
    public static void onHttpPost_JSON(String addi_name, String addi_content, String url, RequestBody requestBody, Callback callback) {
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new
                Request.Builder();
        builder.header("Content-Type", "application/json");
        // This adds one caller-chosen header. Because header() replaces earlier values, passing
        // Content-Type as addi_name overrides the line above.
        builder.header(addi_name, addi_content);
        builder.url(url);
        builder.post(requestBody);

        Request request = builder.build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 通用post请求 无需添加额外Header 自动携带Authorization
     */
    public static void onHttpPost_JSON(String url, RequestBody requestBody, Callback callback) {
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new
                Request.Builder();
        builder.header("Content-Type", "application/json");
        // Gives the same request as the four-argument overload called with addi_name Authorization
        // and the shared token.
        builder.header("Authorization", Authorization);
        builder.url(url);
        builder.post(requestBody);

        Request request = builder.build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 通用post请求 不附带Authorization
     */
    public static void onHttpPostNoHeader_JSON(String url, RequestBody requestBody, Callback callback) {
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new
                Request.Builder();
        builder.header("Content-Type", "application/json");

        builder.url(url);
        builder.post(requestBody);

        Request request = builder.build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 通用post请求 上传图片(multipart) 自动携带Authorization
     */
    public static void onHttpPost_IMG(String url, Callback callback, RequestBody requestBody) {
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new
                Request.Builder();
        builder.header("Content-Type", "multipart/form-data");
        builder.header("Authorization", Authorization);
        builder.url(url);
        builder.post(requestBody);

        Request request = builder.build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 通用post请求 携带单个header及content
     */
    public static void onHttpPost_Encoded(String addi_name, String addi_content, String url, RequestBody requestBody, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new
                Request.Builder();
        builder.header("Content-Type", "application/x-www-form-urlencoded;charset");
        // The caller chooses this extra header. requestBody should hold form-encoded text to match
        // the Content-Type set above.
        builder.header(addi_name, addi_content);
        builder.url(url);
        builder.post(requestBody);
        Request request = builder.build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 通用post请求
     */
    public static void onHttpPost_Encoded(String url, RequestBody requestBody, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new
                Request.Builder();
        builder.header("Content-Type", "application/x-www-form-urlencoded;charset");
        // This overload fills the extra-header slot with the shared Authorization token.
        builder.header("Authorization", Authorization);
        builder.url(url);
        builder.post(requestBody);
        Request request = builder.build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Builds the same request as onHttpPost_JSON(url, requestBody, callback), with the arguments
     * in a different order.
     */
    public static void sendOHkttpPostWithToken(String url, Callback callback, RequestBody requestBody) {
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new
                Request.Builder();
        builder.header("Content-Type", "application/json");
        builder.header("Authorization", Authorization);
        builder.url(url);
        builder.post(requestBody);

        Request request = builder.build();
        // 发送请求
        client.newCall(request).enqueue(callback);
    }

    public static void sendOkHttpPostWithRemember(String url, String rememberMe, Callback callback, RequestBody body) {
        // 1.创建Okhttpclient 对象
        OkHttpClient mClient = new OkHttpClient();
        // 2.创建 发送请求的request 对象
        Request.Builder builder = new
                Request.Builder();
        builder.header("Content-Type", "application/json");
        // rememberMe is sent as a header in place of Authorization, so callers must pass a
        // non-null value.
        builder.header("rememberMe", rememberMe);
        builder.post(body);
        builder.url(url);
        Request request = builder.build();
        // 发送请求
        mClient.newCall(request).enqueue(callback);
    }

    //创建请求体参数表
    public static HashMap<String, Object> bodyBuilder() {
        // Returns a new empty map on each call; fill it, then pass it to toGson to get the JSON
        // body text.
        HashMap<String, Object> map = new HashMap<>();
        return map;
    }

    public static String toGson(HashMap<String, Object> params) {
        Gson gson = new Gson();

        // Gson writes the map as a JSON object, so a map with key a and Integer 1 becomes {"a":1}.
        // A null map gives the text null.
        return gson.toJson(params);
    }

    /**
     * Gson fills code and msg from an error response body for Code409 and Code500.
     */
    class Error {
        private String code;
        private String msg;

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static void Code409(Activity activity, Response response) {
        try {
            // string() reads and closes the body, so the caller cannot read this response again.
            String responseBodyString = response.body().string();
            // Only bodies containing ERROR_BIZ anywhere in their text are parsed; for example,
            // {"code":"ERROR_BIZ","msg":"Name taken"} shows the toast Name taken, and any other
            // body shows nothing.
            if (responseBodyString.contains("ERROR_BIZ")) {
                Gson gson = new Gson();
                Error root = gson.fromJson(responseBodyString, new TypeToken<Error>() {
                }.getType());
                IToast.showTextToast(activity, root.getMsg());
            }
        } catch (IOException e) {
            // Only IOException is caught here, so a body that contains ERROR_BIZ but is not valid
            // JSON lets JsonSyntaxException reach the caller.
            e.printStackTrace();
        }
    }

    public static void Code500(Activity activity, Response response) {
        try {
            // Unlike Code409, this parses every body, with no ERROR_BIZ filter.
            String responseBodyString = response.body().string();
            Gson gson = new Gson();
            Error root = gson.fromJson(responseBodyString, new TypeToken<Error>() {
            }.getType());
            // An empty body gives no Error, and one that is not JSON throws JsonSyntaxException.
            if (root != null) {
                IToast.showTextToast(activity, root.getMsg());
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


}
