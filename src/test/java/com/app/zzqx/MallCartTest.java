/*
 * Drives the shopping cart, both as the cart page of the main screen's mall tab and inside its own
 * cart screen, against the cart lines the server stores. openCart, or a test's own setup, fills
 * the main and cart fields; total() and the row lookups read those fields, so they must be set
 * first. Tests change lines by tapping rows, then wait until the server's stored quantities and
 * the shown total agree. Some tests add lines to mall().carts before the cart opens, so that those
 * lines load with the rest.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.bean.OrderSubmitPageBean;
import com.app.zzqx.beanBus.RefreshCart;
import com.app.zzqx.fragment.mall.MallCartFragment;
import com.app.zzqx.page.mall.MallCartActivity;
import com.app.zzqx.page.mall.MallGoodsDetailsActivity;
import com.app.zzqx.page.mall.order.MallOrderSubmitActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import standin.MallApi;
import standin.Member;

/**
 * The cart in the mall tab and in its own screen.
 */
public class MallCartTest extends MallTestSupport {

    /**
     * Set by openCart, and cart also by tests that open the cart screen themselves. cart is the
     * root view of the cart fragment and must be set before total() is used.
     */
    private FragmentActivity main;
    private View cart;

    /** The mall tab's cart page, once its lines have loaded (or its empty page shows). */
    private RecyclerView openCart(String phone) {
        main = start(MainActivity.class);
        // A null phone skips the login, which gives the guest's empty cart.
        if (phone != null) login(main, phone);
        click(main, R.id.tab_mall);
        clickText(main, "购物车");
        // The cart page is a fragment nested in the mall tab, so it is found through the
        // child-fragment walk.
        cart = MallGoodsTest.fragment(main, MallCartFragment.class).getView();
        settle(); // the page loads when it is made and again when it is chosen
        return layout(cart.findViewById(R.id.recycler_view));
    }

    /** The total of the checked lines. */
    private String total() {
        // The lookup is scoped to the price-hint block before tv_price is read.
        return ((TextView) cart.findViewById(R.id.ll_price_hint).findViewById(R.id.tv_price)).getText().toString();
    }

    private int serverNum(Member member, String cartId) {
        // Returns -1 when the server no longer stores the line, for example after it has been
        // deleted.
        for (MallApi.CartLine c : mall().cartLines(member)) if (c.cartId.equals(cartId)) return c.num;
        return -1;
    }

    @Test
    public void guestSeesTheEmptyCart() {
        RecyclerView list = openCart(null);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_notdata).getVisibility());
    }

    @Test
    public void checkedLinesMakeTheTotalAndQuantityChangesReachTheServer() {
        RecyclerView list = openCart("13800000002");
        Member member = server.member("13800000002");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("渠县竹编提篮 本色 小号", rowText(list, 0, R.id.tv_name));
        assertEquals("本色 小号", rowText(list, 0, R.id.tv_spec));
        assertEquals("250g", rowText(list, 1, R.id.tv_spec));
        assertEquals("2", rowText(list, 1, R.id.et_num));

        // Row 1 holds two items at 19.90, so checking it alone totals 39.80. Select-all then adds
        // row 0 at 45.00, for 84.80.
        click(row(list, 1).findViewById(R.id.cb_choose));
        assertEquals("39.80", total());
        click(cart.findViewById(R.id.cb_all));
        assertEquals("84.80", total());

        click(row(layout(list), 0).findViewById(R.id.view_add));
        waitFor(() -> serverNum(member, "2") == 2);
        waitFor(() -> "129.80".equals(total()));
        assertEquals("2", rowText(list, 0, R.id.et_num));
        // Two minus taps bring the line back to 1, and the second tap must leave it there: the
        // server's quantity does not go below 1.
        click(row(list, 0).findViewById(R.id.view_jian));
        waitFor(() -> serverNum(member, "2") == 1);
        click(row(list, 0).findViewById(R.id.view_jian));
        assertEquals(1, serverNum(member, "2"));

        // a typed quantity
        click(row(list, 1).findViewById(R.id.rl_num));
        ((EditText) main.getWindow().getDecorView().findViewById(R.id.et_input)).setText("5");
        clickText(main, "确定");
        waitFor(() -> serverNum(member, "1") == 5);
        waitFor(() -> "5".equals(rowText(layout(list), 1, R.id.et_num)));
        assertEquals("144.50", total());

        click(row(list, 0).findViewById(R.id.tv_del));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("1"), mall().cartLines(member).stream().map(c -> c.cartId).toList());
        assertEquals("99.50", total());

        // the image opens the goods detail
        click(row(layout(list), 0).findViewById(R.id.iv_img));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MallGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("sku_id"));
    }

    @Test
    public void manageModeDeletesTheCheckedLines() {
        // Seeded for member id 2 before the cart opens, so this line loads as the newest row 0.
        MallApi.CartLine rice = new MallApi.CartLine();
        rice.cartId = "3";
        rice.memberId = 2;
        rice.siteId = "1";
        rice.skuId = "701";
        rice.num = 1;
        mall().carts.add(rice);
        RecyclerView list = openCart("13800000002");
        assertEquals(3, list.getAdapter().getItemCount());
        click(row(list, 0).findViewById(R.id.cb_choose));
        click(row(layout(list), 2).findViewById(R.id.cb_choose));
        // Manage mode turns the confirm button into a delete button that removes only the checked
        // lines.
        click(cart.findViewById(R.id.ll_edit));
        assertEquals("删除", ((TextView) cart.findViewById(R.id.tv_confirm)).getText().toString());

        click(cart.findViewById(R.id.tv_confirm));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("2"), mall().cartLines(server.member("13800000002")).stream().map(c -> c.cartId).toList());
        assertEquals("渠县竹编提篮 本色 小号", rowText(layout(list), 0, R.id.tv_name));
    }

    @Test
    public void changingTheSpecAddsTheNewSkuAndRefreshCartReloads() {
        RecyclerView list = openCart("13800000002");
        Member member = server.member("13800000002");
        click(row(list, 1).findViewById(R.id.ll_spec));
        waitFor(() -> find(main.getWindow().getDecorView(), "500g") != null);
        tap(popup(main), "500g");
        waitFor(() -> "35.00".equals(((TextView) popup(main).findViewById(R.id.tv_price)).getText().toString()));
        clickText(main, "确定");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("渠县黄花菜 干货 500g", rowText(layout(list), 0, R.id.tv_name));
        assertEquals(3, mall().cartLines(member).size());

        // Lines removed on the server show up on screen only after a RefreshCart event makes the
        // cart reload.
        mall().removeCartLines(member, List.of("1", "2"));
        EventBus.getDefault().post(new RefreshCart());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void checkoutOpensTheOrderSubmitWithTheCheckedLines() {
        Activity screen = start(MallCartActivity.class);
        login(screen, "13800000002");
        // Opened with sku 301, the cart checks that line by itself, so the total starts at its
        // 45.00.
        MallCartActivity cartScreen = start(MallCartActivity.class, new Intent().putExtra("sku_id", "301"));
        assertEquals("购物车", text(cartScreen, R.id.tv_title));
        cart = MallGoodsTest.fragment(cartScreen, MallCartFragment.class).getView();
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // the sku it was opened with is checked
        assertEquals("45.00", total());
        click(row(layout(list), 1).findViewById(R.id.cb_choose));
        // Checking row 1 adds its 39.80, for 84.80.
        assertEquals("84.80", total());

        click(cartScreen, R.id.tv_confirm);
        Intent next = shadowOf(cartScreen).getNextStartedActivity();
        assertEquals(MallOrderSubmitActivity.class.getName(), next.getComponent().getClassName());
        OrderSubmitPageBean info = (OrderSubmitPageBean) next.getSerializableExtra("info");
        assertEquals(1, info.getType());
        assertEquals("2,1", info.getCart_ids());
        assertEquals(List.of("301", "101"), info.getGoods().stream().map(OrderSubmitPageBean.OrderSubmitGoodsBean::getSku_id).toList());
        assertEquals("2", info.getGoods().get(1).getNum());
    }

    @Test
    public void linesOutOfSightKeepTheirCheckAndSelectAllChecksOutEveryLine() {
        // Six more lines, each with a cart id equal to its sku id, make eight lines: more than the
        // screen shows at once.
        for (String skuId : List.of("201", "401", "501", "601", "701", "801")) {
            MallApi.CartLine line = new MallApi.CartLine();
            line.cartId = skuId;
            line.memberId = 2;
            line.siteId = mall().sku(skuId).siteId;
            line.skuId = skuId;
            line.num = 1;
            mall().carts.add(line);
        }
        login(start(MallCartActivity.class), "13800000002");
        MallCartActivity cartScreen = start(MallCartActivity.class);
        cart = MallGoodsTest.fragment(cartScreen, MallCartFragment.class).getView();
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the screen shows the first rows only
        // Position 7 has no view holder, so it is off screen. The next steps can therefore only
        // pass if state survives view reuse.
        assertNull(list.findViewHolderForAdapterPosition(7));

        // the checked first line stays the only checked one when its row is scrolled away and reused
        click(row(list, 0).findViewById(R.id.cb_choose));
        // 88.00 is one item of the first row's sku.
        assertEquals("88.00", total());
        // Scrolling reuses the first row's view for another line. The total staying at 88.00 shows
        // that the check follows the line, not the view.
        list.scrollBy(0, 5000);
        assertEquals("88.00", total());

        // Select-all also checks lines never bound to a view, so all eight ids reach the order in
        // list order.
        click(cartScreen, R.id.cb_all);
        click(cartScreen, R.id.tv_confirm);
        OrderSubmitPageBean info = (OrderSubmitPageBean) shadowOf(cartScreen).getNextStartedActivity().getSerializableExtra("info");
        assertEquals("801,701,601,501,401,201,2,1", info.getCart_ids());
        assertEquals(8, info.getGoods().size());
    }

    @Test
    public void aRecreatedCartScreenHasOneCartWithItsSkuChecked() {
        login(start(MallCartActivity.class), "13800000002");
        // Built through a controller rather than start, so the same screen can be recreated as on
        // a configuration change.
        ActivityController<MallCartActivity> screen = Robolectric.buildActivity(MallCartActivity.class,
                new Intent().setClassName("com.app.zzqx", MallCartActivity.class.getName()).putExtra("sku_id", "301")).setup();
        settle();
        screen.recreate();
        settle();
        // After recreation, the restored cart fragment must be the only one, and the intent's sku
        // must be checked again.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MallCartFragment).count());
        cart = MallGoodsTest.fragment(screen.get(), MallCartFragment.class).getView();
        waitFor(() -> "45.00".equals(total()));
    }
}
