package cn.welbedor.global.activity.personalCenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.welbedor.global.MainApplication;
import cn.welbedor.global.MallTest;
import cn.welbedor.global.R;
import cn.welbedor.global.beans.AddressList;
import cn.welbedor.global.httpUtils.HttpClient;
import cn.welbedor.global.httpUtils.HttpTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddressManageActivityTest extends MallTest {

    /** The server's addresses as "name|province city area street|postcode|default" lines. */
    private static List<String> serverAddresses() {
        List<String> out = new ArrayList<>();
        AddressList l = execute(HttpClient.createRequest(HttpTask.class).addressList(MainApplication.token, ""));
        if (l.object.get(0).data != null) {
            for (AddressList.ObjectBean.DataBean a : l.object.get(0).data) {
                out.add(a.shr_name + "|" + a.shr_province + " " + a.shr_city + " " + a.shr_area + " " + a.shr_address
                        + "|" + a.code + "|" + a.is_default);
            }
        }
        return out;
    }

    private static void type(AddressCompileActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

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
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        logInSeedUser();
        AddressManageActivity manage = start(AddressManageActivity.class, new Intent());
        ListView list = listOf(manage, 2);
        click(manage.findViewById(R.id.tv_add));
        AddressCompileActivity add = start(AddressCompileActivity.class, nextStarted(manage));
        assertEquals(View.GONE, add.findViewById(R.id.btn_delete).getVisibility());
        type(add, R.id.ed_name, "小红");
        type(add, R.id.ed_phone, "13900000001");
        type(add, R.id.ed_detail_address, "良渚街道 1 号");
        pickRegion(add);
        assertEquals("浙江省杭州市余杭区", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        click(add.findViewById(R.id.tv_save));
        waitFor(add::isFinishing);
        assertTrue(serverAddresses().contains("小红|浙江省 杭州市 余杭区 良渚街道 1 号|311100|0"));

        manage = start(AddressManageActivity.class, new Intent());
        list = listOf(manage, 3);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        AddressCompileActivity edit = start(AddressCompileActivity.class, nextStarted(manage));
        assertEquals("小红", ((TextView) edit.findViewById(R.id.ed_name)).getText().toString());
        type(edit, R.id.ed_name, "小红（家）");
        click(edit.findViewById(R.id.tv_save));
        waitFor(edit::isFinishing);
        assertTrue(serverAddresses().contains("小红（家）|浙江省 杭州市 余杭区 良渚街道 1 号|311100|0"));

        manage = start(AddressManageActivity.class, new Intent());
        list = listOf(manage, 3);
        list.getAdapter().getView(2, null, list).findViewById(R.id.iv_select).performClick();
        click(manage.findViewById(R.id.tv_default));
        waitFor(() -> serverAddresses().get(0).startsWith("小红（家）|") && serverAddresses().get(0).endsWith("|1"));
        assertEquals(1, serverAddresses().stream().filter(a -> a.endsWith("|1")).count());

        manage = start(AddressManageActivity.class, new Intent());   // the default comes first
        list = listOf(manage, 3);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AddressCompileActivity delete = start(AddressCompileActivity.class, nextStarted(manage));
        click(delete.findViewById(R.id.btn_delete));
        waitFor(delete::isFinishing);
        List<String> left = serverAddresses();
        assertEquals(2, left.size());
        assertTrue(left.toString(), left.stream().noneMatch(a -> a.startsWith("小红")));
    }

    @Test
    public void emptyNamePhoneOrRegionIsRefused() {
        logInSeedUser();
        AddressCompileActivity add = start(AddressCompileActivity.class, new Intent());
        type(add, R.id.ed_name, "小红");
        type(add, R.id.ed_phone, "13900000001");
        type(add, R.id.ed_detail_address, "良渚街道 1 号");
        type(add, R.id.ed_email, "311100");
        click(add.findViewById(R.id.tv_save));          // no region
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        pickRegion(add);
        type(add, R.id.ed_name, "");
        click(add.findViewById(R.id.tv_save));
        assertEquals(2, ShadowToast.shownToastCount());
        type(add, R.id.ed_name, "小红");
        type(add, R.id.ed_phone, "");
        click(add.findViewById(R.id.tv_save));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(2, serverAddresses().size());
        assertTrue(!add.isFinishing());
    }
}
