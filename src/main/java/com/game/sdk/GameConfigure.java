package com.game.sdk;

/**
 * Settings shared by the SDK. GameManager.init fills the flags and keys from assets/game_config.json;
 * GameAPI.init fills deviceInfo and macAddress, and GameManager.init reads pid from the APK's comment.
 */
public class GameConfigure {

    public static String deviceInfo = "";

    public static String macAddress = "";

    // Channel package id, read from the APK's comment.
    public static String pid = "";

    public static boolean loginLoading = false;

    public static boolean isTest = false;

    public static boolean isOpenTest = false;

    public static boolean debugMode = false;

    public static String appsFlyerKey = "";

    public static String adjustToken = "";
}
