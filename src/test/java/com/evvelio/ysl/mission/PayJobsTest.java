/*
 * Runs the pay screens end to end against the test backend: SDKBuy's pay-way dialog and pay page,
 * the wallet and the screens it leads to, add-cash amounts and bonus, paged records, and the
 * card-game and bonus filters. Accounts come from guestLogin, and balances or orders are set up
 * through backend.credit or payOrder. Screens are opened through their buttons or SDKCommon, then
 * read as text with texts() and worked with find and click. Replies arrive asynchronously, so
 * results are waited for with await, open and settle.
 */
package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.widget.AddCashActivity;
import com.game.forever.lib.widget.BonusActivity;
import com.game.forever.lib.widget.CardGameDetailsActivity;
import com.game.forever.lib.widget.RecordActivity;
import com.game.forever.lib.widget.WalletActivity;
import com.game.forever.lib.widget.dialog.ReRechargeDialog;
import com.game.sdk.GameConfigure;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

/** Jobs 6–10: buy, wallet, add cash, records, card game details and its popup. */
public class PayJobsTest extends AppTest {

    @Test
    public void job6_buyCreatesOrderShowsPayWaysAndOpensPayPage() throws Exception {
        guestLogin();
        activity.SDKBuy("{\"extend\":\"10\",\"goodsId\":\"coins_100\",\"currency\":\"1\",\"mchOrderId\":\"b" + System.nanoTime() + "\"}");
        Dialog dialog = payDialog();
        // The dialog lists the pay ways the backend offers. The mobile number is filled in because
        // the submit checks that field.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("E-Wallet | Bank card"));
        type(find(dialog.getWindow().getDecorView(), R.id.item_edit, 0), "09171234567");
        click(find(dialog.getWindow().getDecorView(), R.id.withdrawal_bottom_submit, 0));
        assertTrue(payPage().contains(": $10"));
    }

    @Test
    public void job7_walletShowsBalancesAndLeadsOn() throws Exception {
        backend.credit(guestLogin(), 2, new BigDecimal("25.50"), "Win");
        GameConfigure.isTest = true;
        WalletActivity wallet = wallet();
        // Deposit shows $0 and Winnings shows $25.50. That matches the credit made to balance 2
        // above.
        assertTrue(texts(wallet), texts(wallet).contains("$25.50 | Add Cash | Cash accounts | Deposit | $0 | Add Cash | Winnings | $25.50"));
        click(find(wallet, R.id.flow_details_layout));
        assertEquals(RecordActivity.class.getName(), started().getComponent().getClassName());
        click(find(wallet, R.id.wallet_add_cash));
        Intent addCash = started();
        assertEquals(AddCashActivity.class.getName(), addCash.getComponent().getClassName());
        // Add Cash opens its screen for currency 1. The default of 0 makes a missing extra fail.
        assertEquals(1, addCash.getIntExtra("currencyId", 0));
        click(find(wallet, R.id.wallet_card_game_details));
        assertEquals(CardGameDetailsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void job8_addCashAmountsBannerOrderAndPay() throws Exception {
        guestLogin();
        click(find(wallet(), R.id.wallet_add_cash));
        AddCashActivity addCash = open(AddCashActivity.class);
        // The amounts come with their bonus percentages. Choosing $50 at 10% shows a total of $55,
        // split into $50 cash and a $5 bonus.
        assertTrue(texts(addCash), texts(addCash).contains("$10 | $50 | $50 10% | $100 | $100 20%"));
        assertEquals(View.VISIBLE, find(addCash, R.id.banner).getVisibility());
        click(find(addCash.getWindow().getDecorView(), R.id.item_layout, 1));
        assertTrue(texts(addCash), texts(addCash).contains("$55 | Cash | $50 | Bonus | $5"));
        click(find(addCash, R.id.withdrawal_bottom));
        View dialog = payDialog().getWindow().getDecorView();
        click(find(dialog, R.id.item_layout, 1));
        click(find(dialog, R.id.withdrawal_bottom_submit, 0));
        assertTrue(payPage().contains(": $50"));
    }

    @Test
    public void job9_recordsRefreshAndLoadMore() throws Exception {
        guestLogin();
        // 21 orders are made, one more than the first page of 20 the list shows. The newest, $21,
        // comes first.
        for (int i = 1; i <= 21; i++) {
            payOrder(ReqRetrofitClientFinal.getToken(), i);
        }
        click(find(wallet(), R.id.flow_details_layout));
        RecordActivity records = open(RecordActivity.class);
        View recharge = records.getFragmentManager().findFragmentById(R.id.recharge_fragment).getView();
        RecyclerView list = find(recharge, R.id.recycler_view, 0);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(texts(list).startsWith("Recharge amount | $21"));
        ((SmartRefreshLayout) find(recharge, R.id.refreshLayout, 0)).autoLoadMore();
        await("page 2", () -> list.getAdapter().getItemCount() == 21);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((SmartRefreshLayout) find(recharge, R.id.refreshLayout, 0)).autoRefresh());
        settle();
        // A refresh reloads only the first page, so the count drops back to 20.
        assertEquals(20, list.getAdapter().getItemCount());
        click(find(records, R.id.withdrawal));
        assertEquals(View.VISIBLE, records.getFragmentManager().findFragmentById(R.id.withdrawal_fragment).getView().getVisibility());
        // both lists refreshed, then the screen left before the replies came: they must not crash the app
        ActivityController<RecordActivity> left = Robolectric.buildActivity(RecordActivity.class).setup();
        settle();
        for (int id : new int[]{R.id.recharge_fragment, R.id.withdrawal_fragment}) {
            assertTrue(((SmartRefreshLayout) left.get().getFragmentManager().findFragmentById(id).getView().findViewById(R.id.refreshLayout)).autoRefresh());
        }
        left.destroy();
        settle();
    }

    @Test
    public void job10_cardGameDetailsAndTheResultPopup() throws Exception {
        int uid = guestLogin();
        // One win and one loss on balance 2 give the details screen one entry of each kind.
        backend.credit(uid, 2, new BigDecimal("20"), "Won a hand");
        backend.credit(uid, 2, new BigDecimal("-5"), "Lost a hand");
        GameConfigure.isTest = true;
        click(find(wallet(), R.id.wallet_card_game_details));
        CardGameDetailsActivity details = open(CardGameDetailsActivity.class);
        assertTrue(texts(details), texts(details).contains("Lost a hand") && texts(details).contains("Won a hand"));
        click(find(details, R.id.incrense_layout));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("All | Win | Lost", texts(popup.getContentView()));
        // The second popup item, Win, must leave only the positive entry.
        click(find(popup.getContentView(), R.id.item_layout, 1));
        settle();
        assertTrue(texts(details), texts(details).contains("Won a hand") && !texts(details).contains("Lost a hand"));
        // the bonus screen's labels follow its result and day popups
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        settle();
        click(find(bonus, R.id.incrense_layout));
        click(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.item_layout, 1));
        click(find(bonus, R.id.time_show_layout));
        View days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The label of the second day choice is saved so it can be checked against the screen's
        // header after it is picked.
        String yesterday = texts(find(days, R.id.item_layout, 1));
        click(find(days, R.id.item_layout, 1));
        settle();
        assertTrue(texts(bonus), texts(bonus).contains("Win | " + yesterday));
    }

    /**
     * Opens the wallet through SDKCommon and waits for WalletActivity to be shown.
     */
    private WalletActivity wallet() throws Exception {
        activity.SDKCommon("{\"cmd\":\"Open_Wallet\",\"userId\":\"u1\"}");
        return open(WalletActivity.class);
    }

    /**
     * Polls until a ReRechargeDialog is the latest dialog and is showing.
     */
    private Dialog payDialog() {
        return await("the pay ways", () -> ShadowDialog.getLatestDialog() instanceof ReRechargeDialog && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
    }

    /** The pay page the app opened, as the browser shows it. */
    private String payPage() throws Exception {
        // Requires a VIEW intent on the backend's pay page. Fetching that URL gives the page text
        // the checks search.
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString(), web.getDataString().startsWith(BASE + "/pay/page?orderId="));
        return http("GET", web.getDataString(), null, null);
    }

    /** An order of that amount made and paid as the pay page does. */
    private static void payOrder(String token, int amount) throws Exception {
        // The same endpoint is called twice: first with an amount to create the order and get its
        // payKey, then with that key and a transaction way to get payParams.payUrl. Posting to
        // that URL completes the payment.
        JSONObject order = new JSONObject(http("POST", "/account/pay/create", "{\"amount\":" + amount + ",\"currencyId\":1}", token)).getJSONObject("data");
        JSONObject pay = new JSONObject(http("POST", "/account/pay/create", "{\"payKey\":\"" + order.getString("payKey") + "\",\"transactionWay\":\"card\"}", token));
        http("POST", pay.getJSONObject("data").getJSONObject("payParams").getString("payUrl"), "", null);
    }
}
