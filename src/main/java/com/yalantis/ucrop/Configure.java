package com.yalantis.ucrop;

/**
 * Holds the language the SDK's strings are shown in; "" means none was chosen.
 */
public class Configure {

    private static String language = "";

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        Configure.language = language;
    }
}
