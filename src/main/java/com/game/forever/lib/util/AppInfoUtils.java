package com.game.forever.lib.util;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.game.forever.lib.R;
import com.game.forever.lib.base.RecordGameBaeBo;
import com.game.forever.lib.base.WithdrawalDataBo;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Device facts and small helpers shared by the SDK's screens.
 */
public class AppInfoUtils {

    /**
     * The device's id: ANDROID_ID, or where the device gives none a random UUID kept in the user
     * preferences, so it stays the same for this install.
     */
    public static String getDeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.equals("")) {
            id = SPUtils.getInstance(context).getUserInfo("deviceId");
            if (id.equals("")) {
                id = UUID.randomUUID().toString();
                SPUtils.getInstance(context).putUserInfo("deviceId", id);
            }
        }
        return id;
    }

    /**
     * The MAC of wlan0 as "aa:bb:...", or 02:00:00:00:00:00 (what Android reports to apps that
     * may not read it) when there is none.
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (networkInterface.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder text = new StringBuilder();
                    for (byte b : mac) {
                        text.append(text.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
                    }
                    return text.toString();
                }
            }
        } catch (Exception e) {
            LogUtil.e("AppInfoUtils", "getMacAddress: " + e);
        }
        return "02:00:00:00:00:00";
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The records without repeats of an order id, first occurrence kept, in list order.
     */
    public static List<RecordGameBaeBo> getSingle(List<RecordGameBaeBo> list) {
        List<RecordGameBaeBo> single = new ArrayList<>();
        List<String> orderIds = new ArrayList<>();
        for (RecordGameBaeBo record : list) {
            if (!orderIds.contains(record.getOrderId())) {
                orderIds.add(record.getOrderId());
                single.add(record);
            }
        }
        return single;
    }

    /**
     * The withdrawals without repeats (WithdrawalDataBo.equals compares order numbers), first
     * occurrence kept, in list order.
     */
    public static List<WithdrawalDataBo> getWithdrawalSingle(List<WithdrawalDataBo> list) {
        List<WithdrawalDataBo> single = new ArrayList<>();
        for (WithdrawalDataBo withdrawal : list) {
            if (!single.contains(withdrawal)) {
                single.add(withdrawal);
            }
        }
        return single;
    }

    /**
     * Config texts mark line breaks with ReqRetrofitClientFinal.tips_separator.
     */
    public static String replaceSeparator(String text) {
        return text == null ? "" : text.replace(ReqRetrofitClientFinal.tips_separator, "\n");
    }

    /**
     * Whether the whole text matches the pattern. A null or empty pattern accepts any text; a
     * null text or a broken pattern fails.
     */
    public static boolean regexCorrect(String text, String regex) {
        if (regex == null || regex.equals("")) {
            return true;
        }
        try {
            return text != null && Pattern.matches(regex, text);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /**
     * The pull-to-refresh texts follow the SDK's language.
     */
    public static void initRefreshLayoutLanguage(Context context) {
        String loading = LanguageUtil.getString(context, R.string.tp_game_loading_end);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = loading;
        ClassicsFooter.REFRESH_FOOTER_LOADING = loading;
    }

    /**
     * Shows the picture at url; a null or empty url leaves the view as it is.
     */
    public static void loadFrescoPic(String url, SimpleDraweeView view) {
        if (url != null && !url.equals("")) {
            view.setImageURI(Uri.parse(url));
        }
    }

    public static void picturesImageView(Context context, String url, SimpleDraweeView view) {
        loadFrescoPic(url, view);
    }
}
