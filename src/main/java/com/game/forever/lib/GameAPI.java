/*
 * Gives a host game one singleton entry point for sign-in, social features, analytics, app review,
 * and wallet, KYC and payment screens. Sign-in covers Facebook, LINE, Google, device guest, SMS
 * code and a stored-token auto login; social features are Facebook friends and share plus LINE
 * share; analytics go to AppsFlyer, Adjust and Facebook app events. init stores the host Activity,
 * ids and flags in instance fields, puts endpoint URLs and device data into static configuration,
 * and starts the analytics SDKs; most later calls read that state. Each login path builds a
 * LoginDataPO with a numeric login type and passes it, with the caller's listener, to
 * ReqRetrofitClient. Flows that leave the app (Facebook, LINE, Google) complete in
 * onActivityResult, which reads the listener and bind flag that login saved in fields. KYC-gated
 * navigation fetches an authentication status, parses it with Gson and picks a screen on the UI
 * thread.
 */
package com.game.forever.lib;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.game.forever.lib.base.GameAuthenticationStatusBo;
import com.game.forever.lib.base.PayCreateBo;
import com.game.forever.lib.base.PayDataPo;
import com.game.forever.lib.listener.OnForeignBindShareListener;
import com.game.forever.lib.listener.OnForeignGetCodeListener;
import com.game.forever.lib.listener.OnForeignGetFriendsListener;
import com.game.forever.lib.listener.OnForeignGoogleLoginSuccessListener;
import com.game.forever.lib.listener.OnForeignKycSuccessListener;
import com.game.forever.lib.listener.OnForeignLoginListener;
import com.game.forever.lib.listener.OnForeignPayCreateListener;
import com.game.forever.lib.listener.OnForeignPayListener;
import com.game.forever.lib.listener.OnForeignPaymentListener;
import com.game.forever.lib.listener.OnForeignRegisterSuccessListener;
import com.game.forever.lib.listener.OnForeignShareListener;
import com.game.forever.lib.listener.kys.OnForeignPostKYCListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.retrofit.model.bo.PayDataBO;
import com.game.forever.lib.retrofit.model.po.LoginDataPO;
import com.game.forever.lib.retrofit.model.po.pay.PayParamBase;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.Base34;
import com.game.forever.lib.util.Base64;
import com.game.forever.lib.util.LogUtil;
import com.game.forever.lib.util.MD5Utils;
import com.game.forever.lib.util.SPUtils;
import com.game.forever.lib.util.ToastUtils;
import com.game.forever.lib.widget.AddCashActivity;
import com.game.forever.lib.widget.AgentWithdrawalActivity;
import com.game.forever.lib.widget.KYCActivity;
import com.game.forever.lib.widget.KYCInReviewActivity;
import com.game.forever.lib.widget.NonAgentWithdrawalActivity;
import com.game.forever.lib.widget.ProgressDialog;
import com.game.forever.lib.widget.WalletActivity;
import com.game.forever.lib.widget.dialog.ReRechargeDialog;
import com.game.sdk.GameApplication;
import com.game.sdk.GameConfigure;
import com.game.sdk.GameManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State written by one call is read by later calls and by asynchronous callbacks, so code here
 * reaches it through getInstance. Examples are the Activity, gameId, isBind, the saved login
 * listener, the Facebook token, userId and the currency amounts.
 */
public class GameAPI {

    /**
     * Created lazily by the first getInstance call and never replaced afterwards.
     */
    private static GameAPI instance;

    /**
     * LINE channel id given to LineLoginApi.getLoginIntent; stays empty until init supplies one.
     */
    private String lineId = "";

    /**
     * Created by init. Facebook login, getFriends and share register their callbacks on it, and
     * onActivityResult forwards results to it. It is null before init, which onActivityResult
     * checks.
     */
    public CallbackManager callbackManager;
    /**
     * Host Activity used to launch login, review, share and store intents and to show toasts. init
     * always overwrites it; setContext fills it only while it is null.
     */
    private Activity context;
    /**
     * Copied into every LoginDataPO built here; set by init or setGameId.
     */
    private String gameId;
    /**
     * Must stay distinct from LINE_REQUEST_CODE (1001) so a Google result is never parsed as a LINE
     * result.
     */
    private int  googleRequestCode = 201;
    /**
     * Bind flag saved by login types 6, 7 and 8 and by phoneSMSLogin, so that onActivityResult can
     * pass it on when a LINE or Google result arrives later.
     */
    private boolean isBind;

    /**
     * Set by init. It gates Google sign-in setup, login type 7, and whether onActivityResult hands
     * results to the Google manager.
     */
    private boolean isGoogleOpen = false;

    /**
     * Listener for asynchronous LINE and Google results. Each login of type 6, 7 or 8 overwrites
     * it, so only the most recent caller is told of a later result.
     */
    private OnForeignLoginListener onForeignLoginListener;

    /**
     * Request code lineLogin starts the LINE intent with, and the value onActivityResult switches
     * on to parse a LINE result.
     */
    private static final int LINE_REQUEST_CODE = 1001;

    private String channel;

    private String reportGameId;

    /**
     * Set when a Facebook login succeeds or when a still-valid current token is reused.
     * getFriends(int, ...) checks it for non-null to decide whether it must log in first.
     */
    private AccessToken facebookLoginToken;

    /**
     * Stays null if AppEventsLogger.newLogger throws during init; logCustomEvent checks for that
     * before logging.
     */
    private AppEventsLogger appEventsLogger;

    public static String TAG = "SDKAPI";

    /**
     * Written by setUserId and by goWallet, goAgentWithdrawal, goNonAgentWithdrawal and goKYC
     * before they open a screen; read back through getUserId.
     */
    private String userId = "";

    /**
     * Amount held for other code through getCount and setCount; null until set.
     */
    private BigDecimal count;

    /**
     * Held for other code through its getter and setter; null until setWinningsCurrency is called.
     */
    private BigDecimal winningsCurrency;

    /**
     * Held for other code through its getter and setter; null until setDepositCurrency is called.
     */
    private BigDecimal depositCurrency;

    /**
     * Double-checked creation: the outer null check skips the lock once an instance exists. The
     * inner check, under the class lock, stops two threads that both saw null from each creating
     * an instance.
     */
    public static GameAPI getInstance() {
        if (instance == null) {
            synchronized (GameAPI.class) {
                if (instance == null) {
                    instance = new GameAPI();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so it can run before init. It sets the Facebook application id first so the SDK
     * initializes with that id; the Facebook login, friends and share calls here rely on this
     * initialization.
     */
    public static void sdkInitialize(Context context, String facebookID) {
        FacebookSdk.setApplicationId(facebookID);
        FacebookSdk.sdkInitialize(context);
    }

    /**
     * Asks the Play in-app review API for a ReviewInfo, using the stored Activity. On success it
     * launches the review flow. On failure it only logs, and only for IllegalStateException and
     * RuntimeExecutionException; any other exception passes silently, and nothing is reported to
     * the caller either way.
     */
    public void evaluate() {
        final ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    launchEvaluate(manager, context, reviewInfo);
                } else {
                    Exception e = task.getException();
                    if (e instanceof IllegalStateException) {
                        LogUtil.d("SDKAPI_EVALUATE:", "evaluate errorMessage:" + e.getMessage());
                    } else if (e instanceof RuntimeExecutionException) {
                        LogUtil.d("SDKAPI_EVALUATE:", "evaluate reviewErrorCode:" + ((RuntimeExecutionException) e).getErrorCode() + "  errorMessage:" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Starts the Play review flow on the given Activity. The completion listener is empty, so the
     * caller learns nothing about the outcome.
     */
    public void launchEvaluate(ReviewManager reviewManager, Activity activity, ReviewInfo reviewInfo) {
        Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

            }
        });
    }

    /**
     * Reached from pay's success callback. It acts only when ReqRetrofitClientFinal holds an empty
     * token, showing a toast; otherwise it returns without using skuId, orderId or the listener.
     */
    public void initiatePurchaseFlow(String skuId, String orderId,OnForeignPayListener onForeignPayListener) {
        if(ReqRetrofitClientFinal.getToken().equals("")){

            ToastUtils.show(context,"");
        }
    }


    /**
     * Must run before most other calls, because login, share, review and analytics read the
     * Activity, ids and callbackManager it sets. GameConfigure.appsFlyerKey, adjustToken and
     * debugMode are read here, so they have to be filled before this call.
     */
    public void init(Activity context, String url, String reportUrl, String gameID, String channel, String reportGameID,String lineID,boolean isGoogleOpen ,String googleClientId) {
        gameId = gameID;
        this.channel = channel;
        reportGameId = reportGameID;
        lineId = lineID;
        this.isGoogleOpen = isGoogleOpen;
        this.context = context;
        // A new CallbackManager on every init call. Callbacks registered on an earlier manager no
        // longer receive forwarded results, because onActivityResult uses only the current field.
        callbackManager = CallbackManager.Factory.create();
        // A failing logger creation is caught, so init continues and appEventsLogger stays null.
        try {
            appEventsLogger = AppEventsLogger.newLogger(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These endpoints are static, so every ReqRetrofitClient request in the process uses the
        // URLs from the latest init.
        ReqRetrofitClient.url = url;
        ReqRetrofitClient.reportUrl = reportUrl;
        // Cached device info that guest login (type 2) reads, recomputing it only when the cached
        // value is empty.
        GameConfigure.deviceInfo = AppInfoUtils.getDeviceInfo(context);
        GameConfigure.macAddress = AppInfoUtils.getMacAddress(context);

        // Google sign-in is set up only when enabled, and receives googleRequestCode, the same
        // code onActivityResult checks before handing a result to the manager.
        if(isGoogleOpen) {
            GameGoogleLoginManager.getInstance().initGoogle(context, googleClientId , googleRequestCode);
        }

        // Process-wide defaults: SmartRefreshLayout instances that use the default header and
        // footer get the classic ones with drawable size 20.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setDrawableSize(20);
                return classicsHeader;
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

        // Runs after this.context is assigned above, because initAppsFlyer reads context for the
        // application context.
        initAppsFlyer(GameConfigure.appsFlyerKey);

        // Adjust starts only with a non-null, non-empty token. debugMode selects the sandbox
        // environment, otherwise production. The lifecycle callbacks registered on the Application
        // report resume and pause of every activity to Adjust. Any exception is swallowed, leaving
        // Adjust inactive.
        if(GameConfigure.adjustToken != null && !GameConfigure.adjustToken.equals("")) {
            String appToken = GameConfigure.adjustToken;
            String environment = GameConfigure.debugMode ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            try {
                AdjustConfig config = new AdjustConfig(GameApplication.getGameApplication(), appToken, environment);
                Adjust.onCreate(config);
                GameApplication.getGameApplication().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Initializes and starts AppsFlyer with the application context of the stored Activity, so
     * context must already be set. The conversion listener only logs attribution data and
     * failures; nothing is passed on to the game.
     */
    public void initAppsFlyer(String appsFlyerDevKey){
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                for (String attrName : map.keySet()) {
                    LogUtil.d("initAppsFlyer","attribute: " + attrName + " = " + map.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String error) {
                LogUtil.d("initAppsFlyer","error getting conversion data: " + error);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

                for (String attrName : map.keySet()) {
                    LogUtil.d("initAppsFlyer","attribute: " + attrName + " = " + map.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String error) {
                LogUtil.d("initAppsFlyer","error onAttributionFailure : " + error);
            }
        };

        AppsFlyerLib.getInstance().init(appsFlyerDevKey, conversionListener, context.getApplicationContext());
        AppsFlyerLib.getInstance().start(context.getApplicationContext());
    }

    /**
     * Returns the manager created by init, or null before init.
     */
    public CallbackManager getCallbackManager() {

        return callbackManager;
    }

    /**
     * Reads the token saved in preferences. When present, it sends that token as openId with login
     * type 1000 and channel 5000. When absent or empty, it calls onError(9999, "") at once,
     * without any network request. logOut clears this token, so autoLogin after logOut always
     * takes the error branch.
     */
    public void autoLogin(final OnForeignLoginListener onForeignLoginListener) {
        String accessToken = SPUtils.getInstance(getInstance().getContext()).getUserInfo("token");
        if (accessToken != null && !accessToken.equals("")) {
            LoginDataPO loginDataPO = new LoginDataPO();
            loginDataPO.setGameId(gameId);
            loginDataPO.setOpenId(accessToken);
            loginDataPO.setLoginType(1000);
            loginDataPO.setChannelId(5000);
            ReqRetrofitClient.getInstance().login(loginDataPO, onForeignLoginListener);

        } else {
            onForeignLoginListener.onError(9999, "");
        }
    }

    /**
     * Requests only the Facebook user_friends read permission, with no callback of its own
     * registered here.
     */
    public void userFriends(){
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("user_friends"));
    }

    /**
     * Dispatches on type: 1 Facebook, 2 device guest, 4 resume the previous method, 6 LINE, 7
     * Google, 8 SMS code. Type 3 and any other value do nothing and never call the listener.
     * username and password are used only by type 8, where password carries the SMS code. Types 6,
     * 7 and 8 also save the listener and bind flag in fields for results that arrive later.
     */
    public void login(int type, boolean isBind, String username, String password, final OnForeignLoginListener onForeignLoginListener) {
        if (type == 1) {
            facebookLogin(isBind, onForeignLoginListener);
        } else if (type == 2) {
            // Device-based guest login
            String deviceInfo = GameConfigure.deviceInfo;
            // An empty cached value (for example when init did not fill it) is replaced by a fresh
            // read from the stored Activity.
            if (GameConfigure.deviceInfo.equals("")) {
                deviceInfo = AppInfoUtils.getDeviceInfo(context);
            }
            // The openId is the Base34 form of the current time in milliseconds, then the Base64
            // of the device info, then its MD5. So the prefix changes with the clock while the
            // rest is fixed for a given device info string.
            String md5 = MD5Utils.md5(deviceInfo);
            String time = Base34.encode(new Date().getTime());
            String result = time + Base64.encode(deviceInfo.getBytes());
            result = result + md5;

            LoginDataPO loginDataPO = new LoginDataPO();
            loginDataPO.setGameId(gameId);
            loginDataPO.setOpenId(result);
            // Guest login uses type 9999 with channel 5000, the same channel as the auto and
            // Facebook logins.
            loginDataPO.setLoginType(9999);
            loginDataPO.setChannelId(5000);
            ReqRetrofitClient.getInstance().login(loginDataPO, onForeignLoginListener);

        } else if (type == 3) {
            // Type 3 is not handled
        } else if (type == 4) {
            // Reads the stored login type. 3001 is the type login(AccessToken, ...) sends, so that
            // case goes back through facebookLogin, which reuses a still-valid token without UI.
            // Any other value, including the 0 that logOut writes, falls to autoLogin.
            int loginType = SPUtils.getInstance(getInstance().getContext()).getInfo("loginType");
            if (loginType == 3001) {
                //如果之前使用Facebook登陆
                facebookLogin(isBind, onForeignLoginListener);
            } else {
                //其他登陆方式
                autoLogin(onForeignLoginListener);
            }
        } else if (type == 6) {
            // Saved because the LINE result comes back through onActivityResult, not through a
            // return value here.
            this.onForeignLoginListener = onForeignLoginListener;
            this.isBind = isBind;
            lineLogin();
        } else if (type == 7) {
            this.onForeignLoginListener = onForeignLoginListener;
            this.isBind = isBind;
            // When Google is disabled, type 7 does nothing and the listener is never called. On
            // success, the id token is sent with this call's bind flag and listener.
            if(isGoogleOpen){
                GameGoogleLoginManager.getInstance().googleLogin(new OnForeignGoogleLoginSuccessListener(){


                    @Override
                    public void onSuccessResult(String idToken) {
                        googleLogin(idToken,isBind,onForeignLoginListener);
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
            }

        }
        else if(type == 8){
            this.onForeignLoginListener = onForeignLoginListener;
            this.isBind = isBind;
            phoneSMSLogin(username,password,isBind,onForeignLoginListener);
        }
    }


    /**
     * Sends the phone number as userName and the code obtained through smsCodeSend, with login
     * type 3007 and the bind flag. Unlike the guest, auto and Facebook paths, no channel id is
     * set.
     */
    public void phoneSMSLogin(String userName, String code, boolean isBind, OnForeignLoginListener onForeignLoginListener){

        this.onForeignLoginListener = onForeignLoginListener;
        this.isBind = isBind;

        LoginDataPO loginDataPO = new LoginDataPO();
        loginDataPO.setGameId(gameId);
        loginDataPO.setLoginType(3007);
        loginDataPO.setCode(code);
        loginDataPO.setBind(isBind);
        loginDataPO.setUserName(userName);
        ReqRetrofitClient.getInstance().login(loginDataPO, onForeignLoginListener);
    }


    /**
     * A current token that exists and has not expired is reused straight away, with no UI.
     * Otherwise the callback is registered first, so the result has a receiver, and then login
     * starts with the gaming_profile and gaming_user_picture permissions. On cancel or error the
     * listener is told, and the progress dialog is dismissed only when GameConfigure.loginLoading
     * is set.
     */
    public void facebookLogin(final boolean isBind, final OnForeignLoginListener onForeignLoginListener) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        LogUtil.d(TAG, "Login start:" + gameId);
        if (isLoggedIn == false) {

            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            LogUtil.d(TAG, "Login onSuccess:" + gameId);
                            // Kept so getFriends(int, ...) can skip a second login prompt.
                            facebookLoginToken = loginResult.getAccessToken();
                            login(loginResult.getAccessToken(), isBind, onForeignLoginListener);
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.d(TAG, "Login onCancel:" + gameId);
                            onForeignLoginListener.onCancel();
                            if (GameConfigure.loginLoading) {
                                ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                            }
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            LogUtil.d(TAG, "Login onError:" + exception.toString());
                            onForeignLoginListener.onError(-1, exception.toString());
                            if (GameConfigure.loginLoading) {
                                ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                            }
                        }
                    });
            LoginManager.getInstance().logInWithReadPermissions(

                    context, Arrays.asList("gaming_profile","gaming_user_picture"));
        } else {
            facebookLoginToken = accessToken;
            LogUtil.d(TAG, "Login isLoggedIn:" + gameId);
            login(accessToken, isBind, onForeignLoginListener);
        }
    }

    /**
     * Builds the extension JSON from the token string and the Facebook user id. For example, token
     * T and user 42 give {"token":"T","id":"42"}. If building the JSON throws, extension stays
     * empty. It then sends login type 3001 with channel 5000.
     */
    public void login(AccessToken accessToken, boolean isBind, OnForeignLoginListener onForeignLoginListener) {
        LogUtil.d(TAG, "accessToken:" + accessToken);
        String extension = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", "" + accessToken.getToken());
            jsonObject.put("id", "" + accessToken.getUserId());
            extension = jsonObject.toString();
            LogUtil.d(TAG, "extension built");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginDataPO loginDataPO = new LoginDataPO();
        loginDataPO.setGameId(gameId);
        loginDataPO.setBind(isBind);
        loginDataPO.setExtension(extension);
        loginDataPO.setLoginType(3001);
        loginDataPO.setChannelId(5000);
        LogUtil.d(TAG, "login src:" + gameId);

        ReqRetrofitClient.getInstance().login(loginDataPO, onForeignLoginListener);
    }

    /**
     * With a Facebook token already held, only type 1 fetches friends; other types do nothing.
     * Without a token, it first logs in with user_friends and fetches on success. A cancel or
     * error there is only logged, so the listener is not called.
     */
    public void getFriends(int type, final OnForeignGetFriendsListener onForeignGetFriendsListener) {

        LogUtil.d(TAG, "getFriends type:" + type);
        if (facebookLoginToken != null) {
            if (type == 1) {
                getFriends(onForeignGetFriendsListener);
            }
        } else {

            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            LogUtil.d(TAG, "getFriends onSuccess:" + gameId);
                            facebookLoginToken = loginResult.getAccessToken();
                            getFriends(onForeignGetFriendsListener);
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.d(TAG, "getFriends onCancel:" + gameId);
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            LogUtil.d(TAG, "getFriends onError:" + gameId);
                        }
                    });
            LoginManager.getInstance().logInWithReadPermissions(
                    context, Arrays.asList("user_friends"));
        }
    }

    /**
     * Queries /me/friends with the SDK's current access token, not the facebookLoginToken field.
     * The "data" array goes to onSuccess as its JSON string. Any exception while reading the
     * response, including an absent array, becomes onError("get failed").
     */
    public void getFriends(final OnForeignGetFriendsListener onForeignGetFriendsListener) {
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        JSONObject result = response.getJSONObject();
                        try {
                            JSONArray array = result.optJSONArray("data");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                }
                            }
                            onForeignGetFriendsListener.onSuccess(array.toString());
                        } catch (Exception e) {

                            onForeignGetFriendsListener.onError("get failed");
                        }

                    }
                });
        graphRequest.executeAsync();
    }

    /**
     * Opens a Facebook link-share dialog with the URL and quote, registering a fresh callback on
     * callbackManager each time. A cancel is reported through onError exactly like a failure. The
     * listener may be null.
     */
    public void share(String shareUrl, String quote, final OnForeignShareListener onForeignShareListener) {
        LogUtil.d(TAG, "shareUrl:" + shareUrl + "  contentData:" + quote);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareUrl))
                .setQuote(quote)
                .build();

        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        LogUtil.d(TAG, "share Success!");
                        if (onForeignShareListener != null) {
                            onForeignShareListener.onSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.d(TAG, "share Canceled");
                        if (onForeignShareListener != null) {
                            onForeignShareListener.onError();
                        }

                    }

                    @Override
                    public void onError(FacebookException error) {
                        LogUtil.d(TAG, "share onError");
                        if (onForeignShareListener != null) {
                            onForeignShareListener.onError();
                        }
                    }

                });
        shareDialog.show(content);
    }

    /**
     * Requests id, name, gender and picture for the current user. The icon URL is nested as
     * picture.data.url and is left out when either level is missing. A missing id, name or gender
     * makes getString throw, and the empty catch ends the parse.
     */
    private void requestFBInfo() {
        Bundle params = new Bundle();
        params.putString("fields", "id,name,gender,picture");
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject res, GraphResponse response) {
                        if (res != null) {
                            try {
                                JSONObject info = new JSONObject();
                                info.put("id", res.getString("id"));
                                info.put("name", res.getString("name"));
                                info.put("gender", res.getString("gender"));
                                JSONObject data = res.optJSONObject("picture");
                                if (data != null) {
                                    JSONObject jURL = data.optJSONObject("data");
                                    if (jURL != null) {
                                        info.put("icon", jURL.getString("url"));
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                });
        request.setParameters(params);
        request.executeAsync();
    }

    /**
     * Returns silently when there is no session token. The optional amount comes from couponList:
     * {"amount":"9.99"} sets "9.99", while {}, {"amount":null} or invalid JSON leave it unset. The
     * order carries skuId as goodsId, extern as merchant order id and pay type 1401. On error the
     * message is shown as a toast, and the listener is not called.
     */
    public void pay(String skuId, String extern, String couponList,OnForeignPayListener onForeignPayListener) {
        if(ReqRetrofitClientFinal.getToken().equals("")){
            return;
        }

        String amount = "";
        try {
            JSONObject jsonObject = new JSONObject(couponList);
            if (!jsonObject.isNull("amount")) {
                amount = jsonObject.getString("amount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PayParamBase payParamBase = new PayParamBase();
        payParamBase.setGoodsId(skuId);
        payParamBase.setMchOrderId(extern);
        payParamBase.setPayType(1401);
        if (!amount.equals("")) {
            payParamBase.setAmount(amount);
        }
        ReqRetrofitClient.getInstance().pay(payParamBase, new OnForeignPaymentListener(){

            @Override
            public void onSuccess(PayDataBO payDataBO) {
                String skuId = payDataBO.getGoodsId();
                // Passes on the goods id and order id returned by the server, not the ones this
                // call sent.
                GameAPI.getInstance().initiatePurchaseFlow(skuId,payDataBO.getOrderId(),onForeignPayListener);
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(context,""+message);
            }
        });
    }


    /**
     * Opens the SMS composer addressed to phoneNumber with the message pre-filled; the user still
     * has to send it. It needs context to be set.
     */
    private void sendSMS(String phoneNumber,String message) {
        // 构建短信息的Uri
        Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
        // 意图构建
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // 把文本存入意图
        intent.putExtra("sms_body", message);
        // 发送信息
        context.startActivity(intent);
    }

    /**
     * The Activity from init or setContext; null if neither has run.
     */
    public Activity getContext() {

        return context;
    }


    /**
     * Starts LINE login with the PROFILE scope for the stored channel id. The result comes back
     * only if the host forwards onActivityResult. Exceptions while building or starting the intent
     * are only logged, and the saved listener is not called.
     */
    public void lineLogin() {
        try {
            Intent loginIntent = LineLoginApi.getLoginIntent(
                    context,
                    lineId,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build());
            context.startActivityForResult(loginIntent, LINE_REQUEST_CODE);
        } catch (Exception e) {
            LogUtil.d(TAG, "LineLogin error" + e.toString());
        }
    }

    /**
     * Ends the Facebook session and clears the in-memory token plus the stored token and login
     * type. After this, autoLogin reports an error and login type 4 takes the autoLogin path.
     * Google and LINE sessions and the saved fields are not touched.
     */
    public void logOut(){

        LoginManager.getInstance().logOut();

        ReqRetrofitClientFinal.setToken("");

        SPUtils.getInstance(getInstance().getContext()).putUserInfo("token", "");
        SPUtils.getInstance(getInstance().getContext()).putUserInfo("loginType", 0);

    }

    /**
     * Forward the host activity's onActivityResult here, or Facebook login, Facebook share, Google
     * and LINE results are all lost. Facebook goes first through callbackManager. The Google
     * manager sees only results under googleRequestCode, so a LINE or Facebook result never fails a
     * pending login there. Only LINE_REQUEST_CODE reaches
     * the LINE branch below.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // Results under any other request code skip the Google manager entirely.
        if (isGoogleOpen && requestCode == googleRequestCode) {
            GameGoogleLoginManager.getInstance().onActivityResult(resultCode, data, requestCode, new OnForeignGoogleLoginSuccessListener() {
                @Override
                public void onSuccessResult(String idToken){
                    // Here the progress dialog is shown regardless of GameConfigure.loginLoading,
                    // unlike the LINE success branch below.
                    ProgressDialog.getInstance().show(context);
                    googleLogin(idToken, isBind, onForeignLoginListener);
                }

                @Override
                public void onFail(String message) {
                    if (onForeignLoginListener != null) {
                        onForeignLoginListener.onError(-1, message);
                    }
                    ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());

                }
            });
        }

        // Every request code other than LINE's, including Facebook and Google codes already
        // handled above, falls to the default branch and is only logged.
        switch (requestCode) {
            case LINE_REQUEST_CODE:
                LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                switch (result.getResponseCode()) {
                    case SUCCESS:
                        // Login successful
                        String accessToken = result.getLineCredential().getAccessToken().getTokenString();
                        if (GameConfigure.loginLoading) {
                            ProgressDialog.getInstance().show(context);
                        }
                        login(accessToken,isBind,onForeignLoginListener);
                        break;
                    case CANCEL:
                        // Login canceled by user
                        LogUtil.d(TAG, "LINE Login Canceled by user.");
                        if(onForeignLoginListener != null) {
                            onForeignLoginListener.onCancel();
                        }
                        if (GameConfigure.loginLoading) {
                            ProgressDialog.getInstance().dismiss(getInstance().getContext());
                        }
                        break;
                    default:
                        // Login canceled due to other error
                        LogUtil.d(TAG, "Login FAILED!");
                        LogUtil.d(TAG, result.getErrorData().toString());
                        if(onForeignLoginListener != null) {
                            onForeignLoginListener.onError(-1,result.getErrorData().toString());
                        }
                        if (GameConfigure.loginLoading) {
                            ProgressDialog.getInstance().dismiss(getInstance().getContext());
                        }
                }
                break;
            default:
                LogUtil.d(TAG, "Unsupported Request");
        }

    }

    /**
     * LINE login: sends the token as accessToken with type 3005 and the bind flag; no channel id
     * is set.
     */
    public void login(String accessToken, boolean isBind, OnForeignLoginListener onForeignLoginListener) {
        LogUtil.d(TAG, "login accessToken received");
        LoginDataPO loginDataPO = new LoginDataPO();
        loginDataPO.setGameId(gameId);
        loginDataPO.setBind(isBind);
        loginDataPO.setAccessToken(accessToken);
        loginDataPO.setLoginType(3005);
        ReqRetrofitClient.getInstance().login(loginDataPO, onForeignLoginListener);
    }

    /**
     * Google login: the id token is sent in the accessToken field with type 3006.
     */
    public void googleLogin(String accessToken, boolean isBind, OnForeignLoginListener onForeignLoginListener) {
        LogUtil.d(TAG, "googleLogin accessToken received");
        LoginDataPO loginDataPO = new LoginDataPO();
        loginDataPO.setGameId(gameId);
        loginDataPO.setBind(isBind);
        loginDataPO.setAccessToken(accessToken);
        loginDataPO.setLoginType(3006);
        ReqRetrofitClient.getInstance().login(loginDataPO, onForeignLoginListener);
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannel() {
        return channel;
    }

    public String getGetReportGameID() {
        return reportGameId;
    }

    public void showRegisterSuccess(OnForeignRegisterSuccessListener onForeignRegisterSuccessListener) {
        String account = SPUtils.getInstance(getInstance().getContext()).getUserInfo("register_name");
        String password = SPUtils.getInstance(getInstance().getContext()).getUserInfo("register_password");
    }


    /**
     * Copies each key of the extend JSON object into a Bundle as a string, then logs a Facebook
     * app event named key. For example, {"level":3,"win":true} gives level="3" and win="true".
     * Invalid JSON is caught and nothing is logged; a null logger also logs nothing.
     */
    public void logCustomEvent(String key, String extend) {
        LogUtil.d(TAG, " logCustomEvent: " + extend);
        final Bundle params = new Bundle();
        try {
            JSONObject info = new JSONObject(extend);
            Iterator<String> it = info.keys();
            while (it.hasNext()) {
                String name = it.next();
                params.putString(name, info.optString(name));
            }
            if (appEventsLogger != null) {
                LogUtil.d(TAG, "logCustomEvent appEventsLogger: logEvent start");
                appEventsLogger.logEvent(key, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the Play Store installed, the listing for googlePackageName opens, and an empty name
     * opens nothing. Without the store, the web link opens the same package's listing.
     */
    public void launchAppDetail(String googlePackageName) {
        if (context == null) return;
        // Checks whether the Play Store package is present; this decides between the market: link
        // and the web link.
        boolean isInstalled = checkAppInstalled(context, "com.android.vending");
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (isInstalled) {
            intent.setData(Uri.parse("market://details?id=" + googlePackageName));
            try {
                if (TextUtils.isEmpty(googlePackageName)) {
                    return;
                }
                intent.setPackage("com.android.vending");
                // NEW_TASK lets the store open as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + googlePackageName));
            // Starts the web link only when some activity resolves it, so a device without a
            // browser opens nothing instead of throwing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which leaves
     * packageInfo null and returns false. A null or empty name returns false without a lookup.
     */
    private boolean checkAppInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public void shareLine(String shareContent, int shareType) {
        if (shareType == 0) {
            Uri uri = Uri.parse("line://msg/text/" + Uri.encode(shareContent));
            try {
                if (context != null)
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {

            }
        } else {
            Uri imageUri = null;
            try {
                String imageUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), capture(context), null, null);
                imageUri = Uri.parse(imageUrl);
                String dealUri = getPath(context, imageUri);
                dealUri = "line://msg/image/" + dealUri + "";
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dealUri)));
            } catch (Exception e) {

            }

        }
    }

    /**
     * Reads the DATA column of the first row. It returns null when the query gives no cursor or no
     * rows, or when reading the column throws, which the catch absorbs. The cursor is closed on
     * every path that opened one.
     */
    private String getPath(Context context, Uri uri) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        String path = null;

        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            try {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        return path;
    }

    /**
     * Copies the decor view's drawing cache into a new Bitmap, which the caller receives instead
     * of the cache bitmap itself. The drawing cache stays enabled afterwards. If the cache comes
     * back null, createBitmap throws, and shareLine's catch ends the share.
     */
    public Bitmap capture(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        return Bitmap.createBitmap(drawingCache);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public BigDecimal getCount(){

        return count;
    }

    /**
     * Stores userId for getUserId before opening the wallet, so the wallet screen can read it from
     * here.
     */
    public void goWallet(Activity activity,String userId) {
        this.userId = userId;

        activity.startActivity(new Intent(activity,WalletActivity.class));

    }

    /**
     * Authentication status picks the screen. 2 opens agent withdrawal with the currencyID extra,
     * 1 or 3 open KYC entry, 0 opens the in-review screen, and any other value opens nothing.
     * Parsing runs on the callback's thread; screens and error toasts run on the UI thread through
     * runOnUiThread.
     */
    public void goAgentWithdrawal(Activity activity,String userId,int currencyID) {

        this.userId = userId;

        ReqRetrofitClient.getInstance().getAuthenticationStatus(activity, new OnForeignPostKYCListener(){

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                GameAuthenticationStatusBo gameAuthenticationStatusBo = gson.fromJson(data, GameAuthenticationStatusBo.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (gameAuthenticationStatusBo.getStatus() == 2) {
                            Intent intent =     new Intent(activity, AgentWithdrawalActivity.class);
                            intent.putExtra("currencyID", currencyID);
                            activity.startActivity(intent);
                        } else if (gameAuthenticationStatusBo.getStatus() == 1 || gameAuthenticationStatusBo.getStatus() == 3) {
                            Intent intent =     new Intent(activity, KYCActivity.class);
                            activity.startActivity(intent);
                        } else if (gameAuthenticationStatusBo.getStatus() == 0) {
                            Intent intent =     new Intent(activity, KYCInReviewActivity.class);
                            activity.startActivity(intent);

                        }
                    }
                });

            }

            @Override
            public void onError(int code, String msg) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, msg);
                    }
                });

            }
        });

    }

    /**
     * Hands the raw authentication status to the listener on the callback's thread, without moving
     * to the UI thread. A response that parses to null calls nothing. On error the listener is
     * told and a toast is shown on the UI thread.
     */
    public void isKyc(Activity activity,OnForeignKycSuccessListener onForeignKycSuccessListener) {

        ReqRetrofitClient.getInstance().getAuthenticationStatus(activity, new OnForeignPostKYCListener(){

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                GameAuthenticationStatusBo gameAuthenticationStatusBo = gson.fromJson(data, GameAuthenticationStatusBo.class);

                if(gameAuthenticationStatusBo != null) {
                    onForeignKycSuccessListener.onSuccess(gameAuthenticationStatusBo.getStatus());
                }

            }

            @Override
            public void onError(int code, String msg) {

                if(onForeignKycSuccessListener != null) {
                    onForeignKycSuccessListener.onError(code, msg);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, msg);
                    }
                });
            }
        });

    }

    /**
     * Same status mapping as agent withdrawal, but opening the non-agent screen. The amount is
     * passed as its BigDecimal toString form (12.50 stays "12.50") under withdrawalAmount, and is
     * left out when null.
     */
    public void goNonAgentWithdrawal(Activity activity,String userId,int currencyID,BigDecimal amount) {
        this.userId = userId;

        ReqRetrofitClient.getInstance().getAuthenticationStatus(activity, new OnForeignPostKYCListener(){

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                GameAuthenticationStatusBo gameAuthenticationStatusBo = gson.fromJson(data, GameAuthenticationStatusBo.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (gameAuthenticationStatusBo.getStatus() == 2) {
                            Intent intent =     new Intent(activity, NonAgentWithdrawalActivity.class);
                            intent.putExtra("currencyID", currencyID);
                            if(amount != null) {
                                intent.putExtra("withdrawalAmount",  amount.toString());
                            }

                            activity.startActivity(intent);
                        } else if (gameAuthenticationStatusBo.getStatus() == 1 || gameAuthenticationStatusBo.getStatus() == 3) {
                            Intent intent =     new Intent(activity, KYCActivity.class);
                            activity.startActivity(intent);
                        } else if (gameAuthenticationStatusBo.getStatus() == 0) {
                            Intent intent =     new Intent(activity, KYCInReviewActivity.class);
                            activity.startActivity(intent);

                        }

                    }
                });

            }

            @Override
            public void onError(int code, String msg) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, msg);
                    }
                });

            }
        });

    }

    /**
     * Uses the same status values as the withdrawal paths, but status 2 opens nothing. 1 or 3 open
     * KYC entry and 0 opens the in-review screen.
     */
    public void goKYC(Activity activity,String userId){
        this.userId = userId;

        ReqRetrofitClient.getInstance().getAuthenticationStatus(activity, new OnForeignPostKYCListener() {
            @Override
            public void onSuccess(String data) {

                Gson gson = new Gson();
                GameAuthenticationStatusBo gameAuthenticationStatusBo = gson.fromJson(data, GameAuthenticationStatusBo.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gameAuthenticationStatusBo.getStatus() == 2) {

                        } else if (gameAuthenticationStatusBo.getStatus() == 1 || gameAuthenticationStatusBo.getStatus() == 3) {
                            Intent intent =     new Intent(activity, KYCActivity.class);
                            activity.startActivity(intent);
                        } else if (gameAuthenticationStatusBo.getStatus() == 0) {
                            Intent intent =     new Intent(activity, KYCInReviewActivity.class);
                            activity.startActivity(intent);
                        }


                    }
                });
            }

            @Override
            public void onError(int code, String msg) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, msg);
                    }
                });

            }

        });

    }

    /**
     * The extra key here is "currencyId", while the withdrawal screens receive "currencyID"; the
     * receiving screens read these exact spellings.
     */
    public void goAddCash(Activity activity,int currencyId) {

        Intent intent =     new Intent(activity, AddCashActivity.class);
        intent.putExtra("currencyId", currencyId);
        activity.startActivity(intent);
    }

    public void setWinningsCurrency(BigDecimal winningsCurrency) {
        this.winningsCurrency = winningsCurrency;
    }

    public BigDecimal getWinningsCurrency() {
        return winningsCurrency;
    }

    public void setCount(BigDecimal count){
        this.count = count;
    }

    public void setDepositCurrency (BigDecimal depositCurrency) {
        this.depositCurrency =  depositCurrency;
    }
    public BigDecimal getDepositCurrency() {

        return depositCurrency;
    }

    /**
     * Requests an SMS code for the phone number. That code is then passed as the password argument
     * of login type 8, or as code to phoneSMSLogin.
     */
    public void smsCodeSend(String phone,OnForeignGetCodeListener onForeignGetCodeListener){
        ReqRetrofitClient.getInstance().smsCodeSend(phone,onForeignGetCodeListener);
    }

    /**
     * Opens url with ACTION_VIEW on the given context, with no resolve check. If no app handles
     * the URI, startActivity throws ActivityNotFoundException to the caller.
     */
    public void goFaq(Context context, String url){

        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");

        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);

    }
    /**
     * Same behavior as goFaq: ACTION_VIEW on the url, with no check that any activity can handle
     * it.
     */
    public void startUrl(Context context, String url){

        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");

        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);

    }

    /**
     * Registered by init on the Application when Adjust starts. It reports resume and pause of
     * every activity to Adjust and ignores the other lifecycle events.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}

    }

    /**
     * On success, shows the response's "message" field as a toast when it is present and not JSON
     * null; malformed JSON is only printed. On error, it shows the error message.
     */
    public void bindShare(Activity activity,String share) {

        ReqRetrofitClient.getInstance().bindShare(activity,share,new OnForeignBindShareListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (!jsonObject.isNull("message")) {
                        ToastUtils.show(activity,jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(activity,msg);
            }
        });

    }

    /**
     * Delegates to ReportManager, with debug logs around the call.
     */
    public void logEvent(String action,String content) {

        Log.d("logEvent", "logEvent: start" + action);
        ReportManager.getInstance().logEvent(action,content);
        Log.d("logEvent","logEvent: end" + action);

    }
    /**
     * Map form of the event, passed unchanged to ReportManager.
     */
    public void logEvent(String action, Map<String, Object> params){
        ReportManager.getInstance().logEvent(action,params);

    }

    /**
     * Bundle form of the event, passed unchanged to ReportManager.
     */
    public void logEvent(String action,Bundle params){
        ReportManager.getInstance().logEvent(action,params);

    }

    /**
     * app Flyers 打点
     * @param key
     * @param value
     */
    public void trackEvent(String key, String value) {
        // The key is both the event name and the single parameter name. For example,
        // trackEvent("purchase", "9.99") logs event "purchase" with {"purchase":"9.99"}. Success
        // and error are only logged. context must be set, since its Application is used.
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        LogUtil.d("initAppsFlyer","trackEvent start");
        AppsFlyerLib.getInstance().logEvent(context.getApplication(), key, map, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                LogUtil.d("initAppsFlyer","trackEvent onSuccess");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.d("initAppsFlyer","trackEvent onError");
            }
        });
    }

    /**
     * Logs an AppsFlyer event named key with the caller's map as parameters; the outcome is only
     * logged.
     */
    public void trackEvent(String key, Map<String, Object> value) {
        LogUtil.d("initAppsFlyer","trackEvent start");
        AppsFlyerLib.getInstance().logEvent(context.getApplication(), key, value, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                LogUtil.d("initAppsFlyer","trackEvent onSuccess");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.d("initAppsFlyer","trackEvent onError");
            }
        });
    }

    public void setIsDebug(boolean isDebug) {
        // Turns AppsFlyer debug logging on or off.
        AppsFlyerLib.getInstance().setDebugLog(isDebug);
    }


    public void setImeiData(String imeiData) {
        // Hands the value to AppsFlyer unchanged.
        AppsFlyerLib.getInstance().setImeiData(imeiData);
    }


    /**
     * Copies the optional amount, goodsId, currencyId and mchOrderId from the JSON. A
     * JSONException stops the copy where it occurs, so earlier fields stay set. For example,
     * {"amount":"10","goodsId":"g1","currencyId":"x"} sets amount and goodsId; getInt fails on
     * "x", leaving currencyId and mchOrderId unset.
     */
    public void payCreate(Activity activity, String jsonString, OnForeignPayCreateListener onForeignPayCreateListener) {
        PayDataPo payDataPo = new PayDataPo();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull("amount")) {
                String amount = jsonObject.getString("amount");
                payDataPo.setAmount(new BigDecimal(amount));
            }
            if (!jsonObject.isNull("goodsId")) {
                payDataPo.setGoodsId(jsonObject.getString("goodsId"));
            }
            if (!jsonObject.isNull("currencyId")) {
                payDataPo.setCurrencyId(jsonObject.getInt("currencyId"));
            }
            if (!jsonObject.isNull("mchOrderId")) {
                payDataPo.setMchOrderId(jsonObject.getString("mchOrderId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ReqRetrofitClient.getInstance().payCreate(activity, payDataPo, new OnForeignPostKYCListener() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("payCreate",""+data);
                Gson gson = new Gson();
                PayCreateBo payCreateBo = gson.fromJson(data, PayCreateBo.class);
                // A pay-way list opens the re-recharge dialog on the UI thread with both the
                // response and this request. Otherwise, pay params open their pay URL through
                // GameManager with the stored context. With neither, nothing happens. Success
                // never reaches onForeignPayCreateListener; only errors do.
                if(payCreateBo != null){
                    if(payCreateBo.getPayWayList() != null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new ReRechargeDialog(activity,payCreateBo,payDataPo).show();
                            }
                        });
                    }else if(payCreateBo.getPayParams() != null){
                        GameManager.getInstance().startUrl(context, payCreateBo.getPayParams().getPayUrl());

                    }


                }
            }

            @Override
            public void onError(int code, String msg) {
                onForeignPayCreateListener.onError(code,msg);
            }
        });



    }

    /**
     * Replaces the game id sent in later login requests.
     */
    public void setGameId(String gameId){
        this. gameId = gameId;
    }

    /**
     * Fills the Activity only while none is stored, so after init has set one this call changes
     * nothing.
     */
    public void setContext(Activity activity) {
        if (context == null) {
           this.context = activity;
        }
    }

}
