/*
 * Hosts the Unity player in an Android activity and connects the game's scripts to the GameManager
 * SDK singleton. Unity calls public methods such as SDKLogin, SDKBuy, SDKCommon and SDKCommonStr
 * with JSON strings. SDKCommon routes on the "cmd" field to handlers that read their own fields
 * and call GameManager. SDK results come back through the callback objects, which send JSON to the
 * Unity object "GameManager" either under a named method or wrapped in a "CMD" object sent to
 * commonCallBack. Static fields are shared between these paths: SDKUserInfo and SetLanguage fill
 * userId, url and languageCode, which a later withdrawal order reads, and SDKLogin only forwards
 * once onLeoCheckResult has set isInit. Lifecycle, focus and input events are passed on to the
 * UnityPlayer.
 */
package com.evvelio.ysl.mission;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.cardsdk.sdklib.SDK;
import com.casinofishing.sloto.CustomNotchFit;
import com.game.forever.lib.GameAPI;
import com.game.forever.lib.listener.OnForeignGetCodeListener;
import com.game.forever.lib.sdkInterface.CallBackADSInterface;
import com.game.forever.lib.sdkInterface.CallBackInterface;
import com.game.forever.lib.sdkInterface.CallBackStatisticsInterface;
import com.game.forever.lib.util.LogUtil;
import com.game.libview.WebTools;
import com.game.sdk.GameManager;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.util.DigestUtils;

/**
 * The UnityPlayer built in onCreate is the whole content view, so every lifecycle and input
 * override below depends on onCreate having run first.
 */
public class UnityPlayerActivity extends Activity {

    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The possibly rewritten command line is stored back under the same "unity" extra before
        // the player is constructed, so the player sees the value that
        // updateUnityCommandLineArguments returned.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // Nearly every override below dereferences mUnityPlayer and would throw
        // NullPointerException if it ran before this assignment.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Applies notch fitting with an empty callback, only for its effect on the layout;
        // InitNotchInfo later repeats the fit to report the values to the game.
        InitNotchInfoFit();
        //设置启动页
        Setsplash();

        //SDKInit
        GameManager.getInstance().init(this, callBackListener,trackInitListener);
        // Right after the SDK init call, an app-open event is recorded through both trackEvent and
        // adjustEvent, using one shared token.
        GameManager.getInstance().trackEvent("app_open","byok2h");
        GameManager.getInstance().adjustEvent("byok2h");

    }

    /**
     * The callback is left empty because only the fitting side effect is wanted here.
     */
    private void InitNotchInfoFit() {
        CustomNotchFit.fit(this, NotchScreenType.TRANSLUCENT, new OnNotchCallBack() {
            @Override
            public void onNotchReady(NotchProperty notchProperty) {
            }
        });

    }

    //逻辑层Log标识
    static String LogTag = "India Log";
    /**
     * Tags are joined once when the class loads, so LoginTag is "India Log Login", for example.
     */
    static String LoginTag = LogTag + " Login";
    static String BuyTag = LogTag + " Buy";
    static String CommonTag = LogTag + " Common";

    /**
     * Compared with the "type" field of the login JSON in onLoginSuccess to decide whether the
     * phone-login toast is shown.
     */
    static final int Login_Type_Phone = 8;

    /**
     * Values written as the "CMD" field of messages to Unity's commonCallBack; the Unity side must
     * match these exact strings.
     */
    static final String CMD_Withdraw_Create_Order = "WithdrawCreateOrder";
    static final String CMD_Withdraw_Success = "WithdrawSuccess";
    static final String CMD_Cash_Activity_Close = "CashActivityClose";
    static final String CMD_Check_Is_Real_Gold_Mode = "CheckIsRealGoldMode";
    static final String CMD_Switch_Real_Gold_Mode = "SwitchRealGoldMode";
    static final String CMD_YSL_Info = "YSLInfoBack";
    static final String CMD_CommonCallCMD_Notch = "NotchInfo";
    static final String CMD_Send_SMS_Result = "SendSMSResult";
    static final String CMD_Location_Scope = "LocationScope";
    static final String CMD_KYC_Success = "KYCSuccess";

    /**
     * Request code matched in onRequestPermissionsResult. pendingAlbumInfo holds one album request
     * while the permission dialog is open, so a second request made before the answer replaces the
     * first.
     */
    static int permissionRequestCode = 1;
    static String pendingAlbumInfo = "";

    /**
     * Values of "eventID" in Notice_Game_Event data. The numbering has gaps, and any id not listed
     * is only logged.
     */
    static final int TRK_Register = 1;
    static final int TRK_Login = 2;
    static final int TRK_Purchase = 5;
    static final int TRK_GoldMode = 20;
    static final int TRK_RealGoldMode = 21;
    static final int TRK_OpenRecharge = 22;
    static final int TRK_StartAnyGame = 23;
    static final int TRK_OpenWithdraw = 24;
    static final int TRK_WithdrawSuccess = 25;

    /**
     * Only onLeoCheckResult writes these. isPureMode is the inverse of that check's result and is
     * copied into every login reply as "isPure".
     */
    static boolean isInit = false;
    static boolean isPureMode = false;
    /**
     * Holds the splash view while it is shown; Hidesplash sets it back to null, which makes a
     * second hide do nothing.
     */
    private View bgView = null;// 占位背景图
    protected UnityPlayer mUnityPlayer;
    /**
     * Set for two seconds by the first ExitApp call, so that a second call within that window
     * closes the activity.
     */
    private boolean mIsExit = false;

    /**
     * Passed to GameManager.init together with callBackListener; both of its notifications are
     * ignored.
     */
    CallBackStatisticsInterface trackInitListener = new CallBackStatisticsInterface() {
        @Override
        public void onInitAdjustSuccess() {
        }

        @Override
        public void onInitFirebaseSuccess() {
        }


    };
    /**
     * Filled by SDKUserInfo and read by the withdrawal thread. While url is still empty, new URL
     * fails with MalformedURLException, so postMethod reports code 100.
     */
    static String userId = "";
    static String url = "";
    /**
     * Receives SDK results and forwards each one to Unity, either by name through SendMsg or as a
     * "CMD" object through NoticeGameCommonInfo.
     */
    CallBackInterface callBackListener = new CallBackInterface() {

        @Override
        public void onLoginSuccess(String loginInfo) {
            // SendMsg runs before "type" is read, so Unity still gets OnSDKLogin when the later
            // reads throw; only the toast is lost.
            try {
                JSONObject loginInfoJson = new JSONObject(loginInfo);

                // Adds the current mode flag, so the game learns the mode together with the login
                // result.
                loginInfoJson.put("isPure", isPureMode);
                String newLoginInfo = loginInfoJson.toString();

                SendMsg("OnSDKLogin", newLoginInfo);

                int loginType = loginInfoJson.getInt("type");
                // The toast is shown only for phone logins (type 8) whose "isBind" is false; if a
                // phone login lacks "isBind", getBoolean throws and the catch below skips the
                // toast.
                if (loginType == Login_Type_Phone && loginInfoJson.getBoolean("isBind") == false) {
                    // 提示玩家
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Toasts need a thread with a Looper, and runOnUiThread puts this on
                            // the main thread whichever thread the SDK calls from.
                            Toast toast = Toast.makeText(UnityPlayerActivity.this, null, Toast.LENGTH_LONG);
                            toast.setText("Login Success!");
                            toast.show();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onLoginError(String loginInfo) {
            SendMsg("OnLoginFail", loginInfo);

        }

        @Override
        public void onPaySuccess() {
            SendMsg("OnBuySuccess", "");
        }

        @Override
        public void onPayFail(int errorCode, String errorMsg) {
            // The error code and message are dropped; Unity only learns that the purchase failed.
            SendMsg("OnBuyFail", "");
        }

        @Override
        public void onRegisterClose(String registerInfo) {
            SendMsg("RegisterClose", registerInfo);
        }

        @Override
        public void onGetFriends(String shareInfo) {
            SendMsg("onGetFriends", shareInfo);
        }

        @Override
        public void onGetProductInformation(String infoList) {
            SendMsg("onGetProductInformation", infoList);
        }

        @Override
        public void onShareCallBack(int code) {
            SendMsg("shareCallBack", String.valueOf(code));
        }

        @Override
        public void onKycSuccess(int state, String info) {

            // The numeric state is merged into the SDK's JSON as "State". If info is not a JSON
            // object, no KYC notice reaches the game.
            try {
                JSONObject kycSuccessObject = new JSONObject(info);
                kycSuccessObject.put("State", state);
                NoticeGameCommonInfo(CMD_KYC_Success, kycSuccessObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void payCreate(String data) {
        }

        @Override
        public void withdrawCreate(String data) {
            // postMethod does blocking network I/O, which Android rejects on the main thread, so
            // the order request runs on its own thread.
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        HashMap<String, Object> params = new HashMap<>();

                        // Two fields come from the SDK's data and two from static state, so
                        // SDKUserInfo and SetLanguage must have run first for userId and language
                        // to carry real values.
                        params.put("withdrawalAmount", jsonObject.getString("withdrawalAmount"));
                        params.put("withdrawalType", jsonObject.getString("withdrawalType"));
                        params.put("userId",userId);
                        params.put("language",languageCode);

                        // The map goes through Gson to a JSONObject only so that "sign" can be
                        // added. signParams also puts "sign" into the map, but jsonString was
                        // built before that, so the body gets its sign only from object.put.
                        String jsonString = new Gson().toJson(params);
                        JSONObject object = new JSONObject(jsonString);
                        object.put("sign",signParams("YOUR_SIGN_KEY",params));

                        Log.d("RealConnection",""+url);
                        // The listener runs on this background thread, so GameManager receives
                        // both withdrawCreate and onWithdrawalFailed off the main thread.
                        postMethod(url, object.toString(), new OnGamePostMethodListener() {
                            @Override
                            public void onSuccess(String data) {
                                // On success, data is the server's "message" field as extracted by
                                // postMethod, not the whole response body.
                                GameManager.getInstance().withdrawCreate(data);
                            }

                            @Override
                            public void onError(int code, String errorInfo) {
                                GameManager.getInstance().onWithdrawalFailed(code, errorInfo);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();


        }

        // Sent as WithdrawSuccess whatever the code is. For code 1 and result "x", Unity gets
        // {"CMD":"WithdrawSuccess","data":"{\"code\":1,\"data\":\"x\"}"}, with data as an escaped
        // string.
        @Override
        public void withdrawCreateListener(int code, String result) {
            try {
                JSONObject withdrawInfo = new JSONObject();
                withdrawInfo.put("code", code);
                withdrawInfo.put("data", result);
                NoticeGameCommonInfo(CMD_Withdraw_Success, withdrawInfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAddCashActivityClose() {

            // The empty info makes NoticeGameCommonInfo leave out the "data" key.
            NoticeGameCommonInfo(CMD_Cash_Activity_Close, "");
        }

        @Override
        public void onLocationScope(boolean result) {

                // The boolean reaches the game as the text "true" or "false".
                NoticeGameCommonInfo(CMD_Location_Scope, String.valueOf(result));
        }

        @Override
        public void onLeoCheckResult(boolean result) {
            // A true result turns pure mode off. Either way init is marked done, which lets
            // SDKLogin reach the SDK from then on.
            isPureMode = !result;
            isInit = true;
        }

        @Override
        public void reLeoCheckOK() {
            // Only tells the game to switch modes; isPureMode stays as it is here.
            NoticeGameCommonInfo(CMD_Switch_Real_Gold_Mode, "");
        }

        @Override
        public void onPushClicked(String pushInfo) {
        }

        @Override
        public void getCommonInfoResult(String commonInfo) {

            try {
                JSONObject yslInfoJson = new JSONObject(commonInfo);

                // Adds a version only when the SDK left it out, as a string; a versionCode of 12
                // becomes "version":"12".
                if (!yslInfoJson.has("version"))
                {
                    int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    yslInfoJson.put("version",version + "");
                }

                String yslInfo = yslInfoJson.toString();
                NoticeGameCommonInfo(CMD_YSL_Info, yslInfo);

            } catch (JSONException | PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getPayInfo() {

        }
    };

    /**
     * Forwards ad events to Unity. AdInitSend discards adInfo and sends a fixed method name with
     * empty data, while Send passes any method name straight through.
     */
    CallBackADSInterface adsCallBackListener = new CallBackADSInterface() {
        @Override
        public void AdInitSend(String adInfo) {
            SendMsg("MoPubInit", "");
        }

        @Override
        public void AdSend(String adData) {
            SendMsg("VideoAdCallback", adData);
        }

        @Override
        public void Send(String func, String data) {
            SendMsg(func, data);
        }
    };

    // Override this in your custom UnityPlayerActivity to tweak the command line arguments passed to the Unity Android Player
    // UnityPlayerActivity calls this from 'onCreate'
    // @param cmdLine the current command line arguments, may be null
    // @return the modified command line string or null
    protected String updateUnityCommandLineArguments(String cmdLine) {
        // The default keeps the arguments unchanged; a subclass may return a different string,
        // which onCreate stores back into the intent.
        return cmdLine;
    }

    public void Setsplash() {
        // Inflated without a parent and laid over the Unity view; onCreate calls this after
        // mUnityPlayer exists, which it requires.
        bgView = LayoutInflater.from(this).inflate(R.layout.splash_layout, null);
        mUnityPlayer.addView(bgView);
    }

    public void Hidesplash() {

        // Changes to the view tree must happen on the main thread, so posting to the main Looper
        // lets this be called from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bgView != null) {
                    mUnityPlayer.removeView(bgView);
                    bgView = null;
                }
            }
        });
    }


    public String SDKConfig(String configInfo) {
        // The argument is ignored; the return value comes only from the SDK.
        return GameManager.getInstance().getJsonString();
    }

    /**
     * Written by SetLanguage and put into the withdrawal parameters; it stays null until
     * SetLanguage has received a "LanguageCode".
     */
    private static String languageCode;

    // 参数签名
    public static String signParams(String key, Map<String, Object> params) {
        // Builds "key=<key>" and then "&name=value" for each parameter in ascending name order,
        // and returns the MD5 hex of that text. With key K and {userId=7, language=en}, the input
        // is "key=K&language=en&userId=7". The map is changed: its sign entry is replaced with the
        // result.
        String sign = "";
        // An earlier sign is removed first so it never becomes part of its own input, which lets
        // the same map be signed again with the same result.
        params.remove("sign");
        StringBuilder query = new StringBuilder();
        query.append("key=");
        query.append(key);

        Object[] sortkey = params.keySet().toArray();
        // Sorting makes the text independent of HashMap order, so the receiver can rebuild it; all
        // keys must be mutually comparable, as Strings are, or the sort throws ClassCastException.
        Arrays.sort(sortkey);
        for (int i = 0; i < sortkey.length; i++) {
            query.append("&");
            query.append(sortkey[i]);
            query.append("=");
            // Values are appended through their string form, so a null value appears as the text
            // "null".
            query.append(params.get(sortkey[i]));
        }
        if (query.toString() != null) {
            // Spring's helper returns 32 lowercase hex characters; getBytes uses the platform
            // default charset.
            sign = DigestUtils.md5DigestAsHex(query.toString().getBytes());
        }
        params.put("sign", sign);
        return sign;
    }

    /**
     * postMethod reports through this. onError receives the server's code, -1 when the response
     * has no usable code, or a local code from 100 to 104 for exceptions.
     */
    public interface OnGamePostMethodListener {
        void onSuccess(String data);

        void onError(int code, String errorInfo);
    }

    /**
     * @param requestUrl 访问地址
     * @param params     请求发送的json字符串
     */
    public static void postMethod(final String requestUrl, final String params, OnGamePostMethodListener onGamePostMethodListener) {
        // Declared outside the try so that the finally block can close whatever was opened.
        BufferedWriter writer = null;
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        try {
            Log.d("OnGamePostMethod", "mUrl:" + requestUrl);
            Log.d("OnGamePostMethod", "params:" + params);
            URL url = new URL(requestUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Both limits are 20 seconds; running past either one ends in the
            // SocketTimeoutException branch with code 102.
            connection.setConnectTimeout(20 * 1000); // 设置连接超时时间
            connection.setReadTimeout(20 * 1000); // 设置读取数据的超时时间
            connection.setRequestMethod("POST"); // 设置为Post请求
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Charsert", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json"); // 设置为json格式
            connection.setDoInput(true); // 设置可以输入
            connection.setDoOutput(true); // 设置可以输出
            connection.setUseCaches(false); // Post请求不能使用缓存

            // The body is sent as UTF-8. The writer is closed here and again in finally, and a
            // second close of an already closed writer has no effect.
            writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "utf-8"));
            writer.write(params);
            writer.flush();
            writer.close();

            // 200成功
            String message = "";
            // Only HTTP 200 counts as a reply to parse for success; any other status, including
            // other 2xx codes, takes the error branch.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream(), "utf-8"));
                StringBuilder data = new StringBuilder();
                String temp;
                // Lines are joined without separators, which leaves a JSON body intact.
                while ((temp = reader.readLine()) != null) {
                    data.append(temp);
                }
                Log.d("OnGamePostMethod:", "result  data" + data.toString());
                // Code defaults to -1 when absent or null, and only 0 means success.
                // {"code":0,"message":"abc"} gives onSuccess("abc"), while {"message":"x"} gives
                // onError(-1,"x"). A body that is not JSON throws and ends in the catch-all with
                // code 104.
                int code = -1;
                JSONObject jsonObject = new JSONObject(data.toString());
                if (!jsonObject.isNull("message")) {
                    message = jsonObject.getString("message");
                }
                if (!jsonObject.isNull("code")) {
                    code = jsonObject.getInt("code");
                }
                if (code == 0) {
                    onGamePostMethodListener.onSuccess(message);
                } else {
                    onGamePostMethodListener.onError(code, message);
                }
            } else {
                LogUtil.d("OnGamePostMethod", "访问失败: " + requestUrl);
                LogUtil.d("OnGamePostMethod", "访问失败 responseCode: " + responseCode);
                // The error body is parsed the same way; if it is not JSON, the caller gets -1
                // with the localized network error text.
                reader = new BufferedReader(new InputStreamReader(connection.getErrorStream(),"utf-8"));
                StringBuilder data = new StringBuilder();
                String temp;
                while ((temp = reader.readLine()) != null) {
                    data.append(temp);
                }
                LogUtil.e("OnGamePostMethod", "message:" + data.toString());
                try {
                    int code = -1;
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("message")) {
                        message = jsonObject.getString("message");
                    }
                    if (!jsonObject.isNull("code")) {
                        code = jsonObject.getInt("code");
                    }
                    onGamePostMethodListener.onError(code,message);
                }catch (JSONException e){
                    e.printStackTrace();
                    onGamePostMethodListener.onError(-1,GameAPI.getInstance().getContext().getResources().getString(R.string.tp_game_network_anomaly_end));
                }
            }
        } catch (MalformedURLException e) {
            // MalformedURLException, ConnectException and SocketTimeoutException are all
            // IOException subclasses, so they must come before the IOException catch to keep their
            // codes 100, 101 and 102.
            e.printStackTrace();
            onGamePostMethodListener.onError(100,GameAPI.getInstance().getContext().getResources().getString(R.string.tp_game_network_anomaly_end));
        } catch (ConnectException e) {
            e.printStackTrace();
            onGamePostMethodListener.onError(101,GameAPI.getInstance().getContext().getResources().getString(R.string.tp_game_network_anomaly_end));
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            onGamePostMethodListener.onError(102,GameAPI.getInstance().getContext().getResources().getString(R.string.tp_game_network_anomaly_end));
        } catch (IOException e) {
            e.printStackTrace();
            // The local error text comes from a string resource through the GameAPI context, so
            // GameAPI must hold a context by the time a request fails.
            onGamePostMethodListener.onError(103,GameAPI.getInstance().getContext().getResources().getString(R.string.tp_game_network_anomaly_end));
        }catch (Exception e){
            e.printStackTrace();
            onGamePostMethodListener.onError(104,GameAPI.getInstance().getContext().getResources().getString(R.string.tp_game_network_anomaly_end));
        } finally {
            // Runs on every path. It closes the streams and then disconnects, so no connection is
            // kept once the listener has been called.
            try {
                if (writer != null) {
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }




    public void SDKLogin(String loginInfo) {

        Log.i(LoginTag, loginInfo);

        // Until onLeoCheckResult has run, login requests are only logged and dropped; the game
        // gets no failure message.
        if (isInit) {
            GameManager.getInstance().login(loginInfo);
        } else {
            Log.i(LogTag, "SDK Not Init Yet.");
        }
    }

    public void SDKLogout(String logoutInfo) {
        Log.i(LogTag, logoutInfo);
        // The text from Unity is only logged; the SDK always receives an empty string.
        GameManager.getInstance().logOut("");
    }

    public void SDKSwitch(String switchInfo) {
        // Only logs; nothing is forwarded.
        Log.i(LogTag, switchInfo);
    }

    public void SDKBuy(String buyInfo) {

        Log.i(BuyTag, buyInfo);

        try {
            // Renames Unity's fields to the SDK's: extend becomes amount and currency becomes
            // currencyId, while goodsId and mchOrderId keep their names. If any of the four is
            // missing, the purchase is not started and Unity is not told.
            JSONObject buyInfoJson = new JSONObject(buyInfo);
            String extend = buyInfoJson.getString("extend");
            String productID = buyInfoJson.getString("goodsId");
            String productCurrency = buyInfoJson.getString("currency");
            String mchOrderId = buyInfoJson.getString("mchOrderId");

            JSONObject obj = new JSONObject();
            obj.put("amount", extend);
            obj.put("goodsId", productID);
            obj.put("currencyId",productCurrency);
            obj.put("mchOrderId",mchOrderId);

            GameManager.getInstance().payCreate(this, obj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void SDKCommon(String commandInfo) {

        Log.i(CommonTag, commandInfo);
        try {
            JSONObject commandJson = new JSONObject(commandInfo);
            // A missing "cmd" is only logged here; getString then throws, so the catch below logs
            // again and no handler runs.
            if (!commandJson.has("cmd")) {
                Log.i(CommonTag, "CMD Is Null");
            }
            String cmdString = commandJson.getString("cmd");
            // Passes the full original JSON on, so each handler parses it again and reads its own
            // fields.
            SDKCommonHandle(cmdString, commandInfo);
        } catch (JSONException e) {
            Log.i(LogTag, e.toString());
        }
    }

    private void SDKCommonHandle(String cmd, String info) {

        // The match is exact and case-sensitive; an unmatched cmd is only logged as a warning.
        switch (cmd) {
            case "Notice_User_Info":
                SDKUserInfo(info);
                break;
            case "Open_KYC":
                OpenKYC(info);
                break;
            case "Get_Notch_Info":
                InitNotchInfo();
                break;
            case "Create_Withdraw":
                CreateWithdraw(info);
                break;
            case "SNS_Bind":
                // A bind request reuses login with the whole command JSON and skips the isInit
                // check that SDKLogin applies.
                GameManager.getInstance().login(info);
                break;
            case "Open_Wallet":
                OpenWallet(info);
                break;
            case "Send_SMS_Code":
                SendSmsCode(info);
                break;
            case "Open_Agent":
                OpenAgent(info);
                break;
            case "CustomerService":
                OpenCustomService(info);
                break;
            case "Open_Web_View":
                OpenWebView(info);
                break;
            case "Notice_Game_Event":
                NoticeGameEvent(info);
                break;
            case "Share_Facebook":
                GameManager.getInstance().share(info);
                break;
            case "Share_Line":
                GameManager.getInstance().shareLine(info);
                break;
            case "Start_Withdraw":
                StartWithdraw(info);
                break;
            case "Get_YSL_Info":
                GetYSLInfo();
                break;
            case "Google_Goods_Info":
                HandleGetGoodsInfo(info);
                break;
            case "Notice_Withdraw_Fail":
                WithdrawFailNotice(info);
                break;
            case "Hidesplash":
                Hidesplash(info);
                break;
            case "Notice_Device_Album":
                HandleScanPictureAlbum(info);
                break;
            case "Set_Language":
                SetLanguage(info);
                break;
            default:
                Log.w(LogTag, "未知 cmd" + "      cmd : " + cmd);
        }
    }

    private void Hidesplash(String info) {


        // The command's info is ignored; this only logs and then removes the splash.
        Log.d("Hidesplash", "Hidesplash");
        Hidesplash();
    }

    private void OpenWebView(String info) {
        try {
            JSONObject json = new JSONObject(info);
            // Reads "url" from the top level of the command and opens it with isTopBack set to
            // true.
            String url = json.getString("url");
            WebTools.startWeb(this, url, true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void WithdrawFailNotice(String info) {

        try {
            // Expects the error under "data"; {"data":{"code":3,"msg":"m"}} calls
            // onWithdrawalFailed(3,"m").
            JSONObject obj = new JSONObject(info);
            JSONObject errInfo = obj.getJSONObject("data");
            int errCode = errInfo.getInt("code");
            String errMsg = errInfo.getString("msg");

            GameManager.getInstance().onWithdrawalFailed(errCode, errMsg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void CreateWithdraw(String info) {
        try {

            // The "data" object is serialized again and handed to the same SDK call that the
            // server-post success path uses.
            JSONObject obj = new JSONObject(info);
            JSONObject orderInfo = obj.getJSONObject("data");
            GameManager.getInstance().withdrawCreate(orderInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 开始提现
    private void StartWithdraw(String startInfo) {

        // "isProxy" picks the agent or the non-agent withdrawal screen; "currencyId" must be an
        // integer, or the JSON read throws and nothing opens.
        try {
            JSONObject jsonInfo = new JSONObject(startInfo);

            boolean isAgent = jsonInfo.getBoolean("isProxy");
            String username = jsonInfo.getString("userId");
            int currencyId = jsonInfo.getInt("currencyId");

            if (isAgent) {
                GameManager.getInstance().goAgentWithdrawal(this, username, currencyId);
            } else {
                GameManager.getInstance().goNonAgentWithdrawal(this, username, currencyId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void NoticeGameEvent(String gameEventInfo) {

        try {
            // The event id is read from the nested "data" object, and the other cases receive that
            // same object.
            JSONObject json = new JSONObject(gameEventInfo);
            JSONObject eventData = json.getJSONObject("data");

            int eventID = eventData.getInt("eventID");

            switch (eventID) {
                case TRK_Register:
                    // Each simple event passes the same name and token to both tracking helpers;
                    // purchase and withdrawal success have their own handlers.
                    AdjustTrack("register", "csxzz4");
                    FireBaseTrack("register", "csxzz4");
                    break;
                case TRK_Login:
                    AdjustTrack("login", "np8pn0");
                    FireBaseTrack("login", "np8pn0");
                    break;
                case TRK_Purchase:
                    PurchaseSuccess(eventData);
                    break;
                case TRK_GoldMode:
                    AdjustTrack("gold", "zbtiot");
                    FireBaseTrack("gold", "zbtiot");
                    break;
                case TRK_RealGoldMode:
                    AdjustTrack("real", "6xblcc");
                    FireBaseTrack("real", "6xblcc");
                    break;
                case TRK_OpenRecharge:
                    AdjustTrack("recharge_page", "8af1ff");
                    FireBaseTrack("recharge_page", "8af1ff");
                    break;
                case TRK_StartAnyGame:
                    AdjustTrack("start_game", "svya1o");
                    FireBaseTrack("start_game", "svya1o");
                    break;
                case TRK_OpenWithdraw:
                    AdjustTrack("withdraw_page", "o9g7re");
                    FireBaseTrack("withdraw_page", "o9g7re");
                    break;
                case TRK_WithdrawSuccess:
                    WithdrawSuccess(eventData);
                    break;
                default:
                    Log.i(LogTag, "Unknown Event Id" + eventID);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void AdjustTrack(String event, String token) {
        // Only the token reaches the SDK; the event name is ignored.
        GameManager.getInstance().adjustEvent(token);
    }

    public void FireBaseTrack(String event, String token) {
        // Both the event name and the token are forwarded.
        GameManager.getInstance().trackEvent(event, token);
    }

    /**
     * TRK_Purchase events end here without any tracking call.
     */
    private void PurchaseSuccess(JSONObject purchaseInfoJson) {

    }

    private void WithdrawSuccess(JSONObject withdrawInfoJson) {

        try {
            // Amounts arrive in hundredths, so 12345 becomes 123.45. divide without a rounding
            // mode throws ArithmeticException only for quotients that do not terminate, and
            // division by 100 always terminates.
            BigDecimal amount = new BigDecimal(withdrawInfoJson.getDouble("amount"));
                amount = amount.divide(new BigDecimal(100));

            int goodsId = withdrawInfoJson.getInt("goodsId");
            String currency = withdrawInfoJson.getString("currency");
            String goodsName = withdrawInfoJson.getString("goodsName");
            String orderId = withdrawInfoJson.getString("orderId");
            // The same amount as a double for the adjustEvent overload; both calls share one event
            // token.
            double valueToSum = withdrawInfoJson.getDouble("amount") / 100;
            String eventToken = "gfwlbl";
            GameManager.getInstance().adjustEvent(eventToken, orderId, valueToSum, currency);
            GameManager.getInstance().trackEvent(eventToken, amount, goodsName, String.valueOf(goodsId), currency);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void GetYSLInfo() {
        // The answer arrives later through getCommonInfoResult and reaches the game as
        // YSLInfoBack.
        GameManager.getInstance().getCommonInfo();
    }

    private void OpenKYC(String kycInfo) {

        try {
            JSONObject jsonObject = new JSONObject(kycInfo);
            // Each of these screen openers needs one account field from the command ("userId" here
            // and for the agent and wallet screens, "uid" for customer service); if it is missing,
            // nothing opens.
            String accountName = jsonObject.getString("userId");
            GameManager.getInstance().goKYC(this, accountName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void OpenAgent(String agentInfo) {

        try {
            JSONObject jsonObject = new JSONObject(agentInfo);
            String accountName = jsonObject.getString("userId");
            GameManager.getInstance().leoShare(accountName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void OpenCustomService(String customerInfo) {

        try {
            JSONObject jsonObject = new JSONObject(customerInfo);
            String uid = jsonObject.getString("uid");
            GameManager.getInstance().leoCustomerService(uid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void SendSmsCodeResult(boolean isSuccess, String info) {

        try {

            // Unlike NoticeGameCommonInfo, the result fields sit next to "CMD" instead of under
            // "data": {"CMD":"SendSMSResult","isSuccess":true,"info":"..."}.
            JSONObject obj = new JSONObject();
            obj.put("CMD", CMD_Send_SMS_Result);
            obj.put("isSuccess", isSuccess);
            obj.put("info", info);
            SendCommonMsg(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void SendSmsCode(String codeInfo) {
        try {

            JSONObject jsonObject = new JSONObject(codeInfo);
            // Each of the three SDK outcomes is turned into one result message; a cancel sends a
            // fixed info string.
            String phoneNumber = jsonObject.getString("phone");
            GameManager.getInstance().smsCodeSend(phoneNumber, new OnForeignGetCodeListener() {
                @Override
                public void onSuccess(String message) {
                    SendSmsCodeResult(true, message);
                }

                @Override
                public void onCancel() {
                    SendSmsCodeResult(false, "Cancle");
                }

                @Override
                public void onError(int code, String message) {
                    SendSmsCodeResult(false, message);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String SDKCommonStr(String info) {

        // A synchronous reply for Unity. A null or missing cmd, an unknown cmd or invalid JSON all
        // return "", and only the two known commands return data.
        Log.i(CommonTag, info);

        try {
            JSONObject jsonInfo = new JSONObject(info);
            if (!jsonInfo.isNull("cmd")) {

                String cmd = jsonInfo.getString("cmd");
                switch (cmd) {
                    case "Get_Language":
                        // Get_Language returns a JSON object, while Get_Locale_Codes returns a
                        // plain string.
                        info = getSysLanguage();
                        break;
                    case "Get_Locale_Codes":
                        info = this.getRegionLanguage();
                        break;
                    default:
                        Log.w("SDKCommon", "未知 cmd" + "      cmd : " + cmd);
                        info = "";
                }
            } else {
                info = "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
            info = "";
        }

        return info;
    }

    private String getSysLanguage() {

        try {

            // Wraps the SDK language as {"cmd":"Get_Language","data":...}, and returns "" if
            // building the object fails.
            String languageSys = GameManager.getInstance().getLocaleLanguage();
            JSONObject json = new JSONObject();
            json.put("cmd", "Get_Language");
            json.put("data", languageSys);

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String getRegionLanguage(){

        String languageSys = GameManager.getInstance().getLocaleLanguage();
        String regionSys = GameManager.getInstance().getLocaleCountry();

        // The country comes first and the whole string is lowercased, so country "IN" and language
        // "en" give "in_en".
        String regionLanguage = regionSys + "_" + languageSys;
        return regionLanguage.toLowerCase();
    }

    private void OpenWallet(String walletInfo) {

        try {
            JSONObject jsonObject = new JSONObject(walletInfo);
            String accountName = jsonObject.getString("userId");
            GameManager.getInstance().goWallet(this, accountName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void HandleGetGoodsInfo(String info) {

        try {
            JSONObject jsonObject = new JSONObject(info);
            // The "info" string goes to the SDK unchanged; the answer comes back through
            // onGetProductInformation.
            String goodsInfo = jsonObject.getString("info");
            GameManager.getInstance().getProductInformation(goodsInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void HandleScanPictureAlbum(String info) {

        // Without the write permission, the request is parked in pendingAlbumInfo and finished by
        // onRequestPermissionsResult; if the user denies, it is dropped.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            pendingAlbumInfo = info;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
        } else {
            MovePictureToAlbum(info);
        }
    }

    private void MovePictureToAlbum(String info) {

        try {
            JSONObject jsonObject = new JSONObject(info);
            // "info" holds the source path. The file name is what follows the last "/", so
            // "/a/b/shot.png" gives "shot.png", and a path with no "/" is used whole.
            String sourcePath = jsonObject.getString("info");
            String fileName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1);
            String saveDirPath = Environment.getExternalStorageDirectory() + "/Pictures/";

            File saveDir = new File(saveDirPath);
            // mkdir creates only the last folder, so this fails if the parent folder does not
            // exist.
            if (!saveDir.exists() && !saveDir.mkdir()) {
                Log.i("SDKCommon", "Create Camera Dir Fail.");
                return;
            }
            File file = new File(saveDirPath + fileName);
            File sourceFile = new File(sourcePath);
            // Copies in 4 KB chunks and closes both streams whether or not the copy succeeds; an
            // existing file of the same name is overwritten.
            try (InputStream inputStream = new FileInputStream(sourceFile);
                 FileOutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            }
            // The source is deleted only after a full copy, because an IOException during the copy
            // jumps straight to the catch below; this turns the copy into a move.
            if (sourceFile.exists()) {
                if (!sourceFile.delete()) {
                    Log.i("SDKCommon", "Delete Source File Fail.");
                }
            }
            // The gallery entry is always given the PNG type, whatever the file's extension, and a
            // scan broadcast for the new file follows.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.parse("file://" + file));
            this.sendBroadcast(mediaScanIntent);
        } catch (JSONException exception) {
            exception.printStackTrace();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    public void SetLanguage(String info) {

        try {
            JSONObject jsonInfo = new JSONObject(info);
            // A missing or null "LanguageCode" leaves the stored code and the SDK language as they
            // were.
            if (!jsonInfo.isNull("LanguageCode")) {

                languageCode = jsonInfo.getString("LanguageCode");
                GameManager.getInstance().setLanguage(languageCode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startWeb(String url, boolean isTopBack) {

        // Opens the page in the shared web screen, passing isTopBack through unchanged.
        WebTools.startWeb(this, url, isTopBack);
    }

    public String SDKGetDeviceInfo() {

        Log.i("SDKInfo", "...");
        // If a put fails partway, the fields added so far are still returned.
        JSONObject deviceJSON = new JSONObject();
        try {
            deviceJSON.put("AndroidVersion", GameManager.getInstance().getAndroidVersion());
            deviceJSON.put("BuildBrandModel", GameManager.getInstance().getBuildBrandModel());
            deviceJSON.put("BuildManufacturer", GameManager.getInstance().getBuildManufacturer());
            deviceJSON.put("BuildBrand", GameManager.getInstance().getBuildBrand());
            deviceJSON.put("UUID", GameManager.getInstance().getDeviceInfo());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceJSON.toString();
    }

    // 用户信息通知
    public void SDKUserInfo(String userInfoString) {

        // Fields are assigned in order, so if "url" is missing, userId is already updated while
        // url keeps its earlier value.
        Log.i(LogTag, userInfoString);

        try {
            JSONObject jsonObject = new JSONObject(userInfoString);
            userId = jsonObject.getString("userId");
            url = jsonObject.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String SDKGetMac() {
        // Both device-info getters return the SDK's value unchanged.
        return GameManager.getInstance().getMac();
    }


    public String SDKGetIPv6() {
        return GameManager.getInstance().getDeviceKitLocalIpV6();
    }

    public void SDKQuitGame(String quitInfo) {
        Log.i(LogTag, quitInfo);
        // Goes through the two-press rule, so a single quit request from Unity only shows the
        // warning toast.
        ExitApp();
    }

    public void copyText(String text) {

        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip uses a fixed label and replaces whatever is on the clipboard.
        ClipData clipData = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(clipData);
    }


    void ExitApp() {
        // The first call shows a toast and arms the flag; a second call within 2000 ms finishes
        // the activity. The Handler binds to the calling thread's Looper, so the caller needs one,
        // as the main thread has.
        if (mIsExit)
            finish();
        else {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mIsExit = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);
        }
    }


    private void SendMsg(String msgMethod, String msgData) {
        // Every message goes to the Unity object named "GameManager", and msgMethod names the
        // method that receives msgData.
        UnityPlayer.UnitySendMessage("GameManager", msgMethod, msgData);

    }

    private void SendCommonMsg(String InfoString) {
        // All "CMD"-wrapped notices share this one receiving method; the game tells them apart by
        // their CMD field.
        UnityPlayer.UnitySendMessage("GameManager", "commonCallBack", InfoString);

    }


    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Unity is told only after the base class has handled the focus change.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }


    // onConfigurationChanged:
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }
    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical level is passed to Unity as low memory; milder trim levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events go straight to Unity here; other key events go through
        // normal dispatch, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Unity's return value decides whether the event counts as handled.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public static void IsSDKInit() {
        // Only logs; it does not read isInit.
        Log.i(LogTag, "IsSDKInit");
    }

    private void InitNotchInfo() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Repeats the fit on the UI thread to get the notch values. They sit next to "CMD"
                // in one object, not under "data", and are sent through commonCallBack.
                CustomNotchFit.fit(UnityPlayerActivity.this, NotchScreenType.TRANSLUCENT, new OnNotchCallBack() {
                    @Override
                    public void onNotchReady(NotchProperty property) {

                        try {
                            JSONObject jsonObject = new JSONObject();

                            jsonObject.put("Manufacturer", property.getManufacturer());
                            jsonObject.put("Height", property.getNotchHeight());
                            jsonObject.put("Width", property.getNotchWidth());
                            jsonObject.put("Position", property.getNotchPosition());
                            jsonObject.put("Enable", property.isNotchEnable());
                            jsonObject.put("CMD", CMD_CommonCallCMD_Notch);

                            SendCommonMsg(jsonObject.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    private void NoticeGameCommonInfo(String cmd, String info) {
        try {

            // Produces {"CMD":cmd,"data":info}, with info stored as an escaped string; callers
            // that pass the "" literal get an object with only CMD.
            JSONObject obj = new JSONObject();
            obj.put("CMD", cmd);
            if (info != "") {
                obj.put("data", info);
            }

            SendCommonMsg(obj.toString());
        } catch (JSONException e) {
            Log.e(LogTag, e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 回传onActivityResult => Leo
        GameManager.getInstance().onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * 用于当requestPermissions执行后调用
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The SDK sees every permission result first; the album copy resumes only for this class's
        // request code when the first permission was granted.
        GameManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MovePictureToAlbum(pendingAlbumInfo);
        }
    }

    @Override
    protected void onDestroy() {
        // The Unity player is shut down before the activity's own teardown.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        // Unity is paused in both onPause and onStop and resumed in both onStart and onResume; the
        // SDK only hears about pause and resume.
        mUnityPlayer.pause();
        GameManager.getInstance().onPause();

    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        GameManager.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.resume();
    }

    // Stop Unity
    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.pause();
    }


    /**
     * 视频广告相关
     */
    //加载广告

    public static void loadRewardAd(String adId) {

    }
    //判断广告是否ok

    public static void HasVideoAd(String adId) {

    }

    //播放广告

    public static void ShowVideoAd(String adId) {

    }


    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Intents delivered to the running activity go to SDK.handleIntent after the base class
        // has handled them.
        SDK.handleIntent(intent);
    }


    /**
     * Reads a text asset and joins its lines without separators, using the default charset. On an
     * IOException, whatever was read so far is returned, which may be "".
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
