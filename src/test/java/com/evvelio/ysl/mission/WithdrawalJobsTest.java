/*
 * Drives the withdrawal and KYC screens end to end under Robolectric. Each test starts a flow
 * through AppTest helpers, clicks and types through the activities that open, and then checks two
 * things: the intent started next, and the user state read back from the backend. job11 checks
 * routing only. job12 runs a full withdrawal and checks the balance and the stored account number.
 * job13 submits a KYC form, which includes two popups, a granted permission request and a camera
 * answer. dayCell is a depth-first search that picks one calendar day out of a popup's view tree.
 */
package com.evvelio.ysl.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.forever.lib.R;
import com.game.forever.lib.widget.AgentWithdrawalActivity;
import com.game.forever.lib.widget.CollectMoneyActivity;
import com.game.forever.lib.widget.KYCActivity;
import com.game.forever.lib.widget.KYCInReviewActivity;
import com.game.forever.lib.widget.KYCSubmitSuccessfullyActivity;
import com.game.forever.lib.widget.NonAgentWithdrawalActivity;
import com.game.forever.lib.widget.WithdrawInfoActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import javax.imageio.ImageIO;

/** Jobs 11–13: withdrawal start by KYC status, the withdrawal itself, and the KYC form. */
public class WithdrawalJobsTest extends AppTest {

    @Test
    public void job11_startWithdrawRoutesByKycStatus() throws Exception {
        // Before any KYC status is set for this user, starting a withdrawal opens the KYC form;
        // only after the backend sets status 2 does the same call open the withdrawal screens.
        int uid = guestLogin();
        startWithdraw(false);
        assertEquals(KYCActivity.class.getName(), started().getComponent().getClassName());
        backend.setKycStatus(uid, 2);
        startWithdraw(false);
        assertEquals(NonAgentWithdrawalActivity.class.getName(), started().getComponent().getClassName());
        // With status 2, the boolean argument picks the agent or the non-agent screen, and the
        // agent intent also carries currencyID 2.
        startWithdraw(true);
        Intent agent = started();
        assertEquals(AgentWithdrawalActivity.class.getName(), agent.getComponent().getClassName());
        assertEquals(2, agent.getIntExtra("currencyID", 0));
    }

    @Test
    public void job12_withdrawalThroughTheGameServer() throws Exception {
        // The amounts screen must offer $100; after one withdrawal the balance under key "2" reads
        // 80, so 100 becomes 80, a drop of 20.
        int uid = verifiedUserWith("100");
        startWithdraw(false);
        NonAgentWithdrawalActivity amounts = open(NonAgentWithdrawalActivity.class);
        assertTrue(texts(amounts), texts(amounts).contains("$100"));
        click(find(amounts, R.id.withdrawal_bottom));
        WithdrawInfoActivity info = open(WithdrawInfoActivity.class);
        View form = fill(info, "Juan Cruz", "9171234567");
        // The okay click sends the request; the game then gets WithdrawSuccess, whose data is
        // itself a JSON string holding code 200, and CollectMoneyActivity is started.
        click(find(form, R.id.withdrawal_bottom_okay, 0));
        JSONObject done = common("WithdrawSuccess");
        assertEquals(200, new JSONObject(done.getString("data")).getInt("code"));
        assertEquals(CollectMoneyActivity.class.getName(), started().getComponent().getClassName());
        JsonObject state = backend.userState(uid);
        assertEquals(new BigDecimal("80"), state.getAsJsonObject("balances").get("2").getAsBigDecimal());
        // The mobile typed as 9171234567 is stored with the +63 prefix as +639171234567, inside
        // userInfo, which is a JSON string and so is parsed a second time.
        assertEquals("+639171234567", new JSONObject(state.getAsJsonArray("withdrawals").get(0).getAsJsonObject().get("userInfo").getAsString()).getString("accountNo"));
    }

    @Test
    public void job13_kycFormFromConfigWithPopupsCameraPhotoAndSubmit() throws Exception {
        int uid = guestLogin();
        // Open_KYC sent through SDKCommon builds the form, and labels such as Full name and the
        // region Metro Manila must appear before any input.
        activity.SDKCommon("{\"cmd\":\"Open_KYC\",\"userId\":\"u1\"}");
        KYCActivity kyc = open(KYCActivity.class);
        View form = kyc.getWindow().getDecorView();
        assertTrue(texts(form), texts(form).contains("Full name") && texts(form).contains("Metro Manila"));
        // The three name_edit fields are taken by index in layout order: name, ID number, mobile.
        type(find(form, R.id.name_edit, 0), "Juan Cruz");
        type(find(form, R.id.name_edit, 1), "AB123456");
        type(find(form, R.id.name_edit, 2), "9171234567");
        click(find(form, R.id.close, 2)); // clears the mobile and its prefix, which the field then shows too
        assertEquals("", ((TextView) find(form, R.id.prefix_edit, 0)).getText().toString());
        // The first status_layout opens a calendar popup and day 15 is picked by its text, so the
        // saved birthday must end with /15.
        click(find(form, R.id.status_layout, 0));
        click(dayCell(shadowOf(kyc.getApplication()).getLatestPopupWindow().getContentView(), "15"));
        // The second status_layout opens a list popup whose kcy_item row 1 is the region saved
        // later as Cebu.
        click(find(form, R.id.status_layout, 1));
        click(find(shadowOf(kyc.getApplication()).getLatestPopupWindow().getContentView(), R.id.kcy_item, 1));
        click(find(form, R.id.upload_front_id_card, 0));
        // The upload tap asks for permissions; they are granted in the shadow app, then reported
        // back by hand with three PERMISSION_GRANTED entries.
        String[] asked = shadowOf(kyc).getLastRequestedPermission().requestedPermissions;
        shadowOf(kyc.getApplication()).grantPermissions(asked);
        kyc.onRequestPermissionsResult(shadowOf(kyc).getLastRequestedPermission().requestCode, asked, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        // The camera is answered RESULT_OK, and the callback writes a 64×48 JPEG to the file path
        // that MediaStore holds for the EXTRA_OUTPUT row, so the form has a real image to upload.
        answer(kyc, Activity.RESULT_OK, camera -> {
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (Cursor row = kyc.getContentResolver().query(output, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                File photo = new File(row.moveToFirst() ? row.getString(0) : "");
                photo.getParentFile().mkdirs();
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        // Pending work is run so the photo is in place before submit is pressed.
        settle();
        click(find(form, R.id.submit, 0));
        assertEquals(KYCSubmitSuccessfullyActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("AB123456"))); // the ID number stays out of the system log
        JSONObject info = new JSONObject(backend.userState(uid).get("kycInfo").getAsString());
        assertEquals("Juan Cruz", info.getString("name"));
        assertEquals("Cebu", info.getString("region"));
        assertTrue(info.getString("birthday").endsWith("/15"));
        // The uploaded photo is saved as an address under BASE followed by /files/.
        assertTrue(info.getString("idPhoto").startsWith(BASE + "/files/"));
        // With kycInfo now on record, a second Open_KYC opens the in-review screen instead of the
        // form.
        activity.SDKCommon("{\"cmd\":\"Open_KYC\",\"userId\":\"u1\"}");
        assertEquals(KYCInReviewActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The day of the month shown in the calendar popup. */
    static View dayCell(View calendar, String day) {
        // The search is depth-first with children in order, and a TextView whose whole text equals
        // day is returned at once, so the first match in tree order wins.
        if (calendar instanceof TextView && ((TextView) calendar).getText().toString().equals(day)) {
            return calendar;
        }
        // The instanceof test sits in the loop condition, so a leaf that is not a ViewGroup skips
        // the loop and null is returned.
        for (int i = 0; calendar instanceof ViewGroup && i < ((ViewGroup) calendar).getChildCount(); i++) {
            View cell = dayCell(((ViewGroup) calendar).getChildAt(i), day);
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }
}
