/*
 * Drives the address book screens end to end against the test server. Each test logs in the seed
 * user, starts AddressManageActivity or AddressCompileActivity, and fills fields through the
 * views. It then reads the server's copy with addressList to check what was stored. The manage
 * screen is restarted after every edit so its list reloads from the server, and the editor is
 * opened from the intent the manage screen last started. Helpers type into fields, accept the
 * region picker's selection, and wait for the list to reach an expected size, because loading is
 * asynchronous.
 */
package cn.welbedor.global.activity.personalCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.AddressList;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressManageActivityTest extends MallTest {

    /** The server's addresses as "name|province city area street|postcode|default" lines. */
    private static List<String> serverAddresses() {
        List<String> out = new ArrayList<>();
        AddressList l = execute(HttpClient.createRequest(HttpTask.class).addressList(MainApplication.token, ""));
        // Only the first object's data is read; a null data list means the user has no addresses,
        // and the method returns an empty list instead of failing.
        if (l.object.get(0).data != null) {
            for (AddressList.ObjectBean.DataBean a : l.object.get(0).data) {
                // Province, city, area and street are joined with single spaces, so expected
                // strings such as "浙江省 杭州市 余杭区 良渚街道 1 号" must use the same spacing.
                out.add(a.shr_name + "|" + a.shr_province + " " + a.shr_city + " " + a.shr_area + " " + a.shr_address
                        + "|" + a.code + "|" + a.is_default);
            }
        }
        return out;
    }

    private static void type(AddressCompileActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Opens the region picker and presses every touchable TextView labelled 确定 in the newest
     * dialog, accepting whatever the picker has selected; the tests expect that to be 浙江省杭州市余杭区.
     */
    private static void pickRegion(AddressCompileActivity a) {
        click(a.findViewById(R.id.rl_address));
        Dialog picker = ShadowDialog.getLatestDialog();
        for (View v : picker.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    private static ListView listOf(AddressManageActivity m, int count) {
        ListView list = m.findViewById(R.id.lv_adress);
        // Rows load asynchronously, so the adapter is polled until it holds exactly count rows;
        // the seed user starts with two addresses.
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Takes one new address through add, edit, make-default and delete, checking the server after
     * each step.
     */
    @Test
    public void addEditSetDefaultAndDelete() {
        logInSeedUser();
        AddressManageActivity manage = start(AddressManageActivity.class, new Intent());
        ListView list = listOf(manage, 2);
        click(manage.findViewById(R.id.tv_add));
        AddressCompileActivity add = start(AddressCompileActivity.class, nextStarted(manage));
        // A new address has no delete button; it only appears when the editor opens an existing
        // one.
        assertEquals(View.GONE, add.findViewById(R.id.btn_delete).getVisibility());
        type(add, R.id.ed_name, "小红");
        type(add, R.id.ed_phone, "13900000001");
        type(add, R.id.ed_detail_address, "良渚街道 1 号");
        pickRegion(add);
        assertEquals("浙江省杭州市余杭区", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        click(add.findViewById(R.id.tv_save));
        waitFor(add::isFinishing);
        // The trailing 0 means the new address did not become the default.
        assertTrue(serverAddresses().contains("小红|浙江省 杭州市 余杭区 良渚街道 1 号|311100|0"));

        // A fresh manage screen is started so the list reloads and now holds three rows.
        manage = start(AddressManageActivity.class, new Intent());
        list = listOf(manage, 3);
        // Long-pressing row 2, the newly added address at the end, opens it in the editor filled
        // from that row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        AddressCompileActivity edit = start(AddressCompileActivity.class, nextStarted(manage));
        assertEquals("小红", ((TextView) edit.findViewById(R.id.ed_name)).getText().toString());
        type(edit, R.id.ed_name, "小红（家）");
        click(edit.findViewById(R.id.tv_save));
        waitFor(edit::isFinishing);
        assertTrue(serverAddresses().contains("小红（家）|浙江省 杭州市 余杭区 良渚街道 1 号|311100|0"));

        manage = start(AddressManageActivity.class, new Intent());
        list = listOf(manage, 3);
        // getView builds a new row for position 2 and taps its select icon, which marks that
        // address for the default button below.
        list.getAdapter().getView(2, null, list).findViewById(R.id.iv_select).performClick();
        click(manage.findViewById(R.id.tv_default));
        // The server list is read twice on each poll; the wait ends when the edited address is
        // first and carries the default flag 1.
        waitFor(() -> serverAddresses().get(0).startsWith("小红（家）|") && serverAddresses().get(0).endsWith("|1"));
        // Setting a new default must clear the old one, so exactly one address ends with |1.
        assertEquals(1, serverAddresses().stream().filter(a -> a.endsWith("|1")).count());

        manage = start(AddressManageActivity.class, new Intent());   // the default comes first
        list = listOf(manage, 3);
        // The default address is now at position 0, so this opens 小红（家） again, this time for
        // deletion.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AddressCompileActivity delete = start(AddressCompileActivity.class, nextStarted(manage));
        click(delete.findViewById(R.id.btn_delete));
        waitFor(delete::isFinishing);
        List<String> left = serverAddresses();
        // After the delete only the seed user's two addresses remain.
        assertEquals(2, left.size());
        assertTrue(left.toString(), left.stream().noneMatch(a -> a.startsWith("小红")));
    }

    /**
     * Each save with a blank required field must show the same toast and must neither finish the
     * editor nor reach the server.
     */
    @Test
    public void emptyNamePhoneOrRegionIsRefused() {
        logInSeedUser();
        AddressCompileActivity add = start(AddressCompileActivity.class, new Intent());
        type(add, R.id.ed_name, "小红");
        type(add, R.id.ed_phone, "13900000001");
        type(add, R.id.ed_detail_address, "良渚街道 1 号");
        type(add, R.id.ed_email, "311100");
        // The region is still unset, so this first save is refused because of the missing region.
        click(add.findViewById(R.id.tv_save));          // no region
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        pickRegion(add);
        type(add, R.id.ed_name, "");
        click(add.findViewById(R.id.tv_save));
        // Counting toasts proves a new toast appeared, even though its text matches the previous
        // one.
        assertEquals(2, ShadowToast.shownToastCount());
        type(add, R.id.ed_name, "小红");
        type(add, R.id.ed_phone, "");
        click(add.findViewById(R.id.tv_save));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // settle lets any request that got through reach the server before the list is counted;
        // two means only the seed addresses exist.
        settle();
        assertEquals(2, serverAddresses().size());
        assertTrue(!add.isFinishing());
    }

    /** The server's id card number and photo paths of the address with that name. */
    private static String[] serverIdCard(String name) {
        // Reads the list with no null check on data, so the user must have addresses; a missing
        // name fails the test with that name as the message.
        for (AddressList.ObjectBean.DataBean a : execute(HttpClient.createRequest(HttpTask.class)
                .addressList(MainApplication.token, "")).object.get(0).data) {
            if (a.shr_name.equals(name)) return new String[]{a.id_card, a.positive, a.negative};
        }
        throw new AssertionError(name);
    }

    /** Taps a card side and picks a gray picture for it from the gallery. */
    private static void pickCard(AddressCompileActivity a, int side, String name) throws IOException {
        // The sheet's album choice starts a picker. The test writes a 120 by 80 gray JPEG to the
        // app cache and returns its file Uri as an OK result to the intent the activity just
        // started, as the gallery would.
        click(a.findViewById(side));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.album).performClick();
        File f = new File(a.getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /**
     * Saves an address with an ID card number and both card photos, then edits only the number and
     * checks that the stored photos are kept.
     */
    @Test
    public void idCardAndItsPhotosAreSavedWithTheAddress() throws IOException {
        logInSeedUser();
        AddressCompileActivity add = start(AddressCompileActivity.class, new Intent());
        type(add, R.id.ed_name, "小红");
        type(add, R.id.ed_phone, "13900000001");
        type(add, R.id.ed_detail_address, "良渚街道 1 号");
        pickRegion(add);
        type(add, R.id.ed_id_card, "33010619900101123X");
        click(add.findViewById(R.id.rl_photo));
        pickCard(add, R.id.rl_zheng, "front.jpg");
        pickCard(add, R.id.rl_fan, "back.jpg");
        click(add.findViewById(R.id.tv_save));
        waitFor(add::isFinishing);
        String[] saved = serverIdCard("小红");
        assertEquals("33010619900101123X", saved[0]);
        // The front photo must be stored as a real file under a /card/ path; if it is not, the
        // failure message shows the path.
        assertTrue(saved[1], saved[1].contains("/card/") && new File(saved[1]).isFile());
        // The back photo is also under /card/ and must be a different file from the front.
        assertTrue(saved[2], saved[2].contains("/card/") && !saved[2].equals(saved[1]));

        AddressManageActivity manage = start(AddressManageActivity.class, new Intent());
        ListView list = listOf(manage, 3);
        // The new address is the third row, position 2.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        AddressCompileActivity edit = start(AddressCompileActivity.class, nextStarted(manage));
        type(edit, R.id.ed_id_card, "330106199001011234");
        click(edit.findViewById(R.id.tv_save));
        waitFor(edit::isFinishing);
        // Only the number changed, so both photo paths must come back exactly as first saved.
        assertEquals(List.of("330106199001011234", saved[1], saved[2]), List.of(serverIdCard("小红")));
    }

    /**
     * With the server failing, loading shows an error and an empty list, and failed saves and
     * deletes must leave the editor open with save still clickable so the user can retry.
     */
    @Test
    public void serverErrorsShowAndLeaveSaveTappable() {
        logInSeedUser();
        // Called with no paths, so the list request below fails as well.
        server().breakPaths();
        AddressManageActivity manage = start(AddressManageActivity.class, new Intent());
        waitForToast("服务器异常");
        assertEquals(0, ((ListView) manage.findViewById(R.id.lv_adress)).getAdapter().getCount());
        AddressCompileActivity add = start(AddressCompileActivity.class, new Intent());
        type(add, R.id.ed_name, "小红");
        type(add, R.id.ed_phone, "13900000001");
        type(add, R.id.ed_detail_address, "良渚街道 1 号");
        pickRegion(add);
        click(add.findViewById(R.id.tv_save));
        settle();
        assertTrue(add.findViewById(R.id.tv_save).isClickable());
        assertFalse(add.isFinishing());
        Bundle b = new Bundle();
        // The editor reads an existing address from a bundle under the "bundle" extra; these keys
        // and values describe address id 1, so the editor offers both save and delete.
        String[] keys = {"address_id", "id", "user_name", "user_phone", "province", "city", "area", "address", "postcode"};
        String[] values = {"1", "1", "小明", SEED_PHONE, "浙江省", "杭州市", "西湖区", "文三路 90 号", "310012"};
        for (int i = 0; i < keys.length; i++) b.putCharSequence(keys[i], values[i]);
        AddressCompileActivity edit = start(AddressCompileActivity.class, new Intent().addFlags(1).putExtra("bundle", b));
        click(edit.findViewById(R.id.tv_save));
        settle();
        assertTrue(edit.findViewById(R.id.tv_save).isClickable());
        // The delete request fails too, so the editor stays open.
        click(edit.findViewById(R.id.btn_delete));
        settle();
        assertFalse(edit.isFinishing());
    }
}
