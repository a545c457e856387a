/*
 * Gathers device and app identifiers and turns them into a shared set of common parameters, either
 * as a JSONObject or appended to a URL query string. Both builders take the context from SDK,
 * version values from VersionUtil and a game channel read from SPHelper, and they call
 * getAndroidId, getFacebookid and getGaid for the identifiers. getGaid falls back to a UUID kept
 * in SPHelper, so that fallback stays the same from one call to the next. Two small helpers return
 * a fixed host string and random letter-only strings.
 */
package com.android.cardsdk.sdklib.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.cardsdk.sdklib.SDK;
import com.android.cardsdk.sdklib.preference.SPHelper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class CommonUtils {


    /**
     * 获取gaid，失败时使用本地保存的UUID代替
     */
    public static String getGaid(Context context) {
        // The advertising-ID lookup can throw, for example when Play services are unavailable or
        // when it is called on the main thread. Any exception falls through to the stored fallback
        // instead of propagating.
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-empty stored value is returned as is, so the fallback UUID is created at most once
        // and stays stable until the preference is cleared.
        String uuidForGaid = SPHelper.getString("key_uuid_for_gaid", "");
        if (!TextUtils.isEmpty(uuidForGaid)) {
            return uuidForGaid;
        }
        uuidForGaid = UUID.randomUUID().toString();
        // Saving before returning makes every later failed lookup return this same UUID.
        SPHelper.save("key_uuid_for_gaid", uuidForGaid);
        return uuidForGaid;
    }


    /**
     * 生成公参json，出错时返回null
     */
    public static JSONObject buildCommonJson() {
        JSONObject commonObject = null;
        // Any exception while filling the object discards the partial object and yields null, so
        // callers must null-check. If a helper returns null, JSONObject.put removes that key
        // rather than storing a null.
        try {
            commonObject = new JSONObject();
            commonObject.put("pkg", SDK.getPackageName());
            // Version codes are converted with String.valueOf, so they go out as strings, the same
            // form the query-string builder produces.
            commonObject.put("pvc", String.valueOf(VersionUtil.getVersionCode(SDK.getContext())));
            commonObject.put("svc", String.valueOf(VersionUtil.getSDKVersionCode()));
            commonObject.put("svn", VersionUtil.getSDKVersionName());
            commonObject.put("aid", CommonUtils.getAndroidId(SDK.getContext()));
            commonObject.put("fid", CommonUtils.getFacebookid(SDK.getContext()));
            commonObject.put("gaid", CommonUtils.getGaid(SDK.getContext()));
            commonObject.put("pvn", VersionUtil.getVersionName(SDK.getContext()));
            commonObject.put("osv", android.os.Build.VERSION.RELEASE);
            commonObject.put("pn", "YSL");
            commonObject.put("pc", "YSL_1.1");
            commonObject.put("gc", SPHelper.getString("key_game_channel", "EMPTY"));
            commonObject.put("lsvc", "3");

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return commonObject;
    }


    /**
     * 构造公参，拼接到url后面
     */
    public static String buildCommonUrl(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        // The url must be non-null because contains is called on it. A URL that already has a
        // query gets each parameter joined with '&'; otherwise '?' is added first. For example,
        // "h/p" becomes "h/p?pkg=…" and "h/p?a=1" becomes "h/p?a=1&pkg=…". Both branches append
        // the same thirteen keys in the same order, so a new parameter must go into both branches
        // and into buildCommonJson.
        if (url.contains("?")) {
            stringBuilder.append("&pkg=" + SDK.getPackageName());
            stringBuilder.append("&pvc=" + VersionUtil.getVersionCode(SDK.getContext()));
            stringBuilder.append("&svc=" + VersionUtil.getSDKVersionCode());
            stringBuilder.append("&svn=" + VersionUtil.getSDKVersionName());
            stringBuilder.append("&aid=" + CommonUtils.getAndroidId(SDK.getContext()));
            stringBuilder.append("&fid=" + CommonUtils.getFacebookid(SDK.getContext()));
            stringBuilder.append("&gaid=" + CommonUtils.getGaid(SDK.getContext()));
            stringBuilder.append("&pvn=" + VersionUtil.getVersionName(SDK.getContext()));
            stringBuilder.append("&osv=" + android.os.Build.VERSION.RELEASE);
            stringBuilder.append("&pn=YSL");
            stringBuilder.append("&pc=YSL_1.1");
            stringBuilder.append("&gc=" + SPHelper.getString("key_game_channel", "EMPTY"));
            stringBuilder.append("&lsvc=" + "3");

        } else {
            stringBuilder.append("?");
            stringBuilder.append("pkg=" + SDK.getPackageName());
            stringBuilder.append("&pvc=" + VersionUtil.getVersionCode(SDK.getContext()));
            stringBuilder.append("&svc=" + VersionUtil.getSDKVersionCode());
            stringBuilder.append("&svn=" + VersionUtil.getSDKVersionName());
            stringBuilder.append("&aid=" + CommonUtils.getAndroidId(SDK.getContext()));
            stringBuilder.append("&fid=" + CommonUtils.getFacebookid(SDK.getContext()));
            stringBuilder.append("&gaid=" + CommonUtils.getGaid(SDK.getContext()));
            stringBuilder.append("&pvn=" + VersionUtil.getVersionName(SDK.getContext()));
            stringBuilder.append("&osv=" + android.os.Build.VERSION.RELEASE);
            stringBuilder.append("&pn=YSL");
            stringBuilder.append("&pc=YSL_1.1");
            stringBuilder.append("&gc=" + SPHelper.getString("key_game_channel", "EMPTY"));
            stringBuilder.append("&lsvc=" + "3");

        }

        return stringBuilder.toString();

    }


    /**
     * 获取系统生成的AndroidId
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    // 从Facebook应用的AttributionIdProvider读取aid，读取不到时返回空串
    public static String getFacebookid(Context context) {
        Cursor cursor;
        try {
            // getApplicationInfo throws when the package is not installed, so the provider is
            // queried only if it is present. That failure and any query failure return an empty
            // string.
            context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            cursor = context.getContentResolver().query(Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider"),
                    new String[]{"aid"},
                    null,
                    null,
                    null);
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
        // query may return null when the provider is missing or refuses the request; that path
        // also returns an empty string.
        if (cursor != null) {
            String attributionId = "";
            try {
                if (cursor.moveToFirst()) {
                    // If the "aid" column is absent, getColumnIndex returns -1 and getString
                    // throws; the catch keeps the result empty.
                    attributionId = cursor.getString(cursor.getColumnIndex("aid"));
                }
            } catch (Throwable th) {
                attributionId = "";
            }
            // The cursor is closed on every non-null path before the value is returned, and any
            // failure while closing is ignored.
            try {
                cursor.close();
            } catch (Throwable th) {
            }
            return attributionId;
        }
        return "";
    }


    public static String getRIH() {
        return "content-host.example";
    }


    // 生成长度在[length, max)范围内的随机纯字母字符串
    public static String getRandomStringNoNum(int length, int max) {
        // size is length plus a value in [0, max-length). For example, length 5 and max 8 give
        // nextInt(3), which is 0 to 2, so the result has 5 to 7 letters. When length equals max,
        // the size is exactly length. A max below length gives nextInt a non-positive bound, which
        // throws IllegalArgumentException.
        Random random = new Random();
        int size = length;
        if (length != max) {
            size += random.nextInt(max - length);
        }
        Random rand = new Random();
        StringBuffer sb = new StringBuffer();
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < size; i++) {
            // nextInt(52) covers indices 0 to 51 of the 52-letter alphabet, so only ASCII upper-
            // and lower-case letters appear.
            int number = rand.nextInt(52);
            sb.append(letters.charAt(number));
        }
        return sb.toString();
    }


}
