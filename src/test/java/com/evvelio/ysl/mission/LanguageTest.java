/*
 * Checks that LanguageUtil's strings follow the language chosen through Set_Language, not the
 * device's. The game-facing Get_Language and Get_Locale_Codes commands answer from the device
 * locale.
 */
package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;

import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.widget.WalletActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The SDK's strings follow Set_Language, English when none is set; the game reads the device's language. */
public class LanguageTest extends AppTest {

    @Test
    public void withoutSetLanguageStringsAreEnglishWhateverTheDevice() {
        // Changing the device locale to Brazilian Portuguese leaves the SDK's strings in English,
        // since Set_Language was never called.
        RuntimeEnvironment.setQualifiers("pt-rBR");
        assertEquals("Cancel", LanguageUtil.getString(activity, android.R.string.cancel));
        assertEquals("{\"cmd\":\"Get_Language\",\"data\":\"pt\"}", activity.SDKCommonStr("{\"cmd\":\"Get_Language\"}"));
        assertEquals("br_pt", activity.SDKCommonStr("{\"cmd\":\"Get_Locale_Codes\"}"));
    }

    @Test
    public void setLanguageSwitchesUntilClearedAndFallsBackWhereNoTranslationExists() throws Exception {
        activity.SDKCommon("{\"cmd\":\"Set_Language\",\"LanguageCode\":\"pt\"}");
        assertEquals("Cancelar", LanguageUtil.getString(activity, android.R.string.cancel));
        activity.SDKCommon("{\"cmd\":\"Open_Wallet\",\"userId\":\"u1\"}");
        // The wallet's second shown text stays English with Portuguese chosen, the fallback where
        // that string has no translation.
        assertEquals("Wallet", texts(open(WalletActivity.class)).split(" \\| ")[1]);
        activity.SDKCommon("{\"cmd\":\"Set_Language\",\"LanguageCode\":\"\"}");
        assertEquals("Cancel", LanguageUtil.getString(activity, android.R.string.cancel));
    }

    @Test
    public void unknownStringsAndCommandsAnswerEmpty() {
        // Id 0 names no string and answers empty, as do an unknown command, JSON without a cmd,
        // and text that isn't JSON.
        assertEquals("", LanguageUtil.getString(activity, 0));
        assertEquals("", activity.SDKCommonStr("{\"cmd\":\"Get_Nothing\"}"));
        assertEquals("", activity.SDKCommonStr("{}"));
        assertEquals("", activity.SDKCommonStr("not json"));
    }
}
