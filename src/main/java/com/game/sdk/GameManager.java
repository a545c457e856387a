package com.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.cardsdk.sdklib.preference.SPHelper;
import com.android.cardsdk.sdklib.util.CommonUtils;
import com.evvelio.ysl.mission.UnityPlayerActivity;
import com.game.forever.lib.GameAPI;
import com.game.forever.lib.GameGoogleLoginManager;
import com.game.forever.lib.ReportManager;
import com.game.forever.lib.base.AmountEnd;
import com.game.forever.lib.listener.OnForeignGetCodeListener;
import com.game.forever.lib.listener.OnForeignGetFriendsListener;
import com.game.forever.lib.listener.OnForeignGetPayInfoListener;
import com.game.forever.lib.listener.OnForeignLoginListener;
import com.game.forever.lib.listener.OnForeignPayCreateListener;
import com.game.forever.lib.listener.OnForeignShareListener;
import com.game.forever.lib.listener.OnWithdrawinfoCreateListener;
import com.game.forever.lib.listener.recharge.OnForeignPayAmountListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.retrofit.model.bo.LoginDataBO;
import com.game.forever.lib.sdkInterface.CallBackInterface;
import com.game.forever.lib.sdkInterface.CallBackStatisticsInterface;
import com.game.forever.lib.util.LogUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's single entry to the SDK: reads the settings, starts GameAPI and answers the game
 * through the CallBackInterface given to init.
 */
public class GameManager {

    private static final String TAG = "GameManager";

    private static final String CONFIG_FILE = "game_config.json";

    private static GameManager instance;

    private Activity activity;

    private CallBackInterface callBackInterface;

    private CallBackStatisticsInterface callBackStatisticsInterface;

    private String jsonString = "";

    private boolean googleOpen;

    private String serviceUrl = "";

    // Kept from the withdraw form until the game answers with withdrawCreate(data) or
    // onWithdrawalFailed.
    private OnWithdrawinfoCreateListener onWithdrawinfoCreateListener;

    public static GameManager getInstance() {
        if (instance == null) {
            synchronized (GameManager.class) {
                if (instance == null) {
                    instance = new GameManager();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity, CallBackInterface callBackInterface, CallBackStatisticsInterface callBackStatisticsInterface) {
        this.activity = activity;
        this.callBackInterface = callBackInterface;
        this.callBackStatisticsInterface = callBackStatisticsInterface;
        jsonString = UnityPlayerActivity.getJson(CONFIG_FILE, activity);
        JSONObject config;
        boolean loaded = true;
        try {
            config = new JSONObject(jsonString);
        } catch (JSONException e) {
            LogUtil.e(TAG, "settings unreadable: " + e.getMessage());
            config = new JSONObject();
            loaded = false;
        }
        GameConfigure.debugMode = config.optBoolean("debugMode");
        GameConfigure.isTest = config.optBoolean("isTest");
        GameConfigure.isOpenTest = config.optBoolean("isOpenTest");
        GameConfigure.loginLoading = config.optBoolean("loginLoading");
        GameConfigure.appsFlyerKey = config.optString("appsFlyerKey");
        GameConfigure.adjustToken = config.optString("adjustToken");
        GameConfigure.pid = readApkComment(activity);
        googleOpen = config.optBoolean("googleOpen");
        serviceUrl = config.optString("serviceUrl");
        String channel = config.optString("channel");
        SPHelper.save("key_game_channel", channel);

        GameAPI.sdkInitialize(activity, config.optString("facebookId"));
        GameAPI.getInstance().init(activity, config.optString("url"), config.optString("reportUrl"),
                config.optString("gameId"), channel, config.optString("reportGameId"), config.optString("lineId"),
                googleOpen, config.optString("googleClientId"));
        GameAPI.getInstance().setIsDebug(GameConfigure.debugMode);
        if (!GameConfigure.adjustToken.equals("") && callBackStatisticsInterface != null) {
            callBackStatisticsInterface.onInitAdjustSuccess();
        }
        ReportManager.getInstance().initFirebase(activity);
        callBackInterface.onLeoCheckResult(loaded && !ReqRetrofitClient.url.equals(""));
    }

    /**
     * The channel packer writes the pid into the APK's zip comment; none gives "".
     */
    private static String readApkComment(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public CallBackStatisticsInterface getCallBackStatisticsInterface() {
        return callBackStatisticsInterface;
    }

    public String getJsonString() {
        return jsonString;
    }

    /**
     * loginInfo: {"type": 1 Facebook, 2 guest, 4 stored login, 6 LINE, 7 Google, 8 phone,
     * "isBind", "phone", "code"}. Answers onLoginSuccess with the login result plus type and
     * isBind, or onLoginError.
     */
    public void login(String loginInfo) {
        final int type;
        final boolean isBind;
        String phone;
        String code;
        try {
            JSONObject json = new JSONObject(loginInfo);
            type = json.getInt("type");
            isBind = json.optBoolean("isBind");
            phone = json.optString("phone");
            code = json.optString("code");
        } catch (JSONException e) {
            callBackInterface.onLoginError(loginError(-1, -1, e.getMessage()));
            return;
        }
        GameAPI.getInstance().login(type, isBind, phone, code, new OnForeignLoginListener() {
            @Override
            public void onSuccess(LoginDataBO loginDataBO) {
                try {
                    JSONObject result = new JSONObject(new Gson().toJson(loginDataBO));
                    result.put("type", type);
                    result.put("isBind", isBind);
                    callBackInterface.onLoginSuccess(result.toString());
                } catch (JSONException e) {
                    callBackInterface.onLoginError(loginError(type, -1, e.getMessage()));
                }
            }

            @Override
            public void onCancel() {
                callBackInterface.onLoginError(loginError(type, -2, "cancel"));
            }

            @Override
            public void onError(int errorCode, String message) {
                callBackInterface.onLoginError(loginError(type, errorCode, message));
            }
        });
    }

    private static String loginError(int type, int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("code", code);
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void logOut(String logoutInfo) {
        GameAPI.getInstance().logOut();
        if (googleOpen) {
            GameGoogleLoginManager.getInstance().GoogleSingOut(() -> LogUtil.d(TAG, "google signed out"));
        }
    }

    /**
     * SDKBuy: the order is created at the backend, then the pay ways or pay page are shown.
     */
    public void payCreate(Activity activity, String payInfo) {
        GameAPI.getInstance().payCreate(activity, payInfo, new OnForeignPayCreateListener() {
            @Override
            public void onSuccess(String message) {
                callBackInterface.onPaySuccess();
            }

            @Override
            public void onError(int code, String message) {
                callBackInterface.onPayFail(code, message);
            }
        });
    }

    /**
     * Add cash: tells the game of the chosen amount and answers a new merchant order id.
     */
    public void payCreate(String payInfo, OnForeignPayCreateListener onForeignPayCreateListener) {
        callBackInterface.payCreate(payInfo);
        onForeignPayCreateListener.onSuccess(ReqRetrofitClientFinal.getUserId() + "" + System.currentTimeMillis());
    }

    /**
     * The add-cash amounts from the backend, as a JSON list of AmountEnd.
     */
    public void getPayInfo(OnForeignGetPayInfoListener onForeignGetPayInfoListener) {
        callBackInterface.getPayInfo();
        ReqRetrofitClient.getInstance().queryPayAmount(activity, new OnForeignPayAmountListener() {
            @Override
            public void onSuccess(ArrayList<AmountEnd> amountEndArrayList) {
                onForeignGetPayInfoListener.onSuccess(new Gson().toJson(amountEndArrayList));
            }

            @Override
            public void onError(int code, String message) {
                onForeignGetPayInfoListener.onError(code, message);
            }
        });
    }

    /**
     * goodsInfo names the goods ids; answers the backend's amounts for those ids.
     */
    public void getProductInformation(String goodsInfo) {
        final List<String> goodsIds = Arrays.asList(goodsInfo.split("[^A-Za-z0-9_.\\-]+"));
        ReqRetrofitClient.getInstance().queryPayAmount(activity, new OnForeignPayAmountListener() {
            @Override
            public void onSuccess(ArrayList<AmountEnd> amountEndArrayList) {
                List<AmountEnd> products = new ArrayList<>();
                for (AmountEnd amountEnd : amountEndArrayList) {
                    if (goodsIds.contains(amountEnd.getItemId())) {
                        products.add(amountEnd);
                    }
                }
                callBackInterface.onGetProductInformation(new Gson().toJson(products));
            }

            @Override
            public void onError(int code, String message) {
                callBackInterface.onGetProductInformation("[]");
            }
        });
    }

    /**
     * From the withdraw form: the game creates the order on its server and answers with
     * withdrawCreate(data) or onWithdrawalFailed.
     */
    public void withdrawCreate(BigDecimal withdrawalAmount, int withdrawalType, OnWithdrawinfoCreateListener onWithdrawinfoCreateListener) {
        this.onWithdrawinfoCreateListener = onWithdrawinfoCreateListener;
        JSONObject json = new JSONObject();
        try {
            json.put("withdrawalAmount", String.valueOf(withdrawalAmount));
            json.put("withdrawalType", withdrawalType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callBackInterface.withdrawCreate(json.toString());
    }

    public void withdrawCreate(String data) {
        final OnWithdrawinfoCreateListener listener = onWithdrawinfoCreateListener;
        onWithdrawinfoCreateListener = null;
        if (listener == null) {
            LogUtil.d(TAG, "withdrawCreate: no withdrawal waiting");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(data));
    }

    public void onWithdrawalFailed(int code, String message) {
        final OnWithdrawinfoCreateListener listener = onWithdrawinfoCreateListener;
        onWithdrawinfoCreateListener = null;
        if (listener == null) {
            LogUtil.d(TAG, "onWithdrawalFailed: no withdrawal waiting");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(code, message));
    }

    public void withdrawCreateListener(int code, String result) {
        callBackInterface.withdrawCreateListener(code, result);
    }

    public void onAddCashActivityClose() {
        callBackInterface.onAddCashActivityClose();
    }

    public void onPushClicked(String pushInfo) {
        if (callBackInterface != null) {
            callBackInterface.onPushClicked(pushInfo);
        }
    }

    public void goWallet(Activity activity, String userId) {
        GameAPI.getInstance().goWallet(activity, userId);
    }

    public void goKYC(Activity activity, String userId) {
        GameAPI.getInstance().goKYC(activity, userId);
    }

    public void goAgentWithdrawal(Activity activity, String userId, int currencyId) {
        GameAPI.getInstance().goAgentWithdrawal(activity, userId, currencyId);
    }

    public void goNonAgentWithdrawal(Activity activity, String userId, int currencyId) {
        GameAPI.getInstance().goNonAgentWithdrawal(activity, userId, currencyId, null);
    }

    public void smsCodeSend(String phone, OnForeignGetCodeListener onForeignGetCodeListener) {
        GameAPI.getInstance().smsCodeSend(phone, onForeignGetCodeListener);
    }

    /**
     * Facebook share of {"url", "quote"}; answers onShareCallBack 0 on success, -1 otherwise.
     */
    public void share(String shareInfo) {
        try {
            JSONObject json = new JSONObject(shareInfo);
            GameAPI.getInstance().share(json.getString("url"), json.optString("quote"), new OnForeignShareListener() {
                @Override
                public void onSuccess() {
                    callBackInterface.onShareCallBack(0);
                }

                @Override
                public void onError() {
                    callBackInterface.onShareCallBack(-1);
                }
            });
        } catch (JSONException e) {
            callBackInterface.onShareCallBack(-1);
        }
    }

    /**
     * LINE share of {"content", "type"}: type 0 sends the text, any other a screenshot.
     */
    public void shareLine(String shareInfo) {
        try {
            JSONObject json = new JSONObject(shareInfo);
            GameAPI.getInstance().shareLine(json.optString("content"), json.optInt("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open_Agent: the user's Facebook friends for the agent share, answered by onGetFriends.
     */
    public void leoShare(String userId) {
        GameAPI.getInstance().setUserId(userId);
        GameAPI.getInstance().getFriends(1, new OnForeignGetFriendsListener() {
            @Override
            public void onSuccess(String friends) {
                callBackInterface.onGetFriends(friends);
            }

            @Override
            public void onError(String message) {
                callBackInterface.onGetFriends("");
            }
        });
    }

    public void leoCustomerService(String uid) {
        GameAPI.getInstance().goFaq(activity, serviceUrl + "?uid=" + uid);
    }

    public void startUrl(Context context, String url) {
        GameAPI.getInstance().startUrl(context, url);
    }

    /**
     * Get_YSL_Info: the card SDK's common parameters.
     */
    public void getCommonInfo() {
        JSONObject commonInfo = CommonUtils.buildCommonJson();
        callBackInterface.getCommonInfoResult(commonInfo == null ? "{}" : commonInfo.toString());
    }

    public void setLanguage(String language) {
        ReqRetrofitClientFinal.setLanguage(language);
    }

    public String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getLocaleCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getBuildBrandModel() {
        return Build.MODEL;
    }

    public String getBuildManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getBuildBrand() {
        return Build.BRAND;
    }

    public String getDeviceInfo() {
        return GameConfigure.deviceInfo;
    }

    public String getMac() {
        return GameConfigure.macAddress;
    }

    /**
     * The first global IPv6 address of this device, or "" when it has none.
     */
    public String getDeviceKitLocalIpV6() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        String ip = address.getHostAddress();
                        return ip.contains("%") ? ip.substring(0, ip.indexOf('%')) : ip;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An event to AppsFlyer and Firebase.
     */
    public void trackEvent(String eventName, String value) {
        GameAPI.getInstance().trackEvent(eventName, value);
        GameAPI.getInstance().logEvent(eventName, value);
    }

    public void trackEvent(String eventName, BigDecimal amount, String goodsName, String goodsId, String currency) {
        Map<String, Object> params = new HashMap<>();
        params.put("revenue", amount.toPlainString());
        params.put("content", goodsName);
        params.put("content_id", goodsId);
        params.put("currency", currency);
        GameAPI.getInstance().trackEvent(eventName, params);
        GameAPI.getInstance().logEvent(eventName, params);
    }

    public void adjustEvent(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }

    public void adjustEvent(String token, String orderId, double revenue, String currency) {
        AdjustEvent adjustEvent = new AdjustEvent(token);
        adjustEvent.setRevenue(revenue, currency);
        adjustEvent.setOrderId(orderId);
        Adjust.trackEvent(adjustEvent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }

    public void onPause() {
        LogUtil.d(TAG, "onPause");
    }

    public void onResume() {
        LogUtil.d(TAG, "onResume");
    }
}
