/*
 * Callbacks the game implements. Several hand back results as strings, some add an int code or
 * state, a few take a boolean, and some take no argument.
 */
package com.game.forever.lib.sdkInterface;

/**
 * What the SDK reports back to the game: login, pay, share, withdrawal and info results.
 */
public interface CallBackInterface {

    void onLoginSuccess(String loginInfo);

    void onLoginError(String loginInfo);

    void onPaySuccess();

    void onPayFail(int errorCode, String errorMsg);

    void onRegisterClose(String registerInfo);

    void onGetFriends(String shareInfo);

    void onGetProductInformation(String infoList);

    void onShareCallBack(int code);

    void onKycSuccess(int state, String info);

    void payCreate(String data);

    void withdrawCreate(String data);

    void withdrawCreateListener(int code, String result);

    void onAddCashActivityClose();

    void onLocationScope(boolean result);

    void onLeoCheckResult(boolean result);

    void reLeoCheckOK();

    /**
     * SDK.handleIntent calls this with the tapped notification's extras as one JSON object whose
     * values are strings.
     */
    void onPushClicked(String pushInfo);

    void getCommonInfoResult(String commanInfo);

    void getPayInfo();
}
