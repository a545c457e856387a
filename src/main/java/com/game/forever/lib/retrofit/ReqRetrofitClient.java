/*
 * Sends one HTTP request per public method to a path under url, on a new worker Thread, through
 * HttpurlTools.postMethod with a JSON body or HttpurlTools.doGet with query parameters, and turns
 * the reply into a listener callback. Login, registration and password edit parse the reply with
 * org.json and write the session (token, user id, mark) into ReqRetrofitClientFinal and SPUtils.
 * smsCodeSend reads that stored token to choose its endpoint, so it behaves differently before and
 * after a login. Wallet, record, KYC and withdrawal replies are decoded with Gson. Most methods
 * show the shared ProgressDialog before starting and dismiss it in both callbacks.
 */
package com.game.forever.lib.retrofit;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.game.forever.lib.GameAPI;
import com.game.forever.lib.R;
import com.game.forever.lib.base.AmountEnd;
import com.game.forever.lib.base.DataCurrencyGameBo;
import com.game.forever.lib.base.DrawConfigDataBo;
import com.game.forever.lib.base.GameAccountCurrencyBo;
import com.game.forever.lib.base.GameCheckLastWithdrawalStatusResult;
import com.game.forever.lib.base.GameCheckWithdrawalStatusResult;
import com.game.forever.lib.base.KycItemTypeBo;
import com.game.forever.lib.base.PaginationResult;
import com.game.forever.lib.base.PayDataChannelBO;
import com.game.forever.lib.base.PayDataPo;
import com.game.forever.lib.base.RecordGameBaeBo;
import com.game.forever.lib.base.WithdrawalDataBo;
import com.game.forever.lib.listener.OnForeignAddCashAmountListener;
import com.game.forever.lib.listener.OnForeignBindShareListener;
import com.game.forever.lib.listener.OnForeignCheckLastWithdrawalStatusListener;
import com.game.forever.lib.listener.OnForeignCheckListener;
import com.game.forever.lib.listener.OnForeignCheckWithdrawalStatusListener;
import com.game.forever.lib.listener.OnForeignGetChannelListener;
import com.game.forever.lib.listener.OnForeignGetCodeListener;
import com.game.forever.lib.listener.OnForeignGetDealWayListener;
import com.game.forever.lib.listener.OnForeignGetMethodListener;
import com.game.forever.lib.listener.OnForeignListWithdrawalListener;
import com.game.forever.lib.listener.OnForeignLoginListener;
import com.game.forever.lib.listener.OnForeignPaymentListener;
import com.game.forever.lib.listener.OnForeignPostMethodListener;
import com.game.forever.lib.listener.OnForeignRegisteredListener;
import com.game.forever.lib.listener.OnShipListener;
import com.game.forever.lib.listener.kys.OnForeignKYCTListener;
import com.game.forever.lib.listener.kys.OnForeignKysListener;
import com.game.forever.lib.listener.kys.OnForeignPostKYCListener;
import com.game.forever.lib.listener.recharge.OnForeignPayAmountListener;
import com.game.forever.lib.listener.record.OnCustomConfigListener;
import com.game.forever.lib.listener.record.OnForeignPayRecordListener;
import com.game.forever.lib.listener.wallet.OnForeignQueryAccountUserListener;
import com.game.forever.lib.listener.wallet.OnForeignQueryUserCurrencyListener;
import com.game.forever.lib.retrofit.model.bo.LoginDataBO;
import com.game.forever.lib.retrofit.model.bo.PayDataBO;
import com.game.forever.lib.retrofit.model.bo.RegionDataBo;
import com.game.forever.lib.retrofit.model.bo.TemDataBO;
import com.game.forever.lib.retrofit.model.bo.TempDataBO;
import com.game.forever.lib.retrofit.model.po.CheckCodeEmailDataPO;
import com.game.forever.lib.retrofit.model.po.CodePassEmailDataPO;
import com.game.forever.lib.retrofit.model.po.LoginDataPO;
import com.game.forever.lib.retrofit.model.po.PassEditEmailDataPO;
import com.game.forever.lib.retrofit.model.po.RegisterEmailDataPO;
import com.game.forever.lib.retrofit.model.po.pay.PayParamBase;
import com.game.forever.lib.util.HttpurlTools;
import com.game.forever.lib.util.IToast;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.util.LogUtil;
import com.game.forever.lib.util.SPUtils;
import com.game.forever.lib.widget.ProgressDialog;
import com.game.sdk.GameConfigure;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as one shared instance obtained through getInstance. The class has no instance fields, so
 * each request's state lives in its own locals and in the static fields and shared singletons it
 * reads; two requests running at once share only that outside state.
 */
public class ReqRetrofitClient {

    /**
     * Log tag handed to LogUtil by most of the log calls below; a few calls pass their own literal
     * tags instead, so not every line from this class appears under this tag.
     */
    public static String TAG="RetrofitClient";
    /**
     * Base address put in front of every endpoint path. Each method reads it when it is called and
     * builds requestUrl before its thread starts, so reassigning this public static field changes
     * where later requests go but not requests already under way.
     */
    public static String url = "http://192.168.1.125";
    public static String reportUrl = "http://report.example/custom/common/log_report_unified/";

    /**
     * Declared volatile so that a thread which sees a non-null value in the unlocked check of
     * getInstance also sees a fully constructed object; under the Java memory model,
     * double-checked locking without volatile could publish a partly built reference.
     */
    private static volatile ReqRetrofitClient instance;

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test, made while holding the class lock, stops two threads that both saw null from
     * each creating their own instance.
     */
    public static ReqRetrofitClient getInstance() {
        if (instance == null) {
            synchronized (ReqRetrofitClient.class) {
                if (instance == null) {
                    instance = new ReqRetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * 发送短信验证码
     */
    public void smsCodeSend(String phone, final OnForeignGetCodeListener onForeignGetCodeListener) {
      // The endpoint depends on session state. An empty token from ReqRetrofitClientFinal means no
      // session token has been stored yet, so the request goes to the send1 path; once login,
      // registered or passEdit has stored a token, the send path is used instead.
      String  requestUrl;

      if (ReqRetrofitClientFinal.getToken().equals("")) {
           requestUrl = url + "/sms/code/send1";

      }else {
            requestUrl = url + "/sms/code/send";
      }

        // The body carries phone in every case and gameId only in the no-token case. Example:
        // before login it holds phone and gameId and goes to send1; after login it holds just
        // phone and goes to send. The empty-string concatenation turns a null phone into the text
        // null rather than omitting the key.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", "" + phone);

            if (ReqRetrofitClientFinal.getToken().equals("")) {
                jsonObject.put("gameId", "" + GameAPI.getInstance().getGameId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is shown on the calling thread before the worker starts, and both callbacks
        // dismiss it before calling the listener, so the listener runs with the dialog already
        // closed.
        ProgressDialog.getInstance().show(GameAPI.getInstance().getContext());
        LogUtil.d(TAG,"smsCodeSend jsonObject:"+jsonObject.toString());
        // The network call runs on a new Thread so the caller returns at once; the result reaches
        // the caller only through the listener, never as a return value. Every request method
        // below follows this pattern.
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                        onForeignGetCodeListener.onSuccess("" +rs);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                        onForeignGetCodeListener.onError(code, errorMessage);
                    }
                });
            }
        }.start();
    }

    /**
     * Requests a verification code with a GET. Unlike smsCodeSend it shows no progress dialog and
     * passes the raw reply text straight to the listener without parsing it.
     */
    public void getCode(CodePassEmailDataPO po, final OnForeignGetCodeListener onForeignGetCodeListener) {
        String requestUrl = url + "/account/abroad/getCode";

        Map<String, String> params = new HashMap<>();
        // bind is sent as the text true or false; eamil is added only when it is non-null and
        // non-empty, while gameId is added unconditionally, so a null gameId travels as the text
        // null.
        params.put("bind", "" + po.isBind());

        if (po.getEamil() != null && !po.getEamil().equals("")) {
            params.put("eamil", "" + po.getEamil());
        }
        params.put("gameId", "" + po.getGameId());

        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, params, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        onForeignGetCodeListener.onSuccess(rs);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG,"getCode onError:");

                        onForeignGetCodeListener.onError(code, errorMessage);

                    }
                });
            }
        }.start();
    }

    /**
     * Sends the login request and, on success, turns the reply into a LoginDataBO, stores the
     * session, then calls the listener. GameConfigure.loginLoading decides whether a progress
     * dialog is shown, and the same flag guards each dismiss below so the dismiss calls line up
     * with the show made here.
     */
    public void login(final LoginDataPO loginDataPO, final OnForeignLoginListener onForeignLoginListener) {
        if (GameConfigure.loginLoading) {
            ProgressDialog.getInstance().show(GameAPI.getInstance().getContext());
        }
        String requestUrl = url +"/account/account/login";

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginType", "" + loginDataPO.getLoginType());


            // Each optional credential is added only when it is non-null and non-empty, so the
            // body holds just the keys the caller filled in; for example a request with only
            // userName and passWord set sends only those two among the optional fields, alongside
            // loginType.
            if (loginDataPO.getExtension() != null && !loginDataPO.getExtension().equals("")) {
                jsonObject.put("extension", "" + loginDataPO.getExtension());
            }


            if (loginDataPO.getOpenId() != null && !loginDataPO.getOpenId().equals("")) {
                jsonObject.put("openId", "" + loginDataPO.getOpenId());

            }
            if (loginDataPO.getCode() != null && !loginDataPO.getCode().equals("")) {
                jsonObject.put("code", "" + loginDataPO.getCode());

            }
            if (loginDataPO.getGameId() != null && !loginDataPO.getGameId().equals("")) {
                jsonObject.put("gameId", "" + loginDataPO.getGameId());

            }

            if (loginDataPO.getUserName() != null && !loginDataPO.getUserName().equals("")) {
                jsonObject.put("userName", "" + loginDataPO.getUserName());

            }

            if (loginDataPO.getPassWord() != null && !loginDataPO.getPassWord().equals("")) {
                jsonObject.put("passWord", "" + loginDataPO.getPassWord());

            }


            if (loginDataPO.getUserToken() != null && !loginDataPO.getUserToken().equals("")) {
                jsonObject.put("userToken", "" + loginDataPO.getUserToken());

            }
            if (loginDataPO.getAccessToken() != null && !loginDataPO.getAccessToken().equals("")) {
                jsonObject.put("accessToken", "" + loginDataPO.getAccessToken());

            }

            if (loginDataPO.getAccessToken() != null && !loginDataPO.getAccessToken().equals("")) {
                jsonObject.put("accessToken", "" + loginDataPO.getAccessToken());

            }
            // channel, channelId, bind and mac are sent on every login; because each goes through
            // string concatenation, a null channelId or mac is sent as the text null rather than
            // left out.
            jsonObject.put("channel", "" + GameAPI.getInstance().getChannel());
            jsonObject.put("channelId", "" + loginDataPO.getChannelId());
            jsonObject.put("bind", "" + loginDataPO.isBind());
            jsonObject.put("mac", "" + GameConfigure.macAddress);
            // pid is added only when GameConfigure holds a non-null, non-empty value; both
            // branches log the current value, which helps check from the log whether a pid was
            // present for this login.
            if(GameConfigure.pid!=null&&!GameConfigure.pid.equals("")) {
                jsonObject.put("pid", "" + GameConfigure.pid);
                LogUtil.d("readApkComment login pid", "" + GameConfigure.pid);
            }else{
                LogUtil.d("readApkComment login pid data", "" + GameConfigure.pid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG,"login loginType:"+loginDataPO.getLoginType());
        new Thread() {
            @Override
            public void run() {
                super.run();

                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        LoginDataBO loginDataBO = new LoginDataBO();
                        try {
                            JSONObject object = new JSONObject(rs);
                            // Each reply field is copied only when it is present and not JSON
                            // null, so missing fields keep the LoginDataBO default. uid is also
                            // written to ReqRetrofitClientFinal at once, making it shared beyond
                            // this call.
                            if (!object.isNull("uid")) {
                                int uid = object.getInt("uid");
                                loginDataBO.setUid(uid);
                                ReqRetrofitClientFinal.setUserId(uid);
                            }
                            if (!object.isNull("channelData")) {
                                loginDataBO.setChannelData(object.getString("channelData"));
                            }

                            if (!object.isNull("userToken")) {
                                loginDataBO.setUserToken(object.getString("userToken"));
                            }

                            if (!object.isNull("sdkToken")) {
                                loginDataBO.setSdkToken(object.getString("sdkToken"));
                            }


                            if (!object.isNull("lastLoginType")) {
                                loginDataBO.setLastLoginType(object.getInt("lastLoginType"));
                            }


                            // mark follows the same pattern as uid: it is set on the returned
                            // object and also stored in ReqRetrofitClientFinal for use outside
                            // this request.
                            if (!object.isNull("mark")) {
                                String mark = object.getString("mark");
                                loginDataBO.setMark(mark);
                                ReqRetrofitClientFinal.setMark(mark);
                            }


                            // The user token is saved through SPUtils and, further down, set in
                            // ReqRetrofitClientFinal; that stored token is what smsCodeSend checks
                            // to pick its endpoint. When the reply had no userToken, whatever
                            // default getUserToken returns is written in both places.
                            SPUtils.getInstance(GameAPI.getInstance().getContext()).putUserInfo("token", loginDataBO.getUserToken());
                            // loginType is written twice in effect: first the requested type, then
                            // overwritten by the branch below. For a request with type 1000 the
                            // stored value becomes the reply's lastLoginType; for example request
                            // 1000 with reply lastLoginType 1001 stores 1001, while request 1002
                            // stores 1002.
                            SPUtils.getInstance(GameAPI.getInstance().getContext()).putUserInfo("loginType", loginDataPO.getLoginType());

                            if (loginDataPO.getLoginType() == 1000) {
                                SPUtils.getInstance(GameAPI.getInstance().getContext()).putUserInfo("loginType", loginDataBO.getLastLoginType());
                            } else {
                                SPUtils.getInstance(GameAPI.getInstance().getContext()).putUserInfo("loginType", loginDataPO.getLoginType());

                            }
                            // For login type 1001 the requested userName is also saved under the
                            // key bindEmial; other login types leave that key as it was.
                            if (loginDataPO.getLoginType() == 1001) {
                                SPUtils.getInstance(GameAPI.getInstance().getContext()).putUserInfo("bindEmial", loginDataPO.getUserName());


                            }
                            // The token is set in ReqRetrofitClientFinal before the listener is
                            // called, so code running inside onSuccess can already read the new
                            // session.
                            ReqRetrofitClientFinal.setToken(loginDataBO.getUserToken());


                            if (GameConfigure.loginLoading) {
                                ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                            }

                            onForeignLoginListener.onSuccess(loginDataBO);
                            LogUtil.d(TAG,"login postMethod onSuccess:");
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (GameConfigure.loginLoading) {
                                ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                            }
                            onForeignLoginListener.onError(104, LanguageUtil.getString(GameAPI.getInstance().getContext(), R.string.tp_game_network_anomaly_end));
                        }


                    }

                    // On a transport error the listener is told first and the dialog is dismissed
                    // afterwards; for every login type except 1001 the error message is also shown
                    // as a long toast.
                    @Override
                    public void onError(int code, final String errorMessage) {
                        LogUtil.d(TAG,"login postMethod onError:"+errorMessage);

                        onForeignLoginListener.onError(code, errorMessage);

                        if (GameConfigure.loginLoading) {
                            ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                        }

                        if (loginDataPO.getLoginType() != 1001) {

                            // The toast is posted to the main looper so that IToast runs on the UI
                            // thread whichever thread delivers this callback.
                            new Handler(GameAPI.getInstance().getContext().getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    IToast.showLong("" + errorMessage);
                                }
                            });

                        }

                    }
                });
            }
        }.start();
    }

    /**
     * 支付
     */
    public void shipPay(String purchaseData, String orderId, String signature, final OnShipListener onShipListener) {
        // Posts purchaseData, orderId and signature as one JSON body to the callback path and
        // hands the raw reply text to OnShipListener; no dialog is shown.
        String requestUrl = url +"/account/google/callback";

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("signature", "" + signature);
            jsonObject.put("orderId", "" + orderId);
            jsonObject.put("purchaseData", "" + purchaseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG,"shipPay signature:"+signature);
        LogUtil.d(TAG,"shipPay orderId:"+orderId);
        LogUtil.d(TAG,"shipPay purchaseData:"+purchaseData);


        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        onShipListener.onSuccess("" + rs);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        // OnShipListener.onError accepts only a message, so the numeric code from
                        // HttpurlTools is not passed on from here.
                        onShipListener.onError(errorMessage);
                    }
                });
            }
        }.start();
    }


    /**
     * 校验
     */
    public void checkCode(CheckCodeEmailDataPO po, final OnForeignCheckListener onForeignCheckListener) {
        // Posts a code check: bind is sent every time, and code, eamil and gameId only when
        // non-empty. The reply string is returned unparsed, so reading its meaning is left to the
        // listener.
        String requestUrl = url + "/account/abroad/checkCode";

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bind", "" + po.isBind());
            if (po.getCode() != null && !po.getCode().equals("")) {
                jsonObject.put("code", "" + po.getCode());

            }

            if (po.getEamil() != null && !po.getEamil().equals("")) {
                jsonObject.put("eamil", "" + po.getEamil());

            }
            if (po.getGameId() != null && !po.getGameId().equals("")) {
                jsonObject.put("gameId", "" + po.getGameId());

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        onForeignCheckListener.onSuccess("" + rs);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        onForeignCheckListener.onError(code, errorMessage);

                    }
                });
            }
        }.start();
    }

    /**
     * 编辑密码
     */
    public void passEdit(PassEditEmailDataPO po, final OnForeignLoginListener onForeignLoginListener) {
        // Posts a password change and, on success, reads the same session fields that login reads,
        // stores the new token and mark, and reports the result to an OnForeignLoginListener as a
        // LoginDataBO.
        String requestUrl = url + "/account/abroad/passEdit";

        final JSONObject jsonObject = new JSONObject();
        try {
            // bind goes into every body; code, eamil, gameId, passWord and rePassWord are each
            // added only when non-null and non-empty, so an empty rePassWord is omitted rather
            // than sent blank.
            jsonObject.put("bind", "" + po.isBind());
            if (po.getCode() != null && !po.getCode().equals("")) {
                jsonObject.put("code", "" + po.getCode());

            }

            if (po.getEamil() != null && !po.getEamil().equals("")) {
                jsonObject.put("eamil", "" + po.getEamil());

            }
            if (po.getGameId() != null && !po.getGameId().equals("")) {
                jsonObject.put("gameId", "" + po.getGameId());

            }

            if (po.getPassWord() != null && !po.getPassWord().equals("")) {
                jsonObject.put("passWord", "" + po.getPassWord());

            }
            if (po.getRePassWord() != null && !po.getRePassWord().equals("")) {
                jsonObject.put("rePassWord", "" + po.getRePassWord());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        LoginDataBO loginDataBO = new LoginDataBO();
                        try {
                            JSONObject object = new JSONObject(rs);
                            if (!object.isNull("uid")) {
                                int uid = object.getInt("uid");
                                loginDataBO.setUid(uid);
                                ReqRetrofitClientFinal.setUserId(uid);
                            }
                            if (!object.isNull("channelData")) {
                                loginDataBO.setChannelData(object.getString("channelData"));
                            }

                            if (!object.isNull("userToken")) {
                                loginDataBO.setUserToken(object.getString("userToken"));
                            }

                            if (!object.isNull("sdkToken")) {
                                loginDataBO.setSdkToken(object.getString("sdkToken"));
                            }


                            // Unlike login, the stored loginType here comes only from the reply's
                            // lastLoginType, and it is left untouched in SPUtils when the reply
                            // has none.
                            if (!object.isNull("lastLoginType")) {
                                int lastLoginType = object.getInt("lastLoginType");

                                loginDataBO.setLastLoginType(lastLoginType);
                                SPUtils.getInstance(GameAPI.getInstance().getContext()).putUserInfo("loginType", lastLoginType);
                            }


                            if (!object.isNull("mark")) {
                                String mark = object.getString("mark");
                                loginDataBO.setMark(mark);
                                ReqRetrofitClientFinal.setMark(mark);
                            }

                            SPUtils.getInstance(GameAPI.getInstance().getContext()).putUserInfo("token", loginDataBO.getUserToken());
                            ReqRetrofitClientFinal.setToken(loginDataBO.getUserToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                        onForeignLoginListener.onSuccess(loginDataBO);
                        LogUtil.d(TAG,"passEdit onSuccess:");


                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG,"passEdit onError:");

                        ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                        onForeignLoginListener.onError(code, errorMessage);

                    }
                });
            }
        }.start();
    }

    /**
     * 校验购买
     */
    public void checkpay(String purchaseData, String orderId, String signature, final OnForeignCheckListener onForeignCheckListener) {
        // Takes the same three values as shipPay and builds the same body, but posts to the check
        // path and reports through OnForeignCheckListener, which keeps the numeric error code.
        String requestUrl = url +"/account/google/check";

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("signature", "" + signature);
            jsonObject.put("orderId", "" + orderId);
            jsonObject.put("purchaseData", "" + purchaseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d(TAG,"signature:"+signature);
        LogUtil.d(TAG,"orderId:"+orderId);
        LogUtil.d(TAG,"purchaseData:"+purchaseData);

        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        onForeignCheckListener.onSuccess("" + rs);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        onForeignCheckListener.onError(code, errorMessage);

                    }
                });
            }
        }.start();
    }


    /**
     * 查询支付渠道列表
     */
    public void getChannelList(String price, String currency, final OnForeignGetChannelListener onForeignGetChannelListener) {
        // Requests payment channels for a price and currency with a GET; both go through string
        // concatenation, so a null arrives at the server as the text null.
        String requestUrl = url + "/account/channel/list";

        Map<String, String> params = new HashMap<>();
        params.put("price", "" + price);
        params.put("currency", "" + currency);

        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, params, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        // The reply must be a JSON array of channel objects; each object becomes
                        // one PayDataChannelBO, with only the keys that are present and non-null
                        // copied, in array order.
                        List<PayDataChannelBO> payDataChannelBOS = new ArrayList<PayDataChannelBO>();
                        try {
                            JSONArray array = new JSONArray(rs);
                            for (int i = 0; i < array.length(); i++) {
                                PayDataChannelBO payDataChannelBO = new PayDataChannelBO();
                                JSONObject jsonObject = array.getJSONObject(i);
                                if (!jsonObject.isNull("id")) {
                                    payDataChannelBO.setId(jsonObject.getLong("id"));
                                }
                                if (!jsonObject.isNull("parentId")) {
                                    payDataChannelBO.setParentId(jsonObject.getLong("parentId"));
                                }

                                if (!jsonObject.isNull("channelName")) {
                                    payDataChannelBO.setChannelName(jsonObject.getString("channelName"));
                                }
                                if (!jsonObject.isNull("isLeaf")) {
                                    payDataChannelBO.setIsLeaf(jsonObject.getInt("isLeaf"));
                                }

                                if (!jsonObject.isNull("logo")) {
                                    payDataChannelBO.setLogo(jsonObject.getString("logo"));
                                }

                                if (!jsonObject.isNull("status")) {
                                    payDataChannelBO.setStatus(jsonObject.getInt("status"));
                                }

                                if (!jsonObject.isNull("remark")) {
                                    payDataChannelBO.setRemark(jsonObject.getString("remark"));
                                }

                                if (!jsonObject.isNull("createTime")) {
                                    payDataChannelBO.setCreateTime(jsonObject.getString("createTime"));
                                }

                                if (!jsonObject.isNull("price")) {
                                    payDataChannelBO.setPrice(jsonObject.getString("price"));
                                }


                                // children is read with getString, which for a nested array yields
                                // its JSON text, and getChannelListJson parses that text again.
                                // Only one level is expanded because getChannelListJson does not
                                // read children itself; a channel whose child has its own children
                                // keeps the child but not the grandchildren.
                                if (!jsonObject.isNull("children")) {
                                    String children = jsonObject.getString("children");

                                    payDataChannelBO.setChildren(getChannelListJson(children));
                                }

                                payDataChannelBOS.add(payDataChannelBO);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onForeignGetChannelListener.onError(104, LanguageUtil.getString(GameAPI.getInstance().getContext(), R.string.tp_game_network_anomaly_end));
                            return;
                        }
                        onForeignGetChannelListener.onSuccess(payDataChannelBOS);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG,"getChannelList onError:");
                        onForeignGetChannelListener.onError(code, errorMessage);

                    }
                });
            }
        }.start();
    }

    /**
     * Parses a JSON array text into flat PayDataChannelBO items using the same per-key rules as
     * getChannelList, without children. On a parse error the exception is printed and the list
     * built so far is returned: a bad second element gives a one-item list, unparsable text gives
     * an empty list, and the result is never null.
     */
    public List<PayDataChannelBO> getChannelListJson(String jsonString) {

        List<PayDataChannelBO> payDataChannelBOS = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                PayDataChannelBO payDataChannelBO = new PayDataChannelBO();
                JSONObject jsonObject = array.getJSONObject(i);
                if (!jsonObject.isNull("id")) {
                    payDataChannelBO.setId(jsonObject.getLong("id"));
                }
                if (!jsonObject.isNull("parentId")) {
                    payDataChannelBO.setParentId(jsonObject.getLong("parentId"));
                }

                if (!jsonObject.isNull("channelName")) {
                    payDataChannelBO.setChannelName(jsonObject.getString("channelName"));
                }
                if (!jsonObject.isNull("isLeaf")) {
                    payDataChannelBO.setIsLeaf(jsonObject.getInt("isLeaf"));
                }

                if (!jsonObject.isNull("logo")) {
                    payDataChannelBO.setLogo(jsonObject.getString("logo"));
                }

                if (!jsonObject.isNull("status")) {
                    payDataChannelBO.setStatus(jsonObject.getInt("status"));
                }

                if (!jsonObject.isNull("remark")) {
                    payDataChannelBO.setRemark(jsonObject.getString("remark"));
                }
                if (!jsonObject.isNull("price")) {
                    payDataChannelBO.setPrice(jsonObject.getString("price"));
                }

                if (!jsonObject.isNull("createTime")) {
                    payDataChannelBO.setCreateTime(jsonObject.getString("createTime"));
                }

                payDataChannelBOS.add(payDataChannelBO);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payDataChannelBOS;

    }

    /**
     * Creates a purchase order for a goods item: gameId, goodsId, mchOrderId and payType are put
     * in every body and amount only when it is non-null and non-empty. The reply's goodsId,
     * goodsName and orderId fill the PayDataBO handed to the listener.
     */
    public void pay(PayParamBase payParamBase, final OnForeignPaymentListener onForeignPaymentListener) {
        String requestUrl = url + "/account/pay/sdk";

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", "" + payParamBase.getGameId());
            LogUtil.e("paypay", "gameId:" + payParamBase.getGameId());
            jsonObject.put("goodsId", "" + payParamBase.getGoodsId());
            LogUtil.e("paypay", "goodsId:" + payParamBase.getGoodsId());
            jsonObject.put("mchOrderId", "" + payParamBase.getMchOrderId());
            LogUtil.e("paypay", "mchOrderId:" + payParamBase.getMchOrderId());

            jsonObject.put("payType", "" +payParamBase.getPayType());
            LogUtil.e("payType", "payType:" + payParamBase.getPayType());
            if(payParamBase.getAmount()!=null&&!payParamBase.getAmount().equals("")){
                jsonObject.put("amount", "" +payParamBase.getAmount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "pay url1:" + requestUrl);
        LogUtil.d(TAG, "pay jsonObject:" + jsonObject.toString());

        // The dialog is shown before the worker starts, and each path below, including the parse
        // failure, dismisses it before calling the listener.
        ProgressDialog.getInstance().show(GameAPI.getInstance().getContext());
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {

                        PayDataBO payDataBO = new PayDataBO();
                        try {
                            // This local jsonObject shadows the request body of the same name
                            // declared outside the thread; here it holds the parsed reply.
                            JSONObject jsonObject = new JSONObject(rs);
                            if (!jsonObject.isNull("goodsId")) {
                                payDataBO.setGoodsId(jsonObject.getString("goodsId"));
                            }
                            if (!jsonObject.isNull("goodsName")) {
                                payDataBO.setGoodsName(jsonObject.getString("goodsName"));
                            }
                            if (!jsonObject.isNull("orderId")) {
                                payDataBO.setOrderId(jsonObject.getString("orderId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                            onForeignPaymentListener.onError(LanguageUtil.getString(GameAPI.getInstance().getContext(), R.string.tp_game_network_anomaly_end));
                            return;
                        }

                        ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                        onForeignPaymentListener.onSuccess(payDataBO);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                        onForeignPaymentListener.onError(errorMessage);
                    }
                });
            }
        }.start();
    }

    /**
     * 注册
     */
    public void registered(RegisterEmailDataPO po, final OnForeignRegisteredListener onForeignRegisteredListener) {
        // Posts a registration with bind, email, gameId, passWord and rePassWord, plus pid when
        // GameConfigure has one; the reply is read like a login reply and the session is stored
        // the same way.
        String requestUrl = url +"/account/abroad/register";

        final JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("bind", "" + po.isBind());
            jsonObject.put("email", "" + po.getEmail());
            jsonObject.put("gameId", "" + po.getGameId());
            jsonObject.put("passWord", "" + po.getPassWord());
            jsonObject.put("rePassWord", "" + po.getRePassWord());

            // This test calls equals on GameConfigure.pid directly, without the null check that
            // login performs, so pid must be non-null whenever registered is called.
            if(!GameConfigure.pid.equals("")) {
                jsonObject.put("pid", ""+GameConfigure.pid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG,"registered email:"+po.getEmail());
        new Thread() {
            @Override
            public void run() {
                super.run();

                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        LoginDataBO loginDataBO = new LoginDataBO();
                        try {
                            JSONObject object = new JSONObject(rs);
                            if (!object.isNull("uid")) {
                                int uid = object.getInt("uid");
                                loginDataBO.setUid(uid);
                                ReqRetrofitClientFinal.setUserId(uid);
                            }
                            if (!object.isNull("channelData")) {
                                loginDataBO.setChannelData(object.getString("channelData"));
                            }

                            if (!object.isNull("userToken")) {
                                loginDataBO.setUserToken(object.getString("userToken"));
                            }

                            if (!object.isNull("sdkToken")) {
                                loginDataBO.setSdkToken(object.getString("sdkToken"));
                            }


                            if (!object.isNull("lastLoginType")) {
                                loginDataBO.setLastLoginType(object.getInt("lastLoginType"));
                            }


                            if (!object.isNull("mark")) {
                                String mark = object.getString("mark");
                                loginDataBO.setMark(mark);
                                ReqRetrofitClientFinal.setMark(mark);
                            }


                            SPUtils.getInstance(GameAPI.getInstance().getContext()).putUserInfo("token", loginDataBO.getUserToken());
                            // A successful registration stores loginType 1001 in SPUtils whatever
                            // the reply's lastLoginType says; that reply value is only copied into
                            // the returned LoginDataBO.
                            SPUtils.getInstance(GameAPI.getInstance().getContext()).putUserInfo("loginType", 1001);

                            ReqRetrofitClientFinal.setToken(loginDataBO.getUserToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                            onForeignRegisteredListener.onError(104, LanguageUtil.getString(GameAPI.getInstance().getContext(), R.string.tp_game_network_anomaly_end));
                            return;
                        }
                        ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                        onForeignRegisteredListener.onSuccess(loginDataBO);

                        LogUtil.d(TAG,"registered onSuccess:");
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG,"registered onError:");
                        ProgressDialog.getInstance().dismiss(GameAPI.getInstance().getContext());
                        onForeignRegisteredListener.onError(code, errorMessage);

                    }
                });
            }
        }.start();
    }

    /**
     * 查询钱包
     */
    public void queryAccountUser(final Activity context, final OnForeignQueryAccountUserListener onForeignQueryAccountUserListener) {
        // Fetches the user's currency accounts as a JSON array, decodes each element with Gson
        // into a GameAccountCurrencyBo, and reports the list together with a summed balance and
        // the id of the recharge currency.
        String requestUrl = url + "/currency/account/queryUser";

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        LogUtil.d(TAG, "queryAccountUser success:"+rs);

                        // The reply must be a JSON array at its top level; getAsJsonArray only
                        // accepts an array, so any other shape of reply cannot be read here.
                        JsonArray array = new JsonParser().parse(rs).getAsJsonArray();

                        Gson gson = new Gson();

                        ArrayList<GameAccountCurrencyBo> accountCurrencyBo = new ArrayList<>();

                        // The running total starts at 0.00, which has scale two, so an empty array
                        // reports 0.00 and every sum keeps at least two decimal places.
                        BigDecimal count = new BigDecimal("0.00");
                        GameAccountCurrencyBo gameAccountCurrencyBo;
                        int rechargeCurrencyId = 0;
                        for (JsonElement jsonElement : array) {
                            gameAccountCurrencyBo = gson.fromJson(jsonElement, new TypeToken<GameAccountCurrencyBo>() {
                            }.getType());
                            LogUtil.d("count :" + count);
                            LogUtil.d("gameAccountCurrencyBo :" + gameAccountCurrencyBo);
                            // When several accounts have recharge equal to 1, the last one in the
                            // array wins; when none does, the id reported is 0.
                            if(gameAccountCurrencyBo.getRecharge()==1){
                                rechargeCurrencyId = gameAccountCurrencyBo.getCurrencyId();
                            }
                            accountCurrencyBo.add(gameAccountCurrencyBo);
                            LogUtil.d("gameAccountCurrencyBo getCurrency:" + gameAccountCurrencyBo.getCurrency());
                            // Only accounts whose collectStatus is 1 count toward the total.
                            // Example: balances 10.50 with status 1, 5.00 with status 0 and 2.25
                            // with status 1 give a total of 12.75.
                            if (gameAccountCurrencyBo.getCollectStatus() == 1) {
                                count = count.add(gameAccountCurrencyBo.getCurrency());
                            }
                        }

                        // The dialog is dismissed only after the whole array has been decoded,
                        // right before the listener is called, and the listener is null-checked on
                        // both paths.
                        ProgressDialog.getInstance().dismiss(context);

                        if(onForeignQueryAccountUserListener!=null) {
                            onForeignQueryAccountUserListener.onSuccess(accountCurrencyBo,count,rechargeCurrencyId);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG, "queryAccountUser onError: errorCode:"+code+" errorMessage:"+errorMessage);

                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignQueryAccountUserListener!=null) {
                            onForeignQueryAccountUserListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Four overloads share this endpoint and the temId query parameter; they differ only in the
     * listener type, which decides how the reply is decoded. This one hands the raw reply text to
     * an OnForeignAddCashAmountListener.
     */
    public void configCustomConfig(final Activity context, int temId ,final OnForeignAddCashAmountListener onForeignAddCashAmountListener) {
        String requestUrl = url + "/account/config/customConfig";

        Map<String, String> params = new HashMap<>();
        params.put("temId", "" + temId);


        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, params, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(final String rs) {

                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignAddCashAmountListener!=null) {
                            onForeignAddCashAmountListener.onSuccess(rs);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG,"configCustomConfig onError:");

                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignAddCashAmountListener!=null) {
                            onForeignAddCashAmountListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 查询KYC认证
     */
    public void configCustomConfig(final Activity context, int temId ,final OnForeignKYCTListener onForeignKYCTListener) {
        String requestUrl = url + "/account/config/customConfig";

        Map<String, String> params = new HashMap<>();
        params.put("temId", "" + temId);
        // This overload also logs temId through android.util.Log directly, so the line appears
        // even where LogUtil output would differ.
        Log.d("configCustomConfig:",""+temId);

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, params, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(final String rs) {

                        ProgressDialog.getInstance().dismiss(context);
                        Gson gson = new Gson();

                        // The reply is decoded as a TemDataBO holding KycItemTypeBo items; the
                        // anonymous TypeToken subclass keeps the generic argument that a plain
                        // Class object would lose to erasure.
                        TemDataBO<KycItemTypeBo> temDataBO = gson.fromJson(rs, new TypeToken<TemDataBO<KycItemTypeBo >>() {}.getType());

                        if(onForeignKYCTListener!=null){
                            onForeignKYCTListener.onSuccess(temDataBO);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG,"configCustomConfig onError:"+code);

                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignKYCTListener!=null){
                            onForeignKYCTListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Same endpoint and temId parameter as the other configCustomConfig overloads, but the reply
     * items are decoded as RegionDataBo for an OnForeignKysListener.
     */
    public void configCustomConfig(final Activity context, int temId ,final OnForeignKysListener onForeignKysListener) {
        String requestUrl = url + "/account/config/customConfig";

        Map<String, String> params = new HashMap<>();
        params.put("temId", "" + temId);

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, params, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(final String rs) {

                        ProgressDialog.getInstance().dismiss(context);
                        Gson gson = new Gson();

                        TemDataBO<RegionDataBo> temDataBO = gson.fromJson(rs, new TypeToken<TemDataBO<RegionDataBo >>() {}.getType());

                        if(onForeignKysListener!=null){
                            onForeignKysListener.onSuccess(temDataBO);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG,"configCustomConfig onError:"+code);

                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignKysListener!=null){
                            onForeignKysListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * This overload decodes the reply as a TempDataBO and passes on only the first item's time
     * value.
     */
    public void configCustomConfig(final Activity context, int temId ,final OnCustomConfigListener onCustomConfigListener) {
        String requestUrl = url + "/account/config/customConfig";

        Map<String, String> params = new HashMap<>();
        params.put("temId", "" + temId);

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, params, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(final String rs) {
                        TempDataBO tempDataBO = new Gson().fromJson(rs, TempDataBO.class);
                        ProgressDialog.getInstance().dismiss(context);
                        // When the item list is null or empty no success callback is made at all,
                        // so the caller hears nothing on that path; with items present only the
                        // first is used, for example items with times A then B report A.
                        if(tempDataBO.getTemDatas()!=null&&tempDataBO.getTemDatas().size()>0){
                            onCustomConfigListener.onSuccess(tempDataBO.getTemDatas().get(0).getTime());
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG,"configCustomConfig onError:");

                        ProgressDialog.getInstance().dismiss(context);
                        if(onCustomConfigListener!=null){
                            onCustomConfigListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Posts a paged query of the user's currency records: count and offset select the page and
     * filter narrows it. Example: count 20, offset 40, isFind true and isConsume false send a
     * filter holding resultType false and the given createTime.
     */
    public void queryUserCurrency(final Activity context, int count, String createTime
            , boolean isConsume,boolean isFind, int offset,final OnForeignQueryUserCurrencyListener onForeignQueryUserCurrencyListener) {
        String requestUrl = url + "/currency/account/userCurrency";

        final JSONObject jsonObject = new JSONObject();
        JSONObject filter = new JSONObject();
        try {
            // resultType is added only when isFind is true, so isConsume has no effect when isFind
            // is false.
            if(isFind) {
                filter.put("resultType", isConsume);
            }
            // With org.json, putting a null value removes the key, so a null createTime leaves the
            // filter without createTime instead of sending JSON null.
            filter.put("createTime", createTime);

            jsonObject.put("count", count);
            jsonObject.put("offset", offset);
            jsonObject.put("filter", filter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();

                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        ProgressDialog.getInstance().dismiss(context);
                        // The reply is decoded straight into a DataCurrencyGameBo with Gson after
                        // the dialog has been closed.
                        DataCurrencyGameBo dataCurrencyGameBo = new Gson().fromJson(rs, DataCurrencyGameBo.class);
                        onForeignQueryUserCurrencyListener.onSuccess(dataCurrencyGameBo);

                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        ProgressDialog.getInstance().dismiss(context);
                        LogUtil.d(TAG, "queryUserCurrency onError:");
                        if(onForeignQueryUserCurrencyListener!=null) {
                            onForeignQueryUserCurrencyListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 查询充值金额列表
     */
    public void queryPayAmount(final Activity context, final OnForeignPayAmountListener onForeignPayAmountListener) {
        // Fetches the list of recharge amounts as a JSON array and decodes each element into an
        // AmountEnd, keeping the array's order in the list handed to the listener.
        String requestUrl = url + "/account/pay/payAmount";

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(String rs) {

                        ProgressDialog.getInstance().dismiss(context);
                        JsonArray array = new JsonParser().parse(rs).getAsJsonArray();

                        Gson gson = new Gson();

                        ArrayList<AmountEnd> amountEnds = new ArrayList<>();

                        AmountEnd amountEnd;
                        for (JsonElement jsonElement : array) {
                            amountEnd = gson.fromJson(jsonElement, new TypeToken<AmountEnd>() {
                            }.getType());

                            amountEnds.add(amountEnd);
                        }

                        if(onForeignPayAmountListener!=null) {
                            onForeignPayAmountListener.onSuccess(amountEnds);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        ProgressDialog.getInstance().dismiss(context);
                        LogUtil.d(TAG, "queryPayAmount onError:");

                        if(onForeignPayAmountListener!=null) {
                            onForeignPayAmountListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Posts an order creation. currencyId and goodsId are put as their own values in every body,
     * transactionWay, mchOrderId, userInfo and payKey only when non-empty, and amount whenever it
     * is non-null, as its string form. The raw reply goes to the listener.
     */
    public void payCreate(final Activity context, PayDataPo po,final OnForeignPostKYCListener onForeignPostKYCListener) {
        String requestUrl = url +"/account/pay/create";

        final JSONObject jsonObject = new JSONObject();
        try {
            if(po.getTransactionWay()!=null&&!po.getTransactionWay().equals("")) {
                jsonObject.put("transactionWay", ""+po.getTransactionWay());
            }
            if(po.getMchOrderId()!=null&&!po.getMchOrderId().equals("")) {
                jsonObject.put("mchOrderId", ""+po.getMchOrderId());
            }

            jsonObject.put("currencyId",po.getCurrencyId());
            jsonObject.put("goodsId",po.getGoodsId());
            if(po.getAmount()!=null) {
                jsonObject.put("amount",""+po.getAmount());
            }
            if(po.getUserInfo()!=null&&!po.getUserInfo().equals("")) {
                jsonObject.put("userInfo",""+po.getUserInfo());
            }
            if(po.getPayKey()!=null&&!po.getPayKey().equals("")) {
                jsonObject.put("payKey",""+po.getPayKey());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();

                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onSuccess(rs);
                        }

                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG, "payCreate onError:");
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Same request as the other payCreate, except payKey comes from this argument: the PayDataPo's
     * own payKey is not read, and a null or empty argument leaves the key out.
     */
    public void payCreate(final Activity context, PayDataPo po, String payKey,final OnForeignPostKYCListener onForeignPostKYCListener) {
        String requestUrl = url +"/account/pay/create";

        final JSONObject jsonObject = new JSONObject();
        try {
            if(po.getTransactionWay()!=null&&!po.getTransactionWay().equals("")) {
                jsonObject.put("transactionWay", ""+po.getTransactionWay());
            }
            if(po.getMchOrderId()!=null&&!po.getMchOrderId().equals("")) {
                jsonObject.put("mchOrderId", ""+po.getMchOrderId());
            }

            jsonObject.put("currencyId",po.getCurrencyId());
            jsonObject.put("goodsId",po.getGoodsId());
            if(po.getAmount()!=null) {
                jsonObject.put("amount",""+po.getAmount());
            }
            if(po.getUserInfo()!=null&&!po.getUserInfo().equals("")) {
                jsonObject.put("userInfo",""+po.getUserInfo());
            }
            if(payKey!=null&&!payKey.equals("")) {
                jsonObject.put("payKey",""+payKey);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();

                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onSuccess(rs);
                        }

                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG, "payCreate onError:");
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 查询提现记录列表
     */
    public void queryPayWithdrawal(final Activity context, int offset, int count, final OnForeignListWithdrawalListener onForeignListWithdrawalListener) {
        // Posts count, offset and an empty filter object and decodes the reply as a
        // PaginationResult of WithdrawalDataBo through a TypeToken. Example: offset 0 and count 10
        // send those two numbers with filter as an empty object.
        String requestUrl = url + "/proxy/withdrawal/listWithdrawalHistory";

        final JSONObject jsonObject = new JSONObject();
        // The filter stays empty, but it is still sent as an object, so the server receives a
        // filter key rather than none.
        JSONObject filter = new JSONObject();
        try {
            jsonObject.put("count", count);
            jsonObject.put("offset", offset);
            jsonObject.put("filter", filter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();

                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        // Here the reply is decoded before the dialog is dismissed; queryPayRecord
                        // does the same two steps in the other order.
                        PaginationResult<WithdrawalDataBo> paginationResult = new Gson().fromJson(rs, new TypeToken<PaginationResult<WithdrawalDataBo>>() {
                        }.getType());

                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignListWithdrawalListener!=null) {
                            onForeignListWithdrawalListener.onSuccess(paginationResult);
                        }

                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG, "queryPayWithdrawal onError:"+code+" errorMessage"+errorMessage);
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignListWithdrawalListener!=null) {
                            onForeignListWithdrawalListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Same paging body as queryPayWithdrawal, posted to the payment record path, with the reply
     * decoded as a PaginationResult of RecordGameBaeBo.
     */
    public void queryPayRecord(final Activity context, int offset, int count, final OnForeignPayRecordListener onForeignPayRecordListener) {
        String requestUrl = url + "/account/pay/record";

        final JSONObject jsonObject = new JSONObject();
        JSONObject filter = new JSONObject();
        try {
            jsonObject.put("count", count);
            jsonObject.put("offset", offset);
            jsonObject.put("filter", filter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();

                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {

                        ProgressDialog.getInstance().dismiss(context);
                        PaginationResult<RecordGameBaeBo> paginationResult = new Gson().fromJson(rs, new TypeToken<PaginationResult<RecordGameBaeBo>>() {
                        }.getType());

                        if(onForeignPayRecordListener!=null) {
                            onForeignPayRecordListener.onSuccess(paginationResult);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG, "queryPayRecord onError:");
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignPayRecordListener!=null) {
                            onForeignPayRecordListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * The body is the caller's JSON text sent as given; nothing here builds or checks it, and the
     * raw reply text goes to the listener.
     */
    public void kycInfoStore(final Activity context, final String jsonObjectString,final OnForeignPostKYCListener onForeignPostKYCListener) {
        String requestUrl = url + "/proxy/kycInfo/store";

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.postMethod(requestUrl, jsonObjectString, new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onSuccess(rs);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG, "kycInfoStore onError:");
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 查询认证信息
     */
    public void getAuthenticationStatus(final Activity context, final OnForeignPostKYCListener onForeignPostKYCListener) {
        // A GET without parameters; the reply text is logged and passed on unparsed, leaving its
        // format to the listener.
        String requestUrl = url + "/proxy/kycInfo/getAuthenticationStatus";

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        ProgressDialog.getInstance().dismiss(context);
                        LogUtil.e("getAuthenticationStatus","onSuccess:"+rs);
                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onSuccess(rs);
                        }

                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        ProgressDialog.getInstance().dismiss(context);
                        LogUtil.d(TAG, "getAuthenticationStatus onError:");
                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 查询提现金额
     */
    public void getWithdrawalAmount(final Activity context, final OnForeignPostKYCListener onForeignPostKYCListener) {
        // A GET without parameters that returns the withdrawal amount reply as raw text; the error
        // message is included in the log line on failure.
        String requestUrl = url + "/proxy/withdrawal/getWithdrawalAmount";

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        ProgressDialog.getInstance().dismiss(context);
                        LogUtil.e("getWithdrawalAmount","onSuccess:"+rs);
                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onSuccess(rs);
                        }

                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        ProgressDialog.getInstance().dismiss(context);
                        LogUtil.d(TAG, "getWithdrawalAmount onError:"+errorMessage);
                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 获取提现渠道列表
     */
    public void getDealWay(final Activity context, final OnForeignGetDealWayListener onForeignGetDealWayListener) {
        // Fetches the withdrawal channel configuration and decodes the whole reply with Gson into
        // one DrawConfigDataBo object.
        String requestUrl = url + "/proxy/withdrawal/getDealWay";

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        LogUtil.e("getDealWay","onSuccess:"+rs);
                        Gson gson = new Gson();

                        ProgressDialog.getInstance().dismiss(context);
                        DrawConfigDataBo drawConfigDataBo = gson.fromJson(rs, DrawConfigDataBo.class);

                        if(onForeignGetDealWayListener!=null) {
                            onForeignGetDealWayListener.onSuccess(drawConfigDataBo);
                        }

                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG, "getDealWay onError:");
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignGetDealWayListener!=null) {
                            onForeignGetDealWayListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Posts a withdrawal application. currencyId and withdrawalType are put as numbers in every
     * body; gameOrderNum, actualAmount, userInfo and withdrawalWay only when non-empty.
     */
    public void withdrawCreate(final Activity context,int currencyId, String gameOrderNum, String actualAmount
            , String userInfo,BigDecimal withdrawalAccount,int withdrawalType,String withdrawalWay, final OnForeignPostKYCListener onForeignPostKYCListener) {
        String requestUrl = url + "/proxy/withdrawal/apply";

        final JSONObject jsonObject = new JSONObject();
        try {
                jsonObject.put("currencyId", currencyId);

            if(gameOrderNum!=null&&!gameOrderNum.equals("")) {
                jsonObject.put("gameOrderNum", ""+gameOrderNum);
            }
            if(actualAmount!=null&&!actualAmount.equals("")) {
                jsonObject.put("actualAmount", ""+actualAmount);
            }
            if(userInfo!=null&&!userInfo.equals("")) {
                jsonObject.put("userInfo", ""+userInfo);
            }
            // withdrawalAccount is sent as its BigDecimal toString text: 12.50 becomes the text
            // 12.50, while a value created from 1E+3 is sent as 1E+3, not 1000.
            if(withdrawalAccount!=null&&!withdrawalAccount.equals("")) {
                jsonObject.put("withdrawalAccount", ""+withdrawalAccount);

            }
                jsonObject.put("withdrawalType", withdrawalType);

            if(withdrawalWay!=null&&!withdrawalWay.equals("")) {
                jsonObject.put("withdrawalWay", ""+withdrawalWay);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is shown before the thread starts and dismissed in both callbacks before the
        // listener is called.
        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();

                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        ProgressDialog.getInstance().dismiss(context);

                        LogUtil.d(TAG, "withdrawCreate String:"+rs);

                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onSuccess(rs);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        ProgressDialog.getInstance().dismiss(context);
                        LogUtil.d(TAG, "withdrawCreate onError:"+code+"errorMessage:"+errorMessage);
                        if(onForeignPostKYCListener!=null) {
                            onForeignPostKYCListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 查询钱包
     */
    public void queryAccountWithdrawId(final Activity context, final OnForeignQueryAccountUserListener onForeignQueryAccountUserListener) {
        // Uses the same wallet endpoint as queryAccountUser but reports the withdraw currency id
        // and sums the balance of every account with no collectStatus filter; balances 10.50, 5.00
        // and 2.25 give 17.75.
        String requestUrl = url + "/currency/account/queryUser";

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        // Here the dialog is dismissed before the reply is decoded, unlike
                        // queryAccountUser, which dismisses after decoding.
                        ProgressDialog.getInstance().dismiss(context);
                        LogUtil.d(TAG, "queryAccountUser success:"+rs);

                        JsonArray array = new JsonParser().parse(rs).getAsJsonArray();

                        Gson gson = new Gson();

                        ArrayList<GameAccountCurrencyBo> accountCurrencyBo = new ArrayList<>();

                        // The total starts at BigDecimal.valueOf(0), scale zero, so an empty array
                        // reports 0 rather than the 0.00 that queryAccountUser reports.
                        BigDecimal count = BigDecimal.valueOf(0);
                        GameAccountCurrencyBo gameAccountCurrencyBo;
                        int withdrawCurrencyId = 0;
                        for (JsonElement jsonElement : array) {
                            gameAccountCurrencyBo = gson.fromJson(jsonElement, new TypeToken<GameAccountCurrencyBo>() {
                            }.getType());
                            // When several accounts have withdraw equal to 1, the last one in the
                            // array wins; when none does, 0 is reported as the withdraw currency
                            // id.
                            if(gameAccountCurrencyBo.getWithdraw()==1){
                                withdrawCurrencyId = gameAccountCurrencyBo.getCurrencyId();
                            }
                            accountCurrencyBo.add(gameAccountCurrencyBo);

                            count = count.add(gameAccountCurrencyBo.getCurrency());
                        }
                        if(onForeignQueryAccountUserListener!=null) {
                            onForeignQueryAccountUserListener.onSuccess(accountCurrencyBo,count,withdrawCurrencyId);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG, "queryAccountWithdrawId onError:");
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignQueryAccountUserListener!=null) {
                            onForeignQueryAccountUserListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Posts the withdrawalType and decodes the reply into a GameCheckWithdrawalStatusResult for
     * the listener.
     */
    public void checkWithdrawalStatus(final Activity context,int withdrawalType, final OnForeignCheckWithdrawalStatusListener onForeignCheckWithdrawalStatusListener) {
        String requestUrl = url + "/proxy/withdrawal/checkWithdrawalStatus";

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("withdrawalType", withdrawalType);
        } catch (Exception e) {

        }
        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();

                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        LogUtil.d(TAG, "checkWithdrawalStatus success:"+rs);
                        ProgressDialog.getInstance().dismiss(context);

                        GameCheckWithdrawalStatusResult gameCheckWithdrawalStatusResult = new Gson().fromJson(rs, GameCheckWithdrawalStatusResult.class);

                        if(onForeignCheckWithdrawalStatusListener!=null) {
                            onForeignCheckWithdrawalStatusListener.onSuccess(gameCheckWithdrawalStatusResult);
                        }

                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG, "checkWithdrawalStatus onError:");
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignCheckWithdrawalStatusListener!=null) {
                            onForeignCheckWithdrawalStatusListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }


    /**
     * Posts a share code and hands back the raw reply; its log lines carry the
     * checkWithdrawalStatus labels, so in the log they look like that method's output.
     */
    public void bindShare(final Activity context,String code, final OnForeignBindShareListener onForeignBindShareListener) {
        String requestUrl = url + "/proxy/user/bindShare";

        final JSONObject jsonObject = new JSONObject();
        try {
            // With org.json a null code removes the key, so the request then goes out as an empty
            // object.
            jsonObject.put("code", code);
        } catch (Exception e) {

        }
        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();

                HttpurlTools.postMethod(requestUrl, jsonObject.toString(), new OnForeignPostMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        LogUtil.d(TAG, "checkWithdrawalStatus success:"+rs);
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignBindShareListener!=null) {
                            onForeignBindShareListener.onSuccess(rs);
                        }

                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG, "checkWithdrawalStatus onError:");
                        ProgressDialog.getInstance().dismiss(context);
                        if(onForeignBindShareListener!=null) {
                            onForeignBindShareListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 判断上次提现状态
     */
    public void checkLastWithdrawalStatus(final Activity context, final OnForeignCheckLastWithdrawalStatusListener checkLastWithdrawalStatusListener) {
        // A GET without parameters whose reply is decoded into a
        // GameCheckLastWithdrawalStatusResult; it also logs under the checkWithdrawalStatus
        // labels.
        String requestUrl = url + "/proxy/withdrawal/lastWithdrawalStatus";

        ProgressDialog.getInstance().show(context);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpurlTools.doGet(requestUrl, new OnForeignGetMethodListener() {
                    @Override
                    public void onSuccess(String rs) {
                        LogUtil.d(TAG, "checkWithdrawalStatus success:"+rs);
                        ProgressDialog.getInstance().dismiss(context);


                        // The dialog is already dismissed when this decoding runs, and the
                        // listener is null-checked before it receives the result.
                        GameCheckLastWithdrawalStatusResult lastWithdrawalStatusResult = new Gson().fromJson(rs, GameCheckLastWithdrawalStatusResult.class);

                        if(checkLastWithdrawalStatusListener!=null) {
                            checkLastWithdrawalStatusListener.onSuccess(lastWithdrawalStatusResult);
                        }

                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        LogUtil.d(TAG, "checkWithdrawalStatus onError:");
                        ProgressDialog.getInstance().dismiss(context);
                        if(checkLastWithdrawalStatusListener!=null) {
                            checkLastWithdrawalStatusListener.onError(code,errorMessage);
                        }
                    }
                });
            }
        }.start();
    }

}
