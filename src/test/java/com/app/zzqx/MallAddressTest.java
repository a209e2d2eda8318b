/*
 * Exercises the delivery-address screens against the mall data the server keeps: the list, the add
 * and edit form, deletion, the choice screen, and the address line of a goods detail. Tests log a
 * member in from one started screen and then start that screen again, so it loads with that
 * member's addresses. Member 13800000002 begins with two addresses and 13800000003 with none.
 * Results are checked both on screen and in the addresses stored through mall().
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.bean.MallDeliveryAddressListBean;
import com.app.zzqx.page.mall.MallGoodsDetailsActivity;
import com.app.zzqx.page.mall.delivery_address.MallDeliveryAddressAddActivity;
import com.app.zzqx.page.mall.delivery_address.MallDeliveryAddressChooseActivity;
import com.app.zzqx.page.mall.delivery_address.MallDeliveryAddressListActivity;
import com.lljjcoder.bean.CustomCityData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.MallApi;
import standin.Member;

/**
 * My addresses, choosing one, adding, editing, deleting and making one the default; the
 * default address the goods detail shows.
 */
public class MallAddressTest extends MallTestSupport {

    private RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until rows arrive or the empty layout shows, so the helper also returns for a
        // member without addresses. The list then goes through layout before any row is read.
        waitFor(() -> list.getAdapter().getItemCount() > 0 || activity.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        return layout(list);
    }

    /** Picks province, city and county in the area dialog by name. */
    private static void pickArea(String... names) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView listView = dialog.findViewById(R.id.list_view);
        for (String name : names) {
            // Ends at the last row whose name matches. It stays -1 when none does, and the assert
            // then reports the missing name.
            int position = -1;
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                if (name.equals(((CustomCityData) listView.getAdapter().getItem(i)).getName())) {
                    position = i;
                }
            }
            assertTrue(name, position >= 0);
            // The same list view is searched again for the next name, so each click must bring up
            // the next level's entries.
            listView.performItemClick(null, position, position);
        }
    }

    @Test
    public void myAddressesListsTheDefaultFirst() {
        Activity activity = start(MallDeliveryAddressListActivity.class);
        // Logging in on one instance and starting a fresh one makes the list load for the
        // logged-in member.
        login(activity, "13800000002");
        activity = start(MallDeliveryAddressListActivity.class);
        assertEquals("我的地址", text(activity, R.id.tv_title));
        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("渠江镇人民路8号", rowText(list, 0, R.id.tv_address));
        assertEquals("四川省达州市渠县", rowText(list, 0, R.id.tv_dec));
        // Only the first row, the default address, shows the default marker.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_df_address).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_df_address).getVisibility());

        login(activity, "13800000003");
        activity = start(MallDeliveryAddressListActivity.class);
        list(activity);
        // A member without addresses gets the no-data layout instead of rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata_layout).getVisibility());
    }

    @Test
    public void addsAnAddressAsTheDefault() {
        Activity listScreen = start(MallDeliveryAddressListActivity.class);
        Member member = login(listScreen, "13800000002");
        listScreen = start(MallDeliveryAddressListActivity.class);
        list(listScreen);
        click(listScreen, R.id.tv_confirm);
        Activity add = startNext(listScreen);
        assertTrue(add instanceof MallDeliveryAddressAddActivity);
        assertEquals("添加地址", text(add, R.id.tv_title));
        assertEquals(View.GONE, add.findViewById(R.id.tv_right).getVisibility());

        // Confirm is pressed after each field is filled, so the validation toasts come in order:
        // name, then phone, then area, then detailed address.
        click(add, R.id.tv_confirm);
        waitForToast("请输入收货人姓名。");
        type(add, R.id.et_name, "王五");
        click(add, R.id.tv_confirm);
        waitForToast("请输入收货人手机号。");
        type(add, R.id.et_phone, "13900000009");
        click(add, R.id.tv_confirm);
        waitForToast("请选择省/市/县。");

        click(add, R.id.tv_area);
        pickArea("重庆市", "重庆市", "渝北区");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("重庆市 重庆市 渝北区", text(add, R.id.tv_area));
        click(add, R.id.tv_confirm);
        waitForToast("请输入详细地址。");
        // The refused attempts stored nothing, and the member still has the two addresses it
        // started with.
        assertEquals(2, mall().addresses(member).size());

        type(add, R.id.et_detailed_address, "龙溪街道1号");
        click(add, R.id.cb_df);
        click(add, R.id.tv_confirm);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        List<MallApi.Address> saved = mall().addresses(member);
        assertEquals(3, saved.size());
        MallApi.Address first = saved.get(0);
        assertEquals("龙溪街道1号", first.address);
        // The stored full address joins the three picked names without the spaces that the area
        // field shows between them.
        assertEquals("重庆市重庆市渝北区", first.fullAddress);
        assertEquals("500112", first.districtId);
        assertEquals("1", first.isDefault);
        // Ticking the default box moves the flag, so exactly one stored address is the default
        // afterward.
        assertEquals(1, saved.stream().filter(a -> "1".equals(a.isDefault)).count());
    }

    @Test
    public void editsMakesDefaultAndDeletes() {
        Activity listScreen = start(MallDeliveryAddressListActivity.class);
        Member member = login(listScreen, "13800000002");
        listScreen = start(MallDeliveryAddressListActivity.class);
        RecyclerView list = list(listScreen);
        // Row 1 is the non-default address with id 2, and tapping it opens the form in edit mode.
        click(row(list, 1));
        Activity edit = startNext(listScreen);
        assertEquals("修改地址", text(edit, R.id.tv_title));
        assertEquals("人民南路四段1号", text(edit, R.id.et_detailed_address));
        assertEquals("四川省成都市武侯区", text(edit, R.id.tv_area));
        type(edit, R.id.et_name, "张三丰");
        click(edit, R.id.cb_df);
        click(edit, R.id.tv_confirm);
        waitForToast("设置成功");
        // The edit form has already finished when the success toast appears.
        assertTrue(edit.isFinishing());
        MallApi.Address second = mall().address(member, "2");
        assertEquals("张三丰", second.name);
        assertEquals("四川省成都市武侯区", second.fullAddress);
        assertEquals("1", second.isDefault);
        // Making address 2 the default cleared the flag on address 1.
        assertEquals("0", mall().address(member, "1").isDefault);

        listScreen = start(MallDeliveryAddressListActivity.class);
        list = list(listScreen);
        // The new default now sorts first, which leaves address 1 in row 1.
        assertEquals("人民南路四段1号", rowText(list, 0, R.id.tv_address));
        click(row(list, 1));
        Activity delete = startNext(listScreen);
        // The title-bar delete action shows only when editing; the add screen keeps it hidden.
        assertEquals(View.VISIBLE, delete.findViewById(R.id.tv_right).getVisibility());
        click(delete, R.id.tv_right);
        // Deletion happens only after the confirm dialog is accepted.
        clickText(delete, "确定");
        waitForToast("删除成功");
        assertTrue(delete.isFinishing());
        assertNull(mall().address(member, "1"));
        assertEquals(1, mall().addresses(member).size());
    }

    private Activity detail() {
        Activity detail = start(MallGoodsDetailsActivity.class, new Intent().putExtra("sku_id", "401"));
        // The address line fills in asynchronously, so the detail counts as ready once that line
        // is non-empty.
        waitFor(() -> !text(detail, R.id.tv_my_address).isEmpty());
        return detail;
    }

    @Test
    public void goodsDetailShowsTheDefaultAddressOrTheDevicePosition() {
        Activity guest = detail();
        // A guest and a member without addresses both see the same position text. A member with a
        // default address sees that address's street appended to it.
        assertEquals("四川省达州市渠县渠江镇", text(guest, R.id.tv_my_address));
        login(guest, "13800000003");
        assertEquals("四川省达州市渠县渠江镇", text(detail(), R.id.tv_my_address));
        login(guest, "13800000002");
        assertEquals("四川省达州市渠县渠江镇人民路8号", text(detail(), R.id.tv_my_address));
    }

    @Test
    public void anAddressChosenFromGoodsDetailComesBack() {
        Activity detail = detail();
        click(detail, R.id.tv_my_address);
        // Without a login, tapping the address opens the login screen instead of the chooser.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        login(detail, "13800000002");
        detail = detail();
        click(detail, R.id.tv_my_address);
        // The chooser is started for a result. Its intent is kept so that the result can be
        // delivered later.
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Robolectric records the start in a second queue, and draining it here lets the read
        // after buy now return the order screen's intent.
        shadowOf(detail).getNextStartedActivity();
        // Robolectric does not start the next activity on its own, so the chooser is started by
        // hand with the captured intent.
        Activity choose = start(MallDeliveryAddressChooseActivity.class, next);
        assertEquals("选择地址", text(choose, R.id.tv_title));
        RecyclerView list = list(choose);
        // Ticking a row's box picks that address and closes the chooser at once with RESULT_OK.
        click(row(list, 1).findViewById(R.id.cb_choose));
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The chooser's result is fed back to the detail together with the original request
        // intent, since Robolectric does not route it by itself.
        shadowOf(detail).receiveResult(next, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("四川省成都市武侯区人民南路四段1号", text(detail, R.id.tv_my_address));

        // buying now takes the chosen address along
        click(detail, R.id.tv_buy_now);
        // A copy is needed because detail was reassigned, and the lambda requires an effectively
        // final variable.
        Activity from = detail;
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        MallDeliveryAddressListBean info = (MallDeliveryAddressListBean) shadowOf(detail).getNextStartedActivity().getSerializableExtra("address_info");
        // The order step carries address 2, the one that was chosen, not the member's default.
        assertEquals("2", info.getId());
    }
}
