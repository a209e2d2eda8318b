/*
 * UI tests of the mall order flows under Robolectric: submitting from the cart or via buy-now,
 * paying by Alipay and WeChat, the my-orders tabs with the buttons each status allows, cancelling,
 * confirming receipt, refunds, reviews, buy-again, the after-sale list and the points mall. Each
 * test starts screens through AppTest and drives them with click, type and pull. It follows
 * navigation by taking the next started Intent. It checks both the views and the server state kept
 * in the OrdersApi and MallApi areas of server. The helpers at the end find views: row forces a
 * layout so list rows exist, own skips nested goods lists, and topPopup finds the popup on top of
 * the decor view.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.zzqx.fragment.MyFragment;
import com.app.zzqx.fragment.mall.MallCartFragment;
import com.app.zzqx.page.mall.MallCartActivity;
import com.app.zzqx.page.mall.MallGoodsDetailsActivity;
import com.app.zzqx.page.mall.order.MallOrderCancelActivity;
import com.app.zzqx.page.mall.order.MallOrderPayActivity;
import com.app.zzqx.page.mall.order.evaluation.MallOrderEvaluationAddActivity;
import com.app.zzqx.page.mall.order.evaluation.MallOrderEvaluationListActivity;
import com.app.zzqx.page.mall.order.refund.MallOrderApplyRefundSuccessActivity;
import com.app.zzqx.page.mall.order.MallOrderPaySuccessActivity;
import com.app.zzqx.page.mall.order.MallOrderSubmitActivity;
import com.app.zzqx.wxapi.WXPayEntryActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ApiException;
import standin.MallApi;
import standin.Member;
import standin.OrdersApi;

public class OrdersTest extends AppTest {

    @Test
    public void submitTheCartsLinesMakesOneOrderPerShopAndOpensPayment() {
        Activity any = start(MainActivity.class);
        Member member = login(any, "13800000002");
        // The cart opened for sku 301 must list two lines. Clicking row 1's checkbox changes that
        // line's selection before the cart is confirmed.
        MallCartActivity cartScreen = start(MallCartActivity.class, new Intent().putExtra("sku_id", "301"));
        RecyclerView lines = MallGoodsTest.fragment(cartScreen, MallCartFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> lines.getAdapter().getItemCount() == 2);
        click(row(lines, 1).findViewById(R.id.cb_choose));
        click(cartScreen, R.id.tv_confirm);
        // startNext builds the screen from the Intent the cart just started.
        AppActivity submit = (AppActivity) startNext(cartScreen);
        assertEquals("提交订单", text(submit, R.id.tv_title));
        waitFor(() -> submit.findViewById(R.id.ll_address_info).getVisibility() == View.VISIBLE);
        assertEquals("渠江镇人民路8号", text(submit, R.id.tv_address));
        assertEquals("张三", text(submit, R.id.tv_name));
        // The total shown here, 84.80, must reappear in the pay Intent and as the sum of the
        // created orders.
        assertEquals("84.80", text(submit, R.id.tv_total_price));
        RecyclerView goods = submit.findViewById(R.id.recycler_view);
        assertEquals("渠县竹编提篮 本色 小号", text(row(goods, 0), R.id.tv_name));
        assertEquals("×2", text(row(goods, 1), R.id.tv_num));

        click(submit, R.id.tv_confirm);
        // Submitting finishes the submit screen, and the Intent it started must be the pay screen.
        waitFor(submit::isFinishing);
        Intent pay = shadowOf(submit).getNextStartedActivity();
        assertEquals(MallOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("84.80", pay.getStringExtra("total_price"));
        List<OrdersApi.Order> made = new ArrayList<>();
        // Orders that share the pay Intent's out_trade_no are the ones this submit created. There
        // must be two, one per shop, and their pay amounts must add back to 84.80.
        for (OrdersApi.Order o : orders().orders()) if (pay.getStringExtra("out_trade_no").equals(o.outTradeNo)) made.add(o);
        assertEquals(2, made.size());
        assertEquals("84.80", made.get(0).payMoney().add(made.get(1).payMoney()).toPlainString());
        assertEquals(OrdersApi.UNPAID, made.get(0).orderStatus);
        assertEquals("渠江镇人民路8号", made.get(1).address);
        // After a successful submit, the member's cart lines on the server are empty.
        assertTrue(server.area(MallApi.class).cartLines(member).isEmpty());
    }

    @Test
    public void submitWithoutAnAddressIsRefused() {
        Activity any = start(MainActivity.class);
        login(any, "13800000003");
        Activity detail = start(MallGoodsDetailsActivity.class, new Intent().putExtra("sku_id", "401"));
        waitFor(() -> "12.80".equals(text(detail, R.id.tv_goods_price)));
        click(detail, R.id.tv_buy_now);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity submit = startNext(detail);
        assertTrue(submit instanceof MallOrderSubmitActivity);
        // ll_choose_addresss is shown instead of the address block when this member has no
        // address.
        waitFor(() -> submit.findViewById(R.id.ll_choose_addresss).getVisibility() == View.VISIBLE);
        assertEquals("12.80", text(submit, R.id.tv_total_price));
        // The order count is taken before the click so the test can prove the refused submit
        // created nothing.
        int before = orders().orders().size();
        click(submit, R.id.tv_confirm);
        waitForToast("请选择收货地址");
        assertEquals(before, orders().orders().size());
    }

    @Test
    public void payEndsUnpaidUntilThePaymentIsMadeThenShowsSuccess() {
        Activity home = start(MainActivity.class);
        login(home, "13800000002");
        Intent intent = new Intent();
        intent.putExtra("out_trade_no", "T17000000010007");
        intent.putExtra("total_price", "64.00");
        AppActivity pay = start(MallOrderPayActivity.class, intent);
        assertEquals("64.00", text(pay, R.id.tv_total_price));
        // The pay types appear only after the loading popup closes, so both rows are checked after
        // the wait.
        waitFor(() -> !pay.loadingPopup.isShow());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_alipay).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_wxpay).getVisibility());

        // Alipay: the SDK returns without paying, pay/status says unpaid.
        click(pay, R.id.tv_confirm);
        waitForToast("订单未支付");
        // Order 7 carries trade number T17000000010007. The Alipay attempt must leave it unpaid.
        assertEquals(OrdersApi.UNPAID, orders().order(7).orderStatus);

        // WeChat: the parameters go to WeChat; its answer comes back through WXPayEntryActivity.
        click(pay, R.id.ll_wxpay);
        // Tapping the WeChat row must tick its checkbox, so the next confirm goes through WeChat.
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_wxpay)).isChecked());
        click(pay, R.id.tv_confirm);
        waitFor(() -> !pay.loadingPopup.isShow());
        // The order is marked paid on the server before WeChat's answer is delivered, so the app's
        // handling of that answer finds it paid.
        orders().markPaid("T17000000010007", "wechatpay");
        // A PayResp packed into a Bundle and sent with MMessageActV2, addressed to
        // WXPayEntryActivity, mimics WeChat's reply. Robolectric records the Intent instead of
        // starting it, and the next lines start the entry activity from it.
        PayResp resp = new PayResp();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.app.zzqx";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wx88888888";
        args.bundle = bundle;
        MMessageActV2.send(pay, args);
        Intent fromWx = shadowOf(pay).getNextStartedActivity();
        // The token extra is added before the entry screen starts. The test then expects the entry
        // screen to have finished at once.
        fromWx.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Activity entry = start(WXPayEntryActivity.class, fromWx);
        assertTrue(entry.isFinishing());
        waitFor(pay::isFinishing);
        // The pay screen must finish and open the success screen. The server order has moved from
        // unpaid to TO_SEND.
        assertEquals(MallOrderPaySuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(OrdersApi.TO_SEND, orders().order(7).orderStatus);
    }


    @Test
    public void myOrdersListByStatusWithTheButtonsEachOrderAllows() {
        OrderListActivity orders = openOrders();
        RecyclerView all = ordersTab(orders, 0);
        // The all tab lists this member's 8 orders, in the order given by the comment below.
        waitFor(() -> all.getAdapter().getItemCount() == 8);
        // Newest first: order 7 unpaid, 6 sent, 5 to send, 4 sent (goods in refund), 3 done, 2 closed, 1 reviewed, 9.
        View unpaid = row(all, 0);
        assertEquals("待付款", text(unpaid, R.id.tv_state));
        // own is used because tv_price also occurs inside the card's nested goods rows.
        assertEquals("64.00", text(own(unpaid, R.id.tv_price)));
        assertEquals("巴山香菇 特级", text(row((RecyclerView) unpaid.findViewById(R.id.recycler_view), 0), R.id.tv_name));
        assertVisible(unpaid, R.id.tv_pay, R.id.tv_cancel);
        // Row 1 is order 6, which has been sent, so confirm receipt, logistics and refund are
        // offered.
        assertVisible(row(all, 1), R.id.tv_confirm_receipt, R.id.tv_check_logistics, R.id.tv_apply_refund);
        assertVisible(row(all, 2), R.id.tv_apply_refund);
        assertVisible(row(all, 4), R.id.tv_repurchase, R.id.tv_evaluate);
        assertEquals("已关闭", text(row(all, 5), R.id.tv_state));
        assertVisible(row(all, 5), R.id.tv_repurchase);
        assertEquals("已评价", text(row(all, 6), R.id.tv_state));
        assertVisible(row(all, 6), R.id.tv_repurchase);
        // A pull reloads the list into the cards it has: each card shows its own order's total.
        pull((View) all.getParent(), 250);
        // Order numbers in list order. Each row's own price must equal that order's payMoney,
        // which shows that a refreshed row is not left showing another order's total.
        int[] newestFirst = {7, 6, 5, 4, 3, 2, 1, 9};
        for (int i = 0; i < newestFirst.length; i++) {
            assertEquals(orders().order(newestFirst[i]).payMoney().toPlainString(), text(own(row(all, i), R.id.tv_price)));
        }

        // Tab 3 lists sent orders and tab 4 finished ones, two of each.
        RecyclerView toReceive = ordersTab(orders, 3);
        waitFor(() -> toReceive.getAdapter().getItemCount() == 2);
        assertEquals("已发货", text(row(toReceive, 0), R.id.tv_state));
        RecyclerView done = ordersTab(orders, 4);
        waitFor(() -> done.getAdapter().getItemCount() == 2);
    }

    @Test
    public void orderDetailsFromTheList() {
        OrderListActivity orders = openOrders();
        RecyclerView all = ordersTab(orders, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 8);
        // Row 1 of the all tab is order 6, so its details screen opens.
        click(row(all, 1));
        Activity details = startNext(orders);
        waitFor(() -> details.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("已发货", text(details, R.id.tv_state));
        assertEquals("四川省达州市渠县 渠江镇人民路8号", text(details, R.id.tv_address));
        assertEquals("D17000000010006", text(details, R.id.tv_order_number));
        assertEquals("微信支付", text(details, R.id.tv_pay_type));
        assertEquals("¥12.80", text(details, R.id.tv_goods_price));
        assertEquals("¥6.00", text(details, R.id.tv_freight_price));
        // The order price is goods plus freight: 12.80 + 6.00 = 18.80.
        assertEquals("18.80", text(details, R.id.tv_order_price));
        // The detail screen's bottom bar ll_boew must show the same three buttons as the list card
        // for a sent order.
        assertVisible(details.findViewById(R.id.ll_boew), R.id.tv_confirm_receipt, R.id.tv_check_logistics, R.id.tv_apply_refund);
    }

    @Test
    public void cancelAnUnpaidOrder() {
        OrderListActivity orders = openOrders();
        RecyclerView toPay = ordersTab(orders, 1);
        waitFor(() -> toPay.getAdapter().getItemCount() == 1);
        click(row(toPay, 0).findViewById(R.id.tv_cancel));
        // The cancel popup is confirmed through its tv_confirm view.
        click(popupView(orders, R.id.tv_confirm));
        waitForToast("订单已关闭");
        assertEquals(OrdersApi.CLOSED, orders().order(7).orderStatus);
        // Closing the order opens MallOrderCancelActivity. The to-pay tab then empties.
        assertEquals(MallOrderCancelActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> toPay.getAdapter().getItemCount() == 0);
        RecyclerView all = ordersTab(orders, 0);
        // In the all tab, order 7 stays first but is now closed, so only buy-again is left.
        waitFor(() -> all.getAdapter().getItemCount() == 8 && "已关闭".equals(text(row(all, 0), R.id.tv_state)));
        assertVisible(row(all, 0), R.id.tv_repurchase);
    }

    @Test
    public void confirmReceiptThenTheReviewIsOffered() {
        OrderListActivity orders = openOrders();
        RecyclerView toReceive = ordersTab(orders, 3);
        waitFor(() -> toReceive.getAdapter().getItemCount() == 2);
        click(row(toReceive, 0).findViewById(R.id.tv_confirm_receipt));
        // The confirm-receipt popup is answered by the view showing the confirm text, not by an
        // id.
        click(popupText(orders, "确定"));
        waitFor(() -> orders().order(6).orderStatus == OrdersApi.DONE);
        // Once order 6 is DONE, a second popup offers a review, and confirming it opens the review
        // screen for order 6.
        click(popupView(orders, R.id.tv_confirm));
        Intent review = shadowOf(orders).getNextStartedActivity();
        assertEquals(MallOrderEvaluationAddActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("6", review.getStringExtra("order_id"));
        // The received order leaves the to-receive tab, so the count drops from 2 to 1.
        waitFor(() -> toReceive.getAdapter().getItemCount() == 1);
    }

    @Test
    public void payAnUnpaidOrderFromTheList() {
        OrderListActivity orders = openOrders();
        RecyclerView toPay = ordersTab(orders, 1);
        waitFor(() -> toPay.getAdapter().getItemCount() == 1);
        // Pay on the to-pay card must open the pay screen with order 7's trade number and total.
        click(row(toPay, 0).findViewById(R.id.tv_pay));
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Activity pay = startNext(orders);
        assertTrue(pay instanceof MallOrderPayActivity);
        assertEquals("64.00", text(pay, R.id.tv_total_price));
        assertEquals("T17000000010007", pay.getIntent().getStringExtra("out_trade_no"));
    }

    @Test
    public void pointsOrdersAndTheirDetails() {
        OrderListActivity orders = openOrders();
        // The tab strip's first child holds the tab views. Tab 1 of slideTabMall is the points
        // orders, shown in the separate pager vpMall.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.slideTabMall)).getChildAt(0);
        click(tabs.getChildAt(1));
        RecyclerView points = ((FragmentPagerAdapter) ((ViewPager) orders.findViewById(R.id.vpMall)).getAdapter())
                .getItem(1).getView().findViewById(R.id.recycler_view);
        waitFor(() -> points.getAdapter().getItemCount() == 2);
        assertEquals("晴雨伞", text(row(points, 0), R.id.tv_name));
        assertEquals("120", text(row(points, 0), R.id.tv_integral_num));
        assertEquals("待发货", text(row(points, 0), R.id.tv_state));
        click(row(points, 1));
        Activity details = startNext(orders);
        // The details screen receives the points order's id through the id extra. Row 1's id is 1.
        assertEquals("1", details.getIntent().getStringExtra("id"));
        waitFor(() -> "渠县文创保温杯".equals(text(details, R.id.tv_name)));
        assertEquals("SF1234567890", text(details, R.id.tv_waybill_num));
        // The waybill row is shown only when the order has a waybill number.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_waybill_num).getVisibility());
        assertEquals("四川省达州市渠县渠江镇人民路1号", text(details, R.id.tv_address));
        assertEquals("200", text(details, R.id.tv_integral_num));
    }


    @Test
    public void buyAgainPutsTheGoodsInTheCartAndOpensIt() {
        OrderListActivity orders = openOrders();
        RecyclerView all = ordersTab(orders, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 8);
        // Row 5 is the closed order, and its goods are sku 201.
        View closed = row(all, 5);
        assertEquals("已关闭", text(closed, R.id.tv_state));
        click(closed.findViewById(R.id.tv_repurchase));
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent cart = shadowOf(orders).getNextStartedActivity();
        assertEquals(MallCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("201", cart.getStringExtra("sku_id"));
        boolean inCart = false;
        // Buy-again must add sku 201 to the member's server cart, not only open the cart screen
        // with it.
        for (MallApi.CartLine line : server.area(MallApi.class).cartLines(server.member("13800000002"))) {
            inCart |= line.skuId.equals("201");
        }
        assertTrue(inCart);
    }

    @Test
    public void reviewAnOrderWithStarsTextAndAPhoto() throws Exception {
        OrderListActivity orders = openOrders();
        RecyclerView done = ordersTab(orders, 4);
        waitFor(() -> done.getAdapter().getItemCount() == 2);
        click(row(done, 0).findViewById(R.id.tv_evaluate));
        Activity review = startNext(orders);
        assertEquals("订单评价", text(review, R.id.tv_title));
        RecyclerView goods = review.findViewById(R.id.recycler_view_goods);
        View first = row(goods, 0);
        assertEquals("渠县黄花菜 干货 250g", text(first, R.id.tv_name));
        ((RatingBar) first.findViewById(R.id.rating_bar_goods)).setRating(4);
        assertEquals("好", text(first, R.id.tv_rating_bar_goods));
        ((TextView) first.findViewById(R.id.ec_dec)).setText("很好吃");

        // One photo from the gallery for the first goods.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker ignores taps in its first 600 ms
        click(first.findViewById(R.id.ll_add_img));
        File photo = File.createTempFile("photo", ".png");
        // A small temporary file typed image/png is enough for the picker result and the upload.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = LocalMedia.generateLocalMedia(photo.getPath(), "image/png");
        media.setRealPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker's result listener is called directly with the chosen media, as if it had been
        // picked in the gallery. The goods row then shows its image list.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        assertEquals(View.VISIBLE, first.findViewById(R.id.recyclerview_img).getVisibility());

        click(review, R.id.tv_confirm);
        waitForToast("评价成功");
        assertTrue(review.isFinishing());
        // Order 3 is the first finished order. After the review its evaluateStatus is 1.
        assertEquals(1, orders().order(3).evaluateStatus);
        MallApi.Review added = null;
        // The new review is found by its text. If none matches, added stays null and the next
        // assertion fails.
        for (MallApi.Review v : server.area(MallApi.class).reviews) if ("很好吃".equals(v.content)) added = v;
        assertEquals("渠县黄花菜 干货 250g", added.skuName);
        assertEquals(4, added.scores);
        assertEquals("张三", added.memberName);
        // The uploaded photo is stored as files/ followed by a number and .png.
        assertTrue(added.images.matches("files/\\d+\\.png"));
        waitFor(() -> "已评价".equals(text(row(done, 0), R.id.tv_state)));
    }

    @Test
    public void applyForARefundOfOneOfSeveralGoods() {
        OrderListActivity orders = openOrders();
        RecyclerView toSend = ordersTab(orders, 2);
        waitFor(() -> toSend.getAdapter().getItemCount() == 2);
        click(row(toSend, 0).findViewById(R.id.tv_apply_refund));
        // The refund popup lists both goods of the first to-send order. Row 1 chooses the second
        // goods.
        RecyclerView choices = (RecyclerView) popupView(orders, R.id.recycler_view);
        assertEquals(2, choices.getAdapter().getItemCount());
        click(row(choices, 1));
        AppActivity apply = (AppActivity) startNext(orders);
        assertEquals("渠县桃片糕", text(apply, R.id.tv_name));
        assertEquals("共2件", text(apply, R.id.tv_num));
        assertEquals("¥25.60", text(apply, R.id.tv_order_refund_price));
        // Not shipped yet: only the refund without return is offered, and it is chosen.
        assertEquals(View.GONE, apply.findViewById(R.id.rb_type2).getVisibility());
        // Without shipping, rb_type2 is hidden and rb_type1 starts checked, so no type needs
        // choosing.
        assertTrue(((RadioButton) apply.findViewById(R.id.rb_type1)).isChecked());

        click(apply, R.id.tv_confirm);
        // Confirming without a reason is refused with a toast, and no request is made.
        waitForToast("请选择退款原因");
        click(apply, R.id.ll_cause);
        // Row 1 of the reason popup is picked, and its text fills tv_cause.
        click(row((RecyclerView) popupView(apply, R.id.recycler_view), 1));
        assertEquals("不想要了", text(apply, R.id.tv_cause));
        type(apply, R.id.ec_dec, "买重了");
        click(apply, R.id.tv_confirm);
        waitFor(apply::isFinishing);
        assertEquals(MallOrderApplyRefundSuccessActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        // Order goods 7 is the line chosen above. It must now hold the applied status, type 1, the
        // reason and the remark.
        OrdersApi.OrderGoods g = orders().orderGoods(7);
        assertEquals(OrdersApi.REFUND_APPLIED, g.refundStatus);
        assertEquals(1, g.refundType);
        assertEquals("不想要了", g.refundReason);
        assertEquals("买重了", g.refundRemark);
        // The first to-send card's nested goods row 1 must show the new refund status after the
        // list reloads.
        waitFor(() -> "退款申请中".equals(text(row((RecyclerView) row(toSend, 0).findViewById(R.id.recycler_view), 1), R.id.tv_refund_status_name)));
    }

    @Test
    public void afterSaleListWithTheButtonsEachRefundAllows() {
        OrderListActivity orders = openOrders();
        RecyclerView refunds = ordersTab(orders, 5);
        waitFor(() -> refunds.getAdapter().getItemCount() == 2);
        View applied = row(refunds, 0);
        assertEquals("渠县黄花菜 干货 250g", text(applied, R.id.tv_name));
        assertEquals("退款申请中", text(applied, R.id.tv_state));
        assertEquals("59.70", text(applied, R.id.tv_price));
        assertEquals("×3", text(applied, R.id.tv_num));
        // The applied refund allows only cancelling. The one awaiting the buyer's return also
        // allows entering the return waybill.
        assertAfterSaleButtons(applied, R.id.tv_cancel);
        assertEquals("待买家退货", text(row(refunds, 1), R.id.tv_state));
        assertAfterSaleButtons(row(refunds, 1), R.id.tv_cancel, R.id.tv_fill_in_shipping_logistics);
    }

    @Test
    public void aFailedLoadMoreOfTheAfterSaleListIsAskedForAgainByTheNextPull() {
        // With a page limit of 2, the two refund rows fill exactly one page, so a pull up asks for
        // page 2. PAGE_LIMIT is static, so it is restored in finally for later tests.
        AppActivity.PAGE_LIMIT = 2;
        try {
            OrderListActivity orders = openOrders();
            RecyclerView refunds = ordersTab(orders, 5);
            waitFor(() -> refunds.getAdapter().getItemCount() == 2);
            List<Integer> asked = new CopyOnWriteArrayList<>();
            // The handler is replaced: it records the page asked for and then fails every call.
            server.shop("orderrefund/lists", r -> {
                asked.add(r.intParam("page", 1));
                throw new ApiException("系统繁忙");
            });
            // The list is scrolled to its end so the upward pull triggers a load-more.
            refunds.scrollBy(0, 10000);
            pull((View) refunds.getParent(), -250);
            pull((View) refunds.getParent(), -250);
            // Both pulls ask for page 2. The failed page is not counted as loaded, so the retry
            // does not skip to page 3.
            assertEquals(List.of(2, 2), asked);
        } finally {
            AppActivity.PAGE_LIMIT = 10;
        }
    }

    @Test
    public void refundDetailsFromTheAfterSaleList() {
        OrderListActivity orders = openOrders();
        RecyclerView refunds = ordersTab(orders, 5);
        waitFor(() -> refunds.getAdapter().getItemCount() == 2);
        // Row 0 is the applied refund of order goods 11, with three pieces.
        click(row(refunds, 0));
        Activity details = startNext(orders);
        waitFor(() -> details.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("退换单详情", text(details, R.id.tv_title));
        assertEquals("退款申请中", text(details, R.id.tv_state));
        assertEquals("¥59.70", text(details, R.id.tv_refund_price));
        assertEquals("共3件", text(details, R.id.tv_goods_num));
        assertEquals("R17168000000001", text(details, R.id.tv_refund_no));
        assertEquals("仅退款", text(details, R.id.tv_refund_type));
        assertEquals("拍多了", text(details, R.id.tv_cause));
        assertEquals("只要一袋", text(details, R.id.tv_desc));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_cancel).getVisibility());
        // A refund without return has no waybill to enter, so only cancelling is offered.
        assertEquals(View.GONE, details.findViewById(R.id.tv_fill_in_shipping_logistics).getVisibility());
    }

    @Test
    public void withdrawARefund() {
        OrderListActivity orders = openOrders();
        RecyclerView refunds = ordersTab(orders, 5);
        waitFor(() -> refunds.getAdapter().getItemCount() == 2);
        click(row(refunds, 0).findViewById(R.id.tv_cancel));
        click(popupText(orders, "确定"));
        waitForToast("已撤销退款申请");
        // Withdrawing resets order goods 11 to REFUND_NONE, and it drops out of the after-sale
        // list.
        assertEquals(OrdersApi.REFUND_NONE, orders().orderGoods(11).refundStatus);
        waitFor(() -> refunds.getAdapter().getItemCount() == 1);
    }

    @Test
    public void enterTheReturnWaybill() {
        OrderListActivity orders = openOrders();
        RecyclerView refunds = ordersTab(orders, 5);
        waitFor(() -> refunds.getAdapter().getItemCount() == 2);
        click(row(refunds, 1).findViewById(R.id.tv_fill_in_shipping_logistics));
        AppActivity logistics = (AppActivity) startNext(orders);
        assertEquals("填写物流", text(logistics, R.id.tv_title));
        waitFor(() -> logistics.findViewById(R.id.ll_address).getVisibility() == View.VISIBLE);
        // The logistics screen shows shop 1's name and full address as the return address.
        MallApi.Shop shop = server.area(MallApi.class).shop("1");
        assertEquals(shop.siteName, text(logistics, R.id.tv_name));
        assertEquals(shop.fullAddress, text(logistics, R.id.tv_address));

        click(logistics, R.id.tv_confirm);
        // Validation runs in order: the waybill number is checked first, then the carrier name.
        waitForToast("请输入物流编号");
        type(logistics, R.id.et_delivery_no, "YT9876543210");
        click(logistics, R.id.tv_confirm);
        waitForToast("请输入物流名称");
        type(logistics, R.id.et_delivery_name, "圆通速递");
        click(logistics, R.id.tv_confirm);
        waitFor(logistics::isFinishing);
        OrdersApi.OrderGoods g = orders().orderGoods(5);
        // Saving the waybill moves the line to REFUND_RETURNED with both values stored.
        assertEquals(OrdersApi.REFUND_RETURNED, g.refundStatus);
        assertEquals("YT9876543210", g.refundDeliveryNo);
        assertEquals("圆通速递", g.refundDeliveryName);
        waitFor(() -> "待商家收货".equals(text(row(refunds, 1), R.id.tv_state)));
        // No ids are given, so none of the four after-sale buttons may show while the shop awaits
        // the goods.
        assertAfterSaleButtons(row(refunds, 1));
    }

    @Test
    public void pointsMallShowsTheMembersPointsAndTheProducts() {
        MainActivity main = profileTab();
        click(mine(main).findViewById(R.id.view_integral_mall));
        Activity mall = startNext(main);
        assertTrue(mall instanceof IntegralMallActivity);
        assertEquals("积分商城", text(mall, R.id.tv_title));
        // The mall header shows the member's points, 30.
        waitFor(() -> "30".equals(text(mall, R.id.tv_integral)));
        RecyclerView products = mall.findViewById(R.id.recycler_view);
        waitFor(() -> products.getAdapter().getItemCount() == 3);
        assertEquals("渠县文创保温杯", text(row(products, 0), R.id.tv_name));
        assertEquals("200", text(row(products, 0), R.id.tv_integral_num));
    }

    @Test
    public void aFailedLoadMoreOfThePointsMallKeepsItsRowsAndIsAskedForAgain() {
        // With a page limit of 2, the first page holds 2 of the 3 products, and the pull asks for
        // the third.
        AppActivity.PAGE_LIMIT = 2;
        try {
            MainActivity main = profileTab();
            click(mine(main).findViewById(R.id.view_integral_mall));
            Activity mall = startNext(main);
            RecyclerView products = mall.findViewById(R.id.recycler_view);
            waitFor(() -> products.getAdapter().getItemCount() == 2);
            // From here every product/lists call fails, so the load-more must keep the two rows it
            // has.
            server.main("product/lists", r -> {
                throw new ApiException("系统繁忙");
            });
            pull(mall.findViewById(R.id.smart_refresh_layout), -250);
            assertEquals(2, products.getAdapter().getItemCount());
            // Registering OrdersApi again puts back a working product/lists handler, so the next
            // pull loads the third product.
            OrdersApi.register(server);
            pull(mall.findViewById(R.id.smart_refresh_layout), -250);
            waitFor(() -> products.getAdapter().getItemCount() == 3);
        } finally {
            AppActivity.PAGE_LIMIT = 10;
        }
    }

    @Test
    public void productReviewsWithTheirImages() {
        // Sku 101's detail screen is ready once its price 19.90 shows.
        Activity detail = start(MallGoodsDetailsActivity.class, new Intent().putExtra("sku_id", "101"));
        waitFor(() -> "19.90".equals(text(detail, R.id.tv_goods_price)));
        click(detail, R.id.ll_evaluation_all);
        Activity reviews = startNext(detail);
        assertTrue(reviews instanceof MallOrderEvaluationListActivity);
        assertEquals("商品评价", text(reviews, R.id.tv_title));
        RecyclerView list = reviews.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View newest = row(list, 0);
        assertEquals("李四", text(newest, R.id.tv_member_name));
        assertEquals(4f, ((RatingBar) newest.findViewById(R.id.rating_bar_scores)).getRating(), 0);
        // The newest review has no shop reply and no images, so both sections are hidden.
        assertEquals(View.GONE, newest.findViewById(R.id.ll_shangjiahuifu).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.recycler_view_img).getVisibility());
        View older = row(list, 1);
        assertEquals("很新鲜，炖汤很香。", text(older, R.id.tv_content));
        assertEquals("渠县黄花菜 干货 250g", text(older, R.id.tv_sku_name));
        assertEquals("谢谢惠顾！", text(older, R.id.tv_shangjiahuifu));
        RecyclerView images = older.findViewById(R.id.recycler_view_img);
        assertEquals(1, images.getAdapter().getItemCount());
        // Tapping the older review's image must add an ImageViewerPopupView as the decor view's
        // last child.
        click(row(images, 0));
        ViewGroup decor = (ViewGroup) reviews.getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof ImageViewerPopupView);
    }

    /** Exactly these after-sale buttons of the row show. */
    private static void assertAfterSaleButtons(View row, int... ids) {
        // The full set of after-sale buttons. Each one listed in ids must be visible and each
        // other one hidden. A button left out of this array is never checked.
        int[] all = {R.id.tv_fill_in_shipping_logistics, R.id.tv_cancel, R.id.tv_modify, R.id.tv_platform_intervene};
        for (int id : all) {
            boolean expected = false;
            for (int e : ids) expected |= e == id;
            // The resource entry name is the failure message, so a failure names the button.
            assertEquals(row.getResources().getResourceEntryName(id), expected, row.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    // ---- helpers

    /** My orders from the profile tab's grid, for member 13800000002. */
    private OrderListActivity openOrders() {
        MainActivity main = profileTab();
        // The grid fills only after the profile loads, so the test waits until the entry is
        // attached before clicking it.
        waitFor(() -> gridItem(main, "我的订单") != null);
        click(gridItem(main, "我的订单"));
        return (OrderListActivity) startNext(main);
    }

    /** The main screen on the profile tab, member 13800000002 logged in. */
    private MainActivity profileTab() {
        MainActivity main = start(MainActivity.class);
        login(main, "13800000002");
        click(main, R.id.tab_my);
        return main;
    }

    /**
     * The view of the attached MyFragment. It throws AssertionError if the profile tab has not
     * created one.
     */
    private static View mine(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment && fragment.getView() != null) return fragment.getView();
        }
        throw new AssertionError("profile tab not shown");
    }

    /**
     * Searches only the grid children attached now, and returns null until the named item is laid
     * out. Callers wait on it.
     */
    private static View gridItem(MainActivity main, String name) {
        RecyclerView grid = mine(main).findViewById(R.id.my_recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (withText(grid.getChildAt(i), name) != null) return grid.getChildAt(i);
        }
        return null;
    }

    /** Selects a tab of the mall orders and returns its list. */
    private RecyclerView ordersTab(OrderListActivity orders, int tab) {
        // The strip's first child holds the tab views. Tabs: 0 all, 1 to pay, 2 to send, 3 to
        // receive, 4 done, 5 after-sale.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.slideTabMallOrder)).getChildAt(0);
        click(tabs.getChildAt(tab));
        ViewPager pager = orders.findViewById(R.id.vpMallOrder);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // The fragment's view exists only after the pager has shown the page, so the list is
        // looked up after this wait.
        waitFor(() -> page.getView() != null);
        return page.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Waits until the row at position exists and returns it.
     */
    private View row(RecyclerView list, int position) {
        waitFor(() -> {
            // Rows are created only by layout, which these tests cannot rely on, so each poll
            // measures and lays out the list. At 720 by 20000 pixels, all rows used in these tests
            // fit at once.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 20000);
            return list.getLayoutManager().findViewByPosition(position) != null;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The card's own view, not one in its goods list. */
    private static View own(View view, int id) {
        if (view.getId() == id) return view;
        // Searches depth-first and does not enter a RecyclerView. A RecyclerView whose own id
        // matches is still returned by the check above.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = own(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Exactly these buttons of the card show. */
    private static void assertVisible(View card, int... ids) {
        // The seven order-card buttons. Each one listed in ids must be visible and each other one
        // hidden.
        int[] all = {R.id.tv_evaluate, R.id.tv_cancel, R.id.tv_apply_refund, R.id.tv_check_logistics, R.id.tv_pay,
                R.id.tv_confirm_receipt, R.id.tv_repurchase};
        for (int id : all) {
            boolean expected = false;
            for (int e : ids) expected |= e == id;
            assertEquals(card.getResources().getResourceEntryName(id), expected, card.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    /** A view of the popup showing over the activity, once it shows. */
    private View popupView(Activity activity, int id) {
        // A popup is added asynchronously, so the test waits for it and for the view inside it.
        waitFor(() -> topPopup(activity) != null && topPopup(activity).findViewById(id) != null);
        return topPopup(activity).findViewById(id);
    }

    /** The view with this text in the popup showing over the activity, once it shows. */
    private View popupText(Activity activity, String text) {
        waitFor(() -> topPopup(activity) != null && withText(topPopup(activity), text) != null);
        return withText(topPopup(activity), text);
    }

    private static View topPopup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's last child is the most recently added. It counts only if it is a
        // visible BasePopupView, otherwise null is returned and callers keep waiting.
        View top = decor.getChildAt(decor.getChildCount() - 1);
        return top instanceof BasePopupView && top.getVisibility() == View.VISIBLE ? top : null;
    }

    private OrdersApi orders() {
        return server.area(OrdersApi.class);
    }

}
