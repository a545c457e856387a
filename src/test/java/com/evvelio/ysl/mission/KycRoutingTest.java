package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.forever.lib.widget.AgentWithdrawalActivity;
import com.game.forever.lib.widget.KYCActivity;
import com.game.forever.lib.widget.KYCInReviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** KYC status routing of Start_Withdraw (agent or not) and Open_KYC: 0 in review, 1 and 3 the form, 2 withdrawal. */
public class KycRoutingTest extends AppTest {
    private static final String AGENT = "{\"cmd\":\"Start_Withdraw\",\"isProxy\":true,\"userId\":\"u1\",\"currencyId\":2}";
    private static final String NON_AGENT = "{\"cmd\":\"Start_Withdraw\",\"isProxy\":false,\"userId\":\"u1\",\"currencyId\":2}";
    private static final String KYC = "{\"cmd\":\"Open_KYC\",\"userId\":\"u1\"}";

    @Test
    public void eachStatusOpensItsScreen() throws Exception {
        int uid = guestLogin();
        Object[][] cases = {
                {0, AGENT, KYCInReviewActivity.class}, {0, NON_AGENT, KYCInReviewActivity.class}, {0, KYC, KYCInReviewActivity.class},
                {3, AGENT, KYCActivity.class}, {3, NON_AGENT, KYCActivity.class}, {3, KYC, KYCActivity.class},
                {2, AGENT, AgentWithdrawalActivity.class}, {2, KYC, null}, {5, NON_AGENT, null}};
        for (Object[] c : cases) {
            // Each row is status, command and expected screen. With status 2 the agent command
            // opens the agent withdrawal while Open_KYC opens nothing, and status 5 opens nothing.
            backend.setKycStatus(uid, (Integer) c[0]);
            activity.SDKCommon((String) c[1]);
            settle();
            // getNextStartedActivity consumes the intent, so each case sees only what its own
            // command started.
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(c[0] + " " + c[1], c[2] == null ? null : ((Class<?>) c[2]).getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void aFailedStatusQueryOpensNothingAndSaysWhy() throws Exception {
        // No login happens in this test, so each of the three status queries fails, shows one
        // toast, and starts no screen.
        for (String call : new String[]{AGENT, KYC, NON_AGENT}) {
            activity.SDKCommon(call);
        }
        settle();
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
    }
}
