/*
 * Checks how the activity's SDKBuy and GameManager.payCreate turn buy JSON into an order, show the
 * ReRechargeDialog of pay ways, and react when the backend or the dialog refuses. Most checks log
 * in as a guest, buy, wait for the dialog through payDialog, and then work it with find, type and
 * click. Results are read from the started pay page, toasts, or messages sent to the game.
 */
package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.game.forever.lib.R;
import com.game.forever.lib.base.DealInfoDataBo;
import com.game.forever.lib.base.PayCreateBo;
import com.game.forever.lib.base.PayDataPo;
import com.game.forever.lib.widget.dialog.ReRechargeDialog;
import com.game.sdk.GameManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** SDKBuy's JSON read into the order, the backend's refusals, and the pay-way dialog's checks. */
public class PayCreateRulesTest extends AppTest {

    @Test
    public void buyInfoIsReadIntoTheOrder() throws Exception {
        guestLogin();
        // nanoTime gives a fresh mchOrderId, so the backend doesn't see a repeated merchant order.
        buy("10.50", "1", "m" + System.nanoTime());
        View dialog = payDialog().getWindow().getDecorView();
        // Picks the second pay way and submits. The page opened must show the "10.50" sent as
        // extend, so extend is read as the order amount.
        click(find(dialog, R.id.item_layout, 1));
        click(find(dialog, R.id.withdrawal_bottom_submit, 0));
        Intent page = started();
        assertTrue(http("GET", page.getDataString(), null, null).contains(": $10.50"));
    }

    @Test
    public void anOrderWithoutCurrencyIdIsStillSent() throws Exception {
        guestLogin();
        // With no currency id given, the order must still reach the backend and get its pay-way
        // dialog.
        GameManager.getInstance().payCreate(activity, "{\"amount\":\"5\",\"goodsId\":\"coins_600\"}");
        payDialog();
    }

    @Test
    public void aRefusedOrderAnswersOnBuyFail() throws Exception {
        // Without a login the backend refuses the order, and the game gets OnBuyFail with an empty
        // body.
        buy("10", "1", "m" + System.nanoTime()); // not logged in
        assertEquals("", message("OnBuyFail"));
    }

    @Test
    public void incompleteBuyInfoSendsNothing() throws Exception {
        guestLogin();
        // With no mchOrderId nothing is sent: no dialog appears and no OnBuyFail arrives, even
        // after settle().
        activity.SDKBuy("{\"extend\":\"10\",\"goodsId\":\"coins_100\",\"currency\":\"1\"}");
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReRechargeDialog);
        assertNull(lastMessage("OnBuyFail"));
    }

    @Test
    public void payWayFieldsAreCheckedAndARefusalClosesTheDialog() throws Exception {
        guestLogin();
        buy("10", "1", "m" + System.nanoTime());
        Dialog dialog = payDialog();
        // "12" is too short for the mobile field, so submit must show the fill-in toast and open
        // nothing.
        type(find(dialog.getWindow().getDecorView(), R.id.item_edit, 0), "12");
        click(find(dialog.getWindow().getDecorView(), R.id.withdrawal_bottom_submit, 0));
        assertEquals("Please fill in:Mobile number", ShadowToast.getTextOfLatestToast());
        type(find(dialog.getWindow().getDecorView(), R.id.item_edit, 0), "09171234567");
        // Logging out while the dialog is open makes the backend refuse the next submit.
        activity.SDKLogout("");
        click(find(dialog.getWindow().getDecorView(), R.id.withdrawal_bottom_submit, 0));
        // Waits for the second toast; until it shows, the latest toast is still the fill-in one.
        assertEquals("Please log in first", await("toast", () -> ShadowToast.shownToastCount() == 2 ? ShadowToast.getTextOfLatestToast() : null));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void fieldsGivenBeforeTheDialogShowsAreKept() {
        // Builds the dialog directly with an empty pay-way list. The field given before show()
        // must still be listed once the dialog is drawn.
        PayCreateBo order = new PayCreateBo();
        order.setPayWayList(new ArrayList<>());
        DealInfoDataBo field = new DealInfoDataBo();
        field.setNames("Mobile number");
        ReRechargeDialog dialog = new ReRechargeDialog(activity, order, new PayDataPo());
        dialog.updatedealInfo(List.of(field));
        dialog.show();
        settle();
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("Payment information | Mobile number"));
    }

    private void buy(String amount, String currency, String mchOrderId) {
        activity.SDKBuy("{\"extend\":\"" + amount + "\",\"goodsId\":\"coins_600\",\"currency\":\"" + currency + "\",\"mchOrderId\":\"" + mchOrderId + "\"}");
    }

    /**
     * Polls until the latest dialog is a ReRechargeDialog and is showing. An older dialog that is
     * closed doesn't count.
     */
    private Dialog payDialog() {
        return await("the pay ways", () -> ShadowDialog.getLatestDialog() instanceof ReRechargeDialog && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
    }
}
