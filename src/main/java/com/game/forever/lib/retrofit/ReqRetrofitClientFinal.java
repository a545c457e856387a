/*
 * Central table of request paths and shared session state for the retrofit layer. The String path
 * constants start with a slash and are grouped by area: withdrawal, KYC, account, pay, SMS and
 * currency. The int constants are fixed ids, and the remaining String constants are short name
 * strings. Language, token, userId and mark are static, so the process holds one value of each,
 * and any caller of a getter sees the last value set. setLanguage is the only setter with a side
 * effect, and getReportUrl reads ReqRetrofitClient.reportUrl afresh on every call.
 */
package com.game.forever.lib.retrofit;

import com.yalantis.ucrop.Configure;

public class ReqRetrofitClientFinal {

    //提币
    public static final String getWithdrawalAmount = "/proxy/withdrawal/getWithdrawalAmount";
    public static final String withdrawalApply = "/proxy/withdrawal/apply";
    public static final String listWithdrawalHistory = "/proxy/withdrawal/listWithdrawalHistory";
    public static final String lastWithdrawalStatus = "/proxy/withdrawal/lastWithdrawalStatus";
    public static final String checkWithdrawalStatus = "/proxy/withdrawal/checkWithdrawalStatus";
    public static final String getDealWay = "/proxy/withdrawal/getDealWay";


    //KYS
    public static final String getAuthenticationStatus = "/proxy/kycInfo/getAuthenticationStatus";
    public static final String kycInfoStore = "/proxy/kycInfo/store";
    /**
     * This upload path sits under /proxy/upload, not the /proxy/kycInfo prefix of the two KYC
     * paths above it.
     */
    public static final String awsFileSDK = "/proxy/upload/awsFileSDK";


    public static final String registerUrl = "/account/abroad/register";
    public static final String loginUrl = "/account/account/login";
    public static final String bindShare = "/proxy/user/bindShare";
    //Google支付
    public static final String callbackGooglePayUrl = "/account/google/check";
    public static final String shipGooglePlay = "/account/google/callback";
    public static final String checkCodeUrl = "/account/abroad/checkCode";
    public static final String getCodeUrl = "/account/abroad/getCode";
    public static final String passEditUrl = "/account/abroad/passEdit";
    //支付
    public static final String payUrl = "/account/pay/sdk";
    public static final String payRecord = "/account/pay/record";
    //channel/list
    public static final String channelList = "/account/channel/list";
    public static final String payAmount = "/account/pay/payAmount";
    //customConfig
    public static final String configCustomConfig = "/account/config/customConfig";
    //绑定邮箱
    public static final String smsCodeSendBind = "/sms/code/send";
    /**
     * This path differs from smsCodeSendBind only by the trailing 1, so the two constants name
     * different endpoints and must not be swapped.
     */
    public static final String smsCodeSend = "/sms/code/send1";
    public static final String queryAccountUser = "/currency/account/queryUser";
    public static final String queryUserCurrency = "/currency/account/userCurrency";
    //pay create
    public static final String payCreate = "/account/pay/create";
    //agent Withdrawal
    public static final int AgentWithdrawal = 0;
    //no agent Withdrawal
    public static final int NoAgentWithdrawal = 1;
    //app语言
    public static String language = "";
    //token
    public static String token = "";


    /**
     * This holds the name "token", not a token value; the session token itself lives in the
     * mutable token field.
     */
    public static final String SDKTOKEN = "token";
    //绑定的邮箱
    public static final String BINDEMIAL = "bindEmial";

    //添加现金账的值
    public static final int AddCashAmount = 88;

    //点击卡牌游戏进入详情页
    public static final int CardGameDetailsTimeTemid = 86;

    //进入KYC界面
    public static final int KYCTemid = 87;

    public static final int AddCashAmountBanner = 92;

    //地区Kyc
    public static final int KYCType = 95;

    //KYC提交成功
    public static final int KYCSubmitSuccessfully = 97;

    /**
     * Unlike the other int ids here, AutoLogin is not final, so any code can reassign it at
     * runtime.
     */
    public static int AutoLogin = 4;


    //注册的用户名和密码
    public static final String REGISTER_NAME = "register_name";
    public static final String REGISTER_PASSWORD = "register_password";

    /**
     * Another fixed name string, like REGISTER_NAME and REGISTER_PASSWORD above it.
     */
    public static final String LOGINTYPE = "loginType";

    //完善现金的text文本分割符
    public static final String tips_separator = "$%$#";
    /**
     * These ids sit next to tips_separator but are plain ints. The separator is a separate
     * four-character string used to split tip text.
     */
    public static final int WithdrawalTips = 89;
    public static final int WithdrawalAmount = 90;
    public static final int WithdrawalAmountTips = 91;
    public static final int CollectMoney = 93;

    /**
     * This field is mutable and public, and it starts empty until some caller assigns it.
     */
    public static String withdrawal_expense_test = "";

    //接口上传用户Id
    public static int userId = 0;

    /**
     * mark is private, unlike the other session fields, so it changes only through setMark and
     * starts as an empty string.
     */
    private static String mark = "";

    //上报地址
    public static String getReportUrl() {
        // This returns ReqRetrofitClient.reportUrl as it stands at call time, so a later change to
        // that field shows up on the next call.
        return ReqRetrofitClient.reportUrl;
    }

    /**
     * 设置token
     */
    public static void setToken(String token) {
        // The value is stored without any check. Because token is also public, code may write it
        // directly and bypass this setter.
        ReqRetrofitClientFinal.token = token;
    }

    /**
     * 获取token
     */
    public static String getToken() {
        return token;
    }

    /**
     * 设置语言
     */
    public static void setLanguage(String language) {
        ReqRetrofitClientFinal.language = language;
        // Copying the value into Configure keeps that library on the same language. Assigning the
        // public language field directly skips this step and leaves the two out of step.
        Configure.setLanguage(language);
    }


    /**
     * 获取语言
     */
    public static String getLanguage() {
        return language;
    }

    /**
     * 设置userId
     */
    public static void setUserId(int userId) {
        // userId stays 0 until this setter runs or the public field is assigned.
        ReqRetrofitClientFinal.userId = userId;
    }

    /**
     * 获取userId
     */
    public static int getUserId() {
        return userId;
    }

    /**
     * 获取版本
     */
    public static String getVersion() {
        //版本
        return "1.0.1";
    }

    /**
     * 设置mark
     */
    public static void setMark(String mark) {
        // Any string, including null, is stored as given and returned unchanged by getMark.
        ReqRetrofitClientFinal.mark = mark;

    }

    /**
     * 获取mark
     */
    public static String getMark() {
        return mark;
    }
}
