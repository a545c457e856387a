/*
 * Checks the withdrawal's rules piece by piece instead of walking the whole flow. The tests cover
 * the MD5 signing of game-server parameters, the equality of withdrawal records, and postGame
 * answers given as a code plus a message. They also cover the form checks that run before any
 * request, adapter rows that are reused while scrolling, and how failures and the game's own
 * SDKCommon answers reach the user, the game and the backend. postGame turns the two listener
 * callbacks of UnityPlayerActivity.postMethod into one string. silentGameServer opens a local
 * socket that never replies, so the game has to answer through SDKCommon.
 */
package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.DealInfoDataBo;
import com.game.forever.lib.base.WithdrawalDataBo;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.widget.adapter.GameRechargeInfoDialogAdapter;
import com.game.forever.lib.widget.adapter.SdkWithdrawlInfoItemAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.springframework.util.DigestUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The withdrawal's answers: signed game-server request, form checks, and each failure or game answer. */
public class WithdrawalRulesTest extends AppTest {

    @Test
    public void signParamsSignsTheSortedParametersWithTheKey() {
        // The old sign entry is left out of the signed text, the key comes first, and the keys are
        // sorted a before b even though b was put first: K with {a=1, b=2} signs "key=K&a=1&b=2".
        Map<String, Object> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", 1);
        params.put("sign", "old");
        String sign = UnityPlayerActivity.signParams("K", params);
        assertEquals(DigestUtils.md5DigestAsHex("key=K&a=1&b=2".getBytes(StandardCharsets.UTF_8)), sign);
        // signParams also writes the new sign back into the map, replacing "old".
        assertEquals(sign, params.get("sign"));
    }

    @Test
    public void withdrawalRecordsWithoutOrderNumberStayApart() {
        WithdrawalDataBo a = new WithdrawalDataBo();
        // A record with no order number equals nothing, not even another empty record, so
        // getWithdrawalSingle keeps both of two empty records: 2 in, 2 out.
        assertFalse(a.equals(null) || a.equals("W1") || a.equals(new WithdrawalDataBo()));
        assertEquals(2, AppInfoUtils.getWithdrawalSingle(Arrays.asList(a, new WithdrawalDataBo())).size());
    }

    @Test
    public void gameServerAnswersMessageOrCode() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("withdrawalAmount", "50");
        params.put("userId", "u1");
        // The sign is made over the map before sign is added to the JSON body; a success comes
        // back as "ok " plus the body, so substring(3) drops that prefix before actualAmount 1.00
        // is read.
        String signed = new JSONObject(params).put("sign", UnityPlayerActivity.signParams("YOUR_SIGN_KEY", params)).toString();
        assertEquals("1.00", new JSONObject(postGame(BASE + "/game/withdraw", signed).substring(3)).getString("actualAmount"));
        // A wrong sign comes back through onError as code 403 with its message, and an unreachable
        // address on port 1 gives code 101 with the network message.
        assertEquals("403 Sign check failed", postGame(BASE + "/game/withdraw", "{\"withdrawalAmount\":\"50\",\"userId\":\"u1\",\"sign\":\"x\"}"));
        assertEquals("101 Network error, please try again.", postGame("http://127.0.0.1:1/game", "{}"));
    }

    @Test
    public void formChecksStopBeforeAnyRequest() throws Exception {
        int uid = verifiedUserWith("100");
        // An empty account name is caught first; a two-digit mobile then fails the check for 10
        // digits starting with 9.
        View form = fill(withdrawForm(), "", "9171234567");
        click(find(form, R.id.withdrawal_bottom_okay, 0));
        assertEquals("Enter the account name :3", ShadowToast.getTextOfLatestToast());
        type(find(form, R.id.item_edit, 0), "Juan Cruz");
        type(find(form, R.id.item_edit, 1), "12");
        click(find(form, R.id.withdrawal_bottom_okay, 0));
        assertEquals("Enter a 10-digit number starting with 9 :3", ShadowToast.getTextOfLatestToast());
        // Neither check reaches the backend, so after settling the withdrawals list is still
        // empty.
        settle();
        assertEquals(0, backend.userState(uid).getAsJsonArray("withdrawals").size());
    }

    /** A field list long enough to scroll (withdrawal way or pay way): a row view shown again for a later item shows and takes that item's values only. */
    @Test
    public void fieldRowsShownAgainKeepEachItemsOwnValues() {
        // Kind 0 tests the withdrawal field adapter and kind 1 the pay-way adapter, over the same
        // 40 items.
        for (int kind = 0; kind < 2; kind++) {
            List<DealInfoDataBo> items = new ArrayList<>();
            for (int i = 0; i < 40; i++) {
                DealInfoDataBo item = new DealInfoDataBo();
                item.setNames("Field " + i);
                item.setParams("Value");
                item.setShows(0);
                item.setPreType(0);
                item.setPreShow(0);
                item.setPreParams("+");
                items.add(item);
            }
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(kind == 0 ? new SdkWithdrawlInfoItemAdapter(activity, items) : new GameRechargeInfoDialogAdapter(activity, items));
            // A list 480×400 in size cannot show all 40 rows at once, so scrolling makes the
            // RecyclerView reuse the first row's view for a later item.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 400);
            View first = list.getChildAt(0);
            ((TextView) first.findViewById(R.id.item_edit)).setText("Juan Cruz");
            ((TextView) first.findViewById(R.id.pre_edit)).setText("+63");
            do {
                list.scrollBy(0, 40);
            } while (first.getParent() != list || list.getChildAdapterPosition(first) == 0);
            int at = list.getChildAdapterPosition(first);
            // The rebound view must show empty texts rather than Juan Cruz and +63, and typing
            // into it must change only item at, while item 0 keeps +63 Juan Cruz.
            assertEquals("", ((TextView) first.findViewById(R.id.item_edit)).getText() + "" + ((TextView) first.findViewById(R.id.pre_edit)).getText());
            ((TextView) first.findViewById(R.id.item_edit)).setText("Maria");
            ((TextView) first.findViewById(R.id.pre_edit)).setText("+1");
            assertEquals("+63 Juan Cruz", items.get(0).getPreData() + " " + items.get(0).getData());
            assertEquals("+1 Maria", items.get(at).getPreData() + " " + items.get(at).getData());
        }
    }

    @Test
    public void failuresAreToldToTheUserAndTheGame() throws Exception {
        // With only 10 on hand, the withdrawal is answered with code 1050 in WithdrawSuccess and
        // with the toast Insufficient balance :2.
        verifiedUserWith("10");
        View form = fill(withdrawForm(), "Juan Cruz", "9171234567");
        click(find(form, R.id.withdrawal_bottom_okay, 0));
        assertEquals(1050, new JSONObject(common("WithdrawSuccess").getString("data")).getInt("code"));
        assertEquals("Insufficient balance :2", await("toast", ShadowToast::getTextOfLatestToast));
        // With the game address pointed at port 1, the next tap fails on the network; await waits
        // for the :1 suffix so the earlier :2 toast is not read.
        activity.SDKCommon("{\"cmd\":\"Notice_User_Info\",\"userId\":\"u1\",\"url\":\"http://127.0.0.1:1/game\"}");
        click(find(form, R.id.withdrawal_bottom_okay, 0));
        await("toast", () -> ShadowToast.getTextOfLatestToast().endsWith(":1"));
        assertEquals("Network error, please try again. :1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGameMayAnswerWithCreateWithdraw() throws Exception {
        int uid = verifiedUserWith("100");
        // This game server never replies, so the game answers with Create_Withdraw itself; its
        // orderId G<uid> comes back as gameOrderNum in WithdrawSuccess and is on the backend
        // record once the socket is closed.
        try (ServerSocket silent = silentGameServer()) {
            click(find(fill(withdrawForm(), "Juan Cruz", "9171234567"), R.id.withdrawal_bottom_okay, 0));
            activity.SDKCommon("{\"cmd\":\"Create_Withdraw\",\"data\":{\"orderId\":\"G" + uid + "\",\"actualAmount\":\"0.40\",\"currencySymbol\":\"$\"}}");
            assertEquals("G" + uid, new JSONObject(new JSONObject(common("WithdrawSuccess").getString("data")).getString("data")).getString("gameOrderNum"));
        }
        assertEquals("G" + uid, backend.userState(uid).getAsJsonArray("withdrawals").get(0).getAsJsonObject().get("gameOrderNum").getAsString());
    }

    @Test
    public void theGameMayAnswerWithNoticeWithdrawFail() throws Exception {
        int uid = verifiedUserWith("100");
        try (ServerSocket silent = silentGameServer()) {
            click(find(fill(withdrawForm(), "Juan Cruz", "9171234567"), R.id.withdrawal_bottom_okay, 0));
            // The msg of Notice_Withdraw_Fail is shown with the suffix :1, and no withdrawal is
            // recorded afterwards.
            activity.SDKCommon("{\"cmd\":\"Notice_Withdraw_Fail\",\"data\":{\"code\":7,\"msg\":\"Game refused\"}}");
            assertEquals("Game refused :1", await("toast", ShadowToast::getTextOfLatestToast));
        }
        settle();
        assertEquals(0, backend.userState(uid).getAsJsonArray("withdrawals").size());
    }

    /** A game server that takes the request and does not answer, so the game answers through SDKCommon. */
    private ServerSocket silentGameServer() throws Exception {
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        activity.SDKCommon("{\"cmd\":\"Notice_User_Info\",\"userId\":\"u1\",\"url\":\"http://127.0.0.1:" + silent.getLocalPort() + "/game\"}");
        return silent;
    }

    private static String postGame(String url, String json) {
        // The one-element array lets the anonymous listener hand back its answer. That answer is
        // read as soon as postMethod returns, so a callback must have run by then or null is
        // returned.
        String[] answer = new String[1];
        UnityPlayerActivity.postMethod(url, json, new UnityPlayerActivity.OnGamePostMethodListener() {
            public void onSuccess(String data) {
                answer[0] = "ok " + data;
            }

            public void onError(int code, String errorInfo) {
                answer[0] = code + " " + errorInfo;
            }
        });
        return answer[0];
    }
}
