package io.dcloud.uniplugin.util;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import f.f_2;
import f.r;
import f.t;
import f.u;
import f.x;
import f.y;
import f.z;

import io.dcloud.uniplugin.IToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Http {
    public static String Authorization;
    public static final t TYPE_JSON = t.b("application/json;charset=utf-8");
    public static final t TYPE_URLENCODED = t.b("application/x-www-form-urlencoded;charset=utf-8");
    public static final String Authorization_bef = "Basic CLIENT_CREDENTIALS_PLACEHOLDER";

    /**
     * 通用get请求
     */
    public static void onHttpGet(String url, f_2 callback) {
        u client = new u();
        x.b_2 builder = new x.b_2();
        builder.f("Authorization", Authorization);
        builder.m(url);
        x request = builder.g();
        client.r(request).a(callback);
    }

    /**
     * 通用get请求
     */
    public static void onHttpGetWithParam(String url, Map<String, String> params, f_2 callback) {
        u client = new u();

        // 构建URL，并添加查询参数
        r.b_2 urlBuilder = r.t(url) // 基础URL
                .r();

        // 将参数添加到URL查询字符串中
        for (String key : params.keySet()) {
            urlBuilder.a(key, params.get(key)); // 添加参数
        }

        // 构建请求
        x.b_2 builder = new x.b_2();
        builder.f("Authorization", Authorization);
        builder.n(urlBuilder.b()); // 将构建好的URL设置到请求中
        builder.j("GET", null); // GET请求并传递空RequestBody

        x request = builder.g();

        // 发送请求并将回调传递给Call对象
        client.r(request).a(callback);
    }

    public static void onHttpGetNoHeaderWithParam(String url, Map<String, String> params, f_2 callback) {
        u client = new u();

        // 构建URL，并添加查询参数
        r.b_2 urlBuilder = r.t(url) // 基础URL
                .r();

        if (params != null && params.size() != 0) {
            // 将参数添加到URL查询字符串中
            for (String key : params.keySet()) {
                urlBuilder.a(key, params.get(key)); // 添加参数
            }
        }

        // 构建请求
        x.b_2 builder = new x.b_2();
        builder.n(urlBuilder.b()); // 将构建好的URL设置到请求中
        builder.j("GET", null); // GET请求并传递空RequestBody
        x request = builder.g();

        client.r(request).a(callback);
    }

    public void onQueryLogin(String url, String username, String passward) {

    }

    //用于获取oauth2登陆信息
    public static void onLoginWithOAUTH2(String baseUrl, String username, String passward, f_2 callback) {
        u client = new u();
        // 构建参数，按表单编码后放进请求体，不放在URL里
        r.b_2 urlBuilder = r.t(baseUrl) // 基础URL
                .r();

        urlBuilder.a("Authorization", Authorization);
        urlBuilder.a("grant_type", "password");
        urlBuilder.a("username", username);
        urlBuilder.a("password", passward);

        // 构建请求
        x.b_2 builder = new x.b_2();
        builder.f("Authorization", Authorization_bef);
        builder.m(baseUrl);
        builder.j("POST", y.create(TYPE_URLENCODED, urlBuilder.b().encodedQuery())); // POST请求，参数在表单请求体中

        x request = builder.g();

        // 发送请求并将回调传递给Call对象
        client.r(request).a(callback);
    }

    /**
     * 通用post请求 不附带Authorization 需要手动携带token
     */
    public static void onHttpPost(String url, f_2 callback, y requestBody) {
        u client = new u();

        x.b_2 builder = new
                x.b_2();
        builder.m(url);
        builder.f("Content-Type", "application/json");
        builder.k(requestBody);

        x request = builder.g();
        client.r(request).a(callback);
    }

    /**
     * 通用post请求 携带单个header及content
     */
    public static void onHttpPost_JSON(String addi_name, String addi_content, String url, y requestBody, f_2 callback) {
        u client = new u();

        x.b_2 builder = new
                x.b_2();
        builder.f("Content-Type", "application/json");
        builder.f(addi_name, addi_content);
        builder.m(url);
        builder.k(requestBody);

        x request = builder.g();
        client.r(request).a(callback);
    }

    /**
     * 通用post请求 无需添加额外Header 自动携带Authorization
     */
    public static void onHttpPost_JSON(String url, y requestBody, f_2 callback) {
        u client = new u();

        x.b_2 builder = new
                x.b_2();
        builder.f("Content-Type", "application/json");
        builder.f("Authorization", Authorization);
        builder.m(url);
        builder.k(requestBody);

        x request = builder.g();
        client.r(request).a(callback);
    }

    /**
     * 通用post请求 不附带Authorization
     */
    public static void onHttpPostNoHeader_JSON(String url, y requestBody, f_2 callback) {
        u client = new u();

        x.b_2 builder = new
                x.b_2();
        builder.f("Content-Type", "application/json");

        builder.m(url);
        builder.k(requestBody);

        x request = builder.g();
        client.r(request).a(callback);
    }

    /**
     * 通用post请求 上传图片(multipart) 自动携带Authorization
     */
    public static void onHttpPost_IMG(String url, f_2 callback, y requestBody) {
        u client = new u();

        x.b_2 builder = new
                x.b_2();
        builder.f("Content-Type", "multipart/form-data");
        builder.f("Authorization", Authorization);
        builder.m(url);
        builder.k(requestBody);

        x request = builder.g();
        client.r(request).a(callback);
    }

    /**
     * 通用post请求 携带单个header及content
     */
    public static void onHttpPost_Encoded(String addi_name, String addi_content, String url, y requestBody, f_2 callback) {
        u client = new u();
        x.b_2 builder = new
                x.b_2();
        builder.f("Content-Type", "application/x-www-form-urlencoded;charset");
        builder.f(addi_name, addi_content);
        builder.m(url);
        builder.k(requestBody);
        x request = builder.g();
        client.r(request).a(callback);
    }

    /**
     * 通用post请求
     */
    public static void onHttpPost_Encoded(String url, y requestBody, f_2 callback) {
        u client = new u();
        x.b_2 builder = new
                x.b_2();
        builder.f("Content-Type", "application/x-www-form-urlencoded;charset");
        builder.f("Authorization", Authorization);
        builder.m(url);
        builder.k(requestBody);
        x request = builder.g();
        client.r(request).a(callback);
    }

    public static void sendOHkttpPostWithToken(String url, f_2 callback, y requestBody) {
        u client = new u();

        x.b_2 builder = new
                x.b_2();
        builder.f("Content-Type", "application/json");
        builder.f("Authorization", Authorization);
        builder.m(url);
        builder.k(requestBody);

        x request = builder.g();
        // 发送请求
        client.r(request).a(callback);
    }

    public static void sendOkHttpPostWithRemember(String url, String rememberMe, f_2 callback, y body) {
        // 1.创建Okhttpclient 对象
        u mClient = new u();
        // 2.创建 发送请求的request 对象
        x.b_2 builder = new
                x.b_2();
        builder.f("Content-Type", "application/json");
        builder.f("rememberMe", rememberMe);
        builder.k(body);
        builder.m(url);
        x request = builder.g();
        // 发送请求
        mClient.r(request).a(callback);
    }

    //创建请求体参数表
    public static HashMap<String, Object> bodyBuilder() {
        HashMap<String, Object> map = new HashMap<>();
        return map;
    }

    public static String toGson(HashMap<String, Object> params) {
        Gson gson = new Gson();

        return gson.toJson(params);
    }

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

    public static void Code409(Activity activity, z response) {
        try {
            String responseBodyString = response.j0().c0();
            if (responseBodyString.contains("ERROR_BIZ")) {
                Gson gson = new Gson();
                Error root = gson.fromJson(responseBodyString, new TypeToken<Error>() {
                }.getType());
                IToast.showTextToast(activity, root.getMsg());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void Code500(Activity activity, z response) {
        try {
            String responseBodyString = response.j0().c0();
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
