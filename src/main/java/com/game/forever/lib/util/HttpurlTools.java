package com.game.forever.lib.util;

import android.os.Handler;
import android.os.Looper;

import com.game.forever.lib.GameAPI;
import com.game.forever.lib.R;
import com.game.forever.lib.listener.OnForeignGetMethodListener;
import com.game.forever.lib.listener.OnForeignPostMethodListener;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Blocking HTTP calls to the SDK's backend; callers run them off the main thread. Each request
 * carries the session token (header "token") and the app language (header "language"), and the
 * reply envelope {code, message, data} is unwrapped: code 0 answers onSuccess with data (a string
 * as it is, an object or array as its JSON text, the whole reply when data is absent or null);
 * any other code answers onError(code, message). Failures answer onError too: an error reply
 * without an envelope gives its HTTP status, 100 a bad URL, 101 no connection, 102 a timeout, 103
 * other I/O, 104 an unreadable reply. Answers arrive on the main looper.
 */
public class HttpurlTools {
    private static final String TAG = "HttpurlTools";

    public static void doGet(String url, OnForeignGetMethodListener listener) {
        request(url, null, null, listener::onSuccess, listener::onError);
    }

    /**
     * The parameters go into the query string, URL-encoded.
     */
    public static void doGet(String url, Map<String, String> params, OnForeignGetMethodListener listener) {
        StringBuilder query = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.append(separator).append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
            separator = '&';
        }
        doGet(query.toString(), listener);
    }

    public static void postMethod(String url, String json, OnForeignPostMethodListener listener) {
        request(url, "application/json", json.getBytes(StandardCharsets.UTF_8), listener::onSuccess, listener::onError);
    }

    /**
     * GET when body is null, else POST of body with the given content type.
     */
    static void request(String url, String contentType, byte[] body, Consumer<String> onSuccess, BiConsumer<Integer, String> onError) {
        LogUtil.d(TAG, (body == null ? "GET " : "POST ") + url);
        int code;
        String message = null;
        String result = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            connection.setRequestProperty("token", ReqRetrofitClientFinal.getToken());
            connection.setRequestProperty("language", ReqRetrofitClientFinal.getLanguage());
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", contentType);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
            LogUtil.d(TAG, status + " " + text);
            try {
                JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
                JsonElement replyCode = reply.get("code");
                JsonElement replyMessage = reply.get("message");
                JsonElement data = reply.get("data");
                code = replyCode == null || replyCode.isJsonNull() ? -1 : replyCode.getAsInt();
                message = replyMessage == null || replyMessage.isJsonNull() ? "" : replyMessage.getAsString();
                if (status == HttpURLConnection.HTTP_OK && code == 0) {
                    // Gson keeps numbers as written, so an amount of 10.50 stays 10.50.
                    result = data == null || data.isJsonNull() ? text : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                }
            } catch (RuntimeException e) {
                code = status == HttpURLConnection.HTTP_OK ? 104 : status;
            }
        } catch (MalformedURLException e) {
            code = 100;
        } catch (ConnectException e) {
            code = 101;
        } catch (SocketTimeoutException e) {
            code = 102;
        } catch (IOException e) {
            code = 103;
        }
        if (result == null && message == null) {
            message = LanguageUtil.getString(GameAPI.getInstance().getContext(), R.string.tp_game_network_anomaly_end);
        }
        answer(result, code, message, onSuccess, onError);
    }

    /**
     * Hands onSuccess(result), or onError(code, message) when result is null, to the main looper.
     */
    static void answer(String result, int code, String message, Consumer<String> onSuccess, BiConsumer<Integer, String> onError) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                onSuccess.accept(result);
            } else {
                onError.accept(code, message);
            }
        });
    }
}
