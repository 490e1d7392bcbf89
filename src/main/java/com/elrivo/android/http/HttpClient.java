/*
 * Sends form parameters with OkHttp and turns the server's JSON envelope into a ResponseBean.
 * fetch sends the request and returns the raw body. request parses status, info and data out of
 * that body. post prefixes baseUrl and can further decode data with Gson into a given type. IO
 * errors, unparsable URLs, non-2xx replies and malformed JSON become status "-1" with a fixed
 * message. Every call blocks, so callers run these methods off the main thread.
 */
package com.elrivo.android.http;

import com.elrivo.android.bean.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口请求：以表单 POST 参数，服务器返回 {"status":"10000","info":"...","data":...}
 */
public final class HttpClient {
    /** 接口地址，以 / 结尾；应用启动时从 R.string.api_base_url 读取 */
    public static String baseUrl;

    /**
     * The timeout in milliseconds (30 s), used for both connect and read by post and by the
     * two-argument fetch.
     */
    private static final int TIMEOUT = 30000;
    /**
     * fetch derives a per-call client from this one with newBuilder, so the derived clients share
     * its connection pool and differ only in their timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private HttpClient() {
    }

    /**
     * 请求 baseUrl + path，返回结果的 object 为 data 的 JSON 文本
     */
    public static ResponseBean post(String path, Map<String, String> params) {
        return request(baseUrl + path, TIMEOUT, params);
    }

    /**
     * 请求 baseUrl + path，成功时把 data 解析为 type（Class 或 TypeToken 的 Type）
     */
    public static ResponseBean post(String path, Map<String, String> params, Type type) {
        ResponseBean response = post(path, params);
        // Only a successful reply with non-null data is decoded. Failures and empty data are
        // returned unchanged.
        if (!isSuccess(response) || response.getObject() == null) {
            return response;
        }
        try {
            // The cast holds because request always stores data as a String. For example, data
            // {"id":1} is held as the text {"id":1} and decoded into type. A Gson error replaces
            // the whole result with status "-1".
            Object data = GSON.fromJson((String) response.getObject(), type);
            return new ResponseBean(response.getStatus(), response.getInfo(), data);
        } catch (JsonParseException e) {
            return new ResponseBean("-1", "数据解析失败", null);
        }
    }

    /**
     * 以 timeout 毫秒为超时请求 url，返回结果的 object 为 data 的 JSON 文本（字符串值为其内容）
     */
    public static ResponseBean request(String url, int timeout, Map<String, String> params) {
        String body;
        try {
            body = fetch(url, timeout, params);
        } catch (IOException | IllegalArgumentException e) {
            return new ResponseBean("-1", "网络异常，请稍后重试", null);
        }
        // fetch returns null for a non-2xx reply or a missing body.
        if (body == null) {
            return new ResponseBean("-1", "服务器异常，请稍后重试", null);
        }
        try {
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            JsonElement data = json.get("data");
            String text = null;
            if (data != null && !data.isJsonNull()) {
                // A string primitive yields its content without JSON quotes, and a number 5
                // becomes the text 5. Objects and arrays keep their JSON text for post to decode
                // later.
                text = data.isJsonPrimitive() ? data.getAsString() : data.toString();
            }
            // A missing status becomes "", so such a reply never counts as success.
            return new ResponseBean(optString(json, "status"), optString(json, "info"), text);
        } catch (JsonParseException | IllegalStateException e) {
            return new ResponseBean("-1", "数据解析失败", null);
        }
    }

    /**
     * 以表单 POST 请求 url，返回响应正文；HTTP 状态不成功时返回 null
     */
    public static String fetch(String url, int timeout, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than being left out.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // try-with-resources closes the response and its body on every path, including the early
        // null return.
        try (Response response = client.newCall(request).execute()) {
            // isSuccessful is true only for codes 200 to 299. Any other code returns null without
            // reading the body.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        }
    }

    public static String fetch(String path, Map<String, String> params) throws IOException {
        return fetch(baseUrl + path, TIMEOUT, params);
    }

    public static boolean isSuccess(ResponseBean response) {
        return response != null && "10000".equals(response.getStatus());
    }

    private static String optString(JsonObject json, String key) {
        JsonElement value = json.get(key);
        // An absent key and JSON null both give an empty string.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
