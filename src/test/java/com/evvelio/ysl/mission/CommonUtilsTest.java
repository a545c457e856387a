/*
 * Calls the card SDK's CommonUtils directly against the app the shared setup started. It checks
 * the fallbacks CommonUtils uses when a parameter is unavailable and how it attaches its common
 * parameters to a URL.
 */
package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.cardsdk.sdklib.preference.SPHelper;
import com.android.cardsdk.sdklib.util.CommonUtils;

import org.junit.Test;

/** The card SDK's common parameters and their fallbacks. */
public class CommonUtilsTest extends AppTest {

    @Test
    public void gaidFallsBackToOneStoredUuid() {
        // With a null argument the id comes from a generated 36-character UUID. The second call
        // must answer the same value, and SPHelper must hold it under key_uuid_for_gaid.
        String gaid = CommonUtils.getGaid(null);
        assertEquals(36, gaid.length());
        assertEquals(gaid, CommonUtils.getGaid(null));
        assertEquals(gaid, SPHelper.getString("key_uuid_for_gaid", ""));
    }

    @Test
    public void facebookIdIsEmptyWithoutTheFacebookApp() {
        assertEquals("", CommonUtils.getFacebookid(activity));
    }

    @Test
    public void commonUrlAddsTheParametersAfterTheQuery() {
        String plain = CommonUtils.buildCommonUrl("http://h/p");
        assertTrue(plain, plain.startsWith("http://h/p?pkg=com.evvelio.ysl.mission&pvc=1&"));
        assertTrue(plain, plain.endsWith("&pn=YSL&pc=YSL_1.1&gc=google&lsvc=3"));
        // A URL that already has a query gets the common parameters after an & instead of a ?.
        assertTrue(CommonUtils.buildCommonUrl("http://h/p?a=1").startsWith("http://h/p?a=1&pkg=com.evvelio.ysl.mission&"));
    }

    @Test
    public void channelDefaultsToEmptyWhenNoneWasSaved() throws Exception {
        // Clearing the card_sdk preferences removes the saved channel, so gc falls back to
        // "EMPTY".
        activity.getSharedPreferences("card_sdk", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("EMPTY", CommonUtils.buildCommonJson().getString("gc"));
    }
}
