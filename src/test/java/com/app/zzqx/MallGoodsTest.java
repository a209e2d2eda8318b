/*
 * Covers the mall tab and its goods screens against the server's mall catalogue. These include the
 * home page, the category page, the goods list with server-side sort, filter and paging, the goods
 * detail with its reviews and description, the spec popup, adding to the cart and buying now.
 * Several tests first extend the seeded catalogue through mall(), or replace one server answer
 * with server.shop, so the next screen loads the changed data. Pages are located through
 * fragment(), which MallCartTest reuses. Rows are read only once a list has items and has been
 * laid out.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.bean.OrderSubmitPageBean;
import com.app.zzqx.fragment.mall.MallClassContentFragment;
import com.app.zzqx.fragment.mall.MallClassFragment;
import com.app.zzqx.fragment.mall.MallHomeFragment;
import com.app.zzqx.page.mall.MallCartActivity;
import com.app.zzqx.page.mall.MallGoodsDetailsActivity;
import com.app.zzqx.page.mall.MallGoodsListActivity;
import com.app.zzqx.page.mall.MallGoodsListFragment;
import com.app.zzqx.page.mall.order.MallOrderSubmitActivity;
import com.app.zzqx.page.mall.order.evaluation.MallOrderEvaluationListActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.MallApi;
import standin.Member;
import standin.Seed;

/**
 * The mall tab, its home and categories, the goods list with sort and filter, the goods
 * detail, the spec popup, adding to the cart and buying now.
 */
public class MallGoodsTest extends MallTestSupport {

    /** The fragment of that type shown anywhere in the activity (child fragments included). */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Breadth-first walk: child fragments are appended to the same list while it is iterated
        // by index, so nested pages at any depth are reached without recursion.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            // Fragments without a view are passed over, so one that exists but was never shown
            // does not match. The method returns null when no shown fragment has the type.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The list's rows once some have arrived, laid out. */
    private RecyclerView rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Also waits for the adapter itself, in case the list gets one only later, and returns
        // once at least one row exists.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return layout(list);
    }

    private static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        // Reads the given text view of every adapter position in order, so the list must already
        // be laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(rowText(list, i, id));
        return names;
    }

    /** The goods list page of the selected tab. */
    private static MallGoodsListFragment shownList(MallGoodsListActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vpMallGoods);
        // Reads the page for the pager's current item through the pager's adapter.
        return (MallGoodsListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** Scrolls the filter popup to its group at that position. */
    private static void filterGroup(Activity activity, int position) {
        // The filter popup's group list shares the recycler_view id, so it is searched in the
        // whole window. Idling the main looper lets the scroll bind the rows at that position
        // before their options are clicked.
        RecyclerView groups = activity.getWindow().getDecorView().findViewById(R.id.recycler_view);
        groups.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Activity detail(String skuId) {
        return start(MallGoodsDetailsActivity.class, new Intent().putExtra("sku_id", skuId));
    }

    @Test
    public void mallTabHasHomeCategoriesAndCart() {
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.tab_mall);
        MallHomeFragment home = fragment(main, MallHomeFragment.class);
        assertNotNull(home);
        assertNotNull(find(main.getWindow().getDecorView(), "首页"));
        assertNotNull(find(main.getWindow().getDecorView(), "分类"));
        clickText(main, "购物车");
        waitFor(() -> main.findViewById(R.id.rl_notdata) != null && main.findViewById(R.id.rl_notdata).isShown());
        clickText(main, "分类");
        waitFor(() -> fragment(main, MallClassFragment.class) != null);
    }

    @Test
    public void homeShowsCategoryButtonsAndRecommendedGoods() {
        // 17 top categories make three pages of buttons (8, 8, 1)
        for (int i = 0; i < 14; i++) {
            MallApi.Category c = new MallApi.Category();
            // Ids from 900 on keep the added categories apart from the seeded ones.
            c.categoryId = 900 + i;
            c.categoryName = "分类" + i;
            c.image = "";
            c.level = 1;
            mall().categories.add(c);
        }
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.tab_mall);
        View home = fragment(main, MallHomeFragment.class).getView();
        RecyclerView goods = rows(home, R.id.recyclerView);
        // recommended goods, best selling first
        assertEquals(List.of("渠县桃片糕", "渠县黄花菜 干货 250g", "巴山香菇 特级", "渠江贡米 5kg",
                "渠县竹编提篮 本色 小号", "巴山雀舌绿茶 100g"), names(goods, R.id.tv_title));
        // Row 0 is the best seller, at 12.80 with 300 buyers.
        assertEquals("12.80", rowText(goods, 0, R.id.tv_price));
        assertEquals("300人购买", rowText(goods, 0, R.id.tv_num));

        waitFor(() -> find(home, "农副产品") != null);
        // a full page shows its second row of four
        View page = find(home, "农副产品");
        while (page.findViewById(R.id.ll_2) == null) page = (View) page.getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_2).getVisibility());
        // A full page of eight shows four buttons in its second row.
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.ll_2)).getChildCount());
        tap(home, "农副产品");
        Activity list = startNext(main);
        assertTrue(list instanceof MallGoodsListActivity);
        assertEquals("农副产品", text(list, R.id.tv_title));

        click(row(goods, 1));
        Activity detail = startNext(main);
        assertTrue(detail instanceof MallGoodsDetailsActivity);
        // Row 1 of the recommended goods is sku 101.
        assertEquals("101", detail.getIntent().getStringExtra("sku_id"));
    }

    @Test
    public void categoriesOpenTheGoodsListOfTheirCategory() {
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.tab_mall);
        clickText(main, "分类");
        View classes = fragment(main, MallClassFragment.class).getView();
        RecyclerView left = rows(classes, R.id.recycler_left_view);
        assertEquals(List.of("食品特产", "农副产品", "手工艺品"), names(left, R.id.tv_text));
        RecyclerView top = rows(classes, R.id.recycler_top_view);
        assertEquals(List.of("干货", "零食", "调味"), names(top, R.id.tv_text));

        click(row(left, 1));
        // Advances the main looper by a second so the work posted after choosing the left category
        // can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> "粮油".equals(rowText(layout(top), 0, R.id.tv_text)));
        waitFor(() -> find(classes, "食用油") != null);
        tap(classes, "食用油");
        MallGoodsListActivity list = (MallGoodsListActivity) startNext(main);
        assertEquals("粮油", text(list, R.id.tv_title));
        // The chosen child travels as category_choose_id, while the title shows its parent, 粮油.
        assertEquals("212", list.getIntent().getStringExtra("category_choose_id"));
        // the chosen child's tab is preselected and lists only its goods
        RecyclerView goods = rows(shownList(list).getView(), R.id.recyclerView);
        assertEquals(List.of("压榨菜籽油 5L"), names(goods, R.id.tv_title));
    }

    @Test
    public void categoryRowsShowOnlyTheirOwnChildren() {
        // one top category: its first three children have children of their own, the other twelve none
        List<String> children = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            // Only children 0 to 2 get a child_list; the other twelve have no such key at all.
            String own = i < 3 ? ",\"child_list\":[{\"category_id\":" + (40 + i) + ",\"category_name\":\"黄花菜\",\"level\":3}]" : "";
            children.add("{\"category_id\":" + (20 + i) + ",\"category_name\":\"子类" + i + "\",\"level\":2" + own + "}");
        }
        JsonElement tree = JsonParser.parseString("[{\"category_id\":1,\"category_name\":\"食品特产\",\"level\":1,\"child_list\":["
                + String.join(",", children) + "]}]");
        // a server that leaves out the child list of a category without children
        server.shop("Goodscategory/tree", r -> tree);
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.tab_mall);
        clickText(main, "分类");
        waitFor(() -> fragment(main, MallClassContentFragment.class) != null);
        RecyclerView rows = (RecyclerView) fragment(main, MallClassContentFragment.class).getView();
        // Measured and laid out by hand at 1080×300, so only a few rows exist and scrolling must
        // recycle them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 300);
        assertEquals("子类0", rowText(rows, 0, R.id.tv_text));
        // scrolled to the end, rows reused for children without children show no grid cells
        rows.scrollBy(0, 5000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // After the scroll every visible row is at position 3 or later, a child without
            // children. None of them may still show 黄花菜 left over from a reused row.
            assertTrue(rows.getChildAdapterPosition(rows.getChildAt(i)) >= 3);
            assertNull(withText(rows.getChildAt(i), "黄花菜"));
        }
    }

    @Test
    public void goodsListSortsAndFiltersOnTheServer() {
        Intent intent = new Intent().putExtra("pageType", 1).putExtra("category_info_json",
                "{\"category_id\":1,\"category_name\":\"食品特产\",\"level\":1,\"child_list\":[{\"category_id\":11,\"category_name\":\"干货\",\"level\":2},{\"category_id\":12,\"category_name\":\"零食\",\"level\":2}]}");
        MallGoodsListActivity activity = start(MallGoodsListActivity.class, intent);
        View page = shownList(activity).getView();
        RecyclerView goods = rows(page, R.id.recyclerView);
        assertEquals(List.of("渠县黄花菜 干货 250g", "巴山香菇 特级", "渠县桃片糕", "麻辣牛肉干", "渠县冬菜"), names(goods, R.id.tv_title));

        // Price sort can take more than one tap to reach a given order, so the test taps until
        // 渠县冬菜 leads. In that first stop 桃片糕 at 12.80 comes before 黄花菜 at 19.90, so it is
        // ascending by price.
        clickUntil(page.findViewById(R.id.tv_price_sort), () -> "渠县冬菜".equals(rowText(layout(goods), 0, R.id.tv_title)));
        assertEquals(List.of("渠县冬菜", "渠县桃片糕", "渠县黄花菜 干货 250g", "麻辣牛肉干", "巴山香菇 特级"), names(goods, R.id.tv_title));
        // Further taps reach the reverse price order, with 巴山香菇 特级 in front.
        clickUntil(page.findViewById(R.id.tv_price_sort), () -> "巴山香菇 特级".equals(rowText(layout(goods), 0, R.id.tv_title)));
        // Sales sort puts 桃片糕 first, the item with 300 buyers.
        clickUntil(page.findViewById(R.id.tv_sales_sort), () -> "渠县桃片糕".equals(rowText(layout(goods), 0, R.id.tv_title)));
        assertEquals(List.of("渠县桃片糕", "麻辣牛肉干", "渠县黄花菜 干货 250g", "渠县冬菜", "巴山香菇 特级"), names(goods, R.id.tv_title));

        // the filter closed before its lists answer shows them without the loading when opened again
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        // Opens the filter and closes it again at once by clicking the popup.
        page.findViewById(R.id.ll_screen).performClick();
        click(popup(activity));
        // filter: brand 巴山食品 and price 10 to 30
        click(page.findViewById(R.id.ll_screen));
        waitFor(() -> find(activity.getWindow().getDecorView(), "巴山食品") != null);
        // The filter's lists were fetched while it was closed, so reopening shows them with the
        // loading view already gone.
        assertEquals(View.GONE, popup(activity).findViewById(R.id.loading_view).getVisibility());
        clickText(activity, "巴山食品");
        ((EditText) activity.getWindow().getDecorView().findViewById(R.id.et_price1)).setText("10");
        ((EditText) activity.getWindow().getDecorView().findViewById(R.id.et_price2)).setText("30");
        clickText(activity, "确定");
        // Brand 巴山食品 together with the 10–30 price range leaves two goods.
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals(List.of("渠县桃片糕", "麻辣牛肉干"), names(layout(goods), R.id.tv_title));

        // attribute 储存: 冷藏 as well leaves only the beef jerky; 产地 渠县 on top of it leaves nothing
        click(page.findViewById(R.id.ll_screen));
        // Group 3 is scrolled into view first, so its options exist when clicked by text.
        filterGroup(activity, 3);
        clickText(activity, "冷藏");
        clickText(activity, "确定");
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        click(page.findViewById(R.id.ll_screen));
        filterGroup(activity, 1);
        clickText(activity, "渠县");
        clickText(activity, "确定");
        // An empty result shows the no-data layout and no rows.
        waitFor(() -> page.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, goods.getAdapter().getItemCount());
        // a second tap on the chosen 渠县 clears it: the beef jerky is back
        click(page.findViewById(R.id.ll_screen));
        filterGroup(activity, 1);
        clickText(activity, "渠县");
        clickText(activity, "确定");
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
    }

    @Test
    public void loadMoreAddsTheNextPage() {
        // 23 goods match: the first page holds 20, the end of the list brings the other 3
        for (int i = 0; i < 21; i++) {
            // Each copy is a deep copy of the goods at index 9, made through a Gson round trip, so
            // giving it a new id leaves the seeded goods unchanged.
            MallApi.Goods g = Seed.GSON.fromJson(Seed.GSON.toJson(mall().goods.get(9)), MallApi.Goods.class);
            g.goodsId = String.valueOf(100 + i);
            mall().goods.add(g);
        }
        MallGoodsListActivity found = start(MallGoodsListActivity.class, new Intent().putExtra("searchText", "竹编"));
        View page = shownList(found).getView();
        RecyclerView goods = rows(page, R.id.recyclerView);
        // Only 20 of the 23 matches arrive on the first page.
        assertEquals(20, goods.getAdapter().getItemCount());
        // Dragging the refresh layout upward at the end of the list loads the next page, adding
        // the last 3.
        pull(page.findViewById(R.id.refresh), -250);
        waitFor(() -> goods.getAdapter().getItemCount() == 23);
    }

    @Test
    public void searchListsMatchingGoodsOrNoData() {
        MallGoodsListActivity found = start(MallGoodsListActivity.class, new Intent().putExtra("searchText", "竹编"));
        assertEquals("竹编", text(found, R.id.tv_search));
        RecyclerView goods = rows(shownList(found).getView(), R.id.recyclerView);
        assertEquals(List.of("渠县竹编提篮 本色 小号", "竹编团扇"), names(goods, R.id.tv_title));

        MallGoodsListActivity none = start(MallGoodsListActivity.class, new Intent().putExtra("searchText", "手机"));
        View page = shownList(none).getView();
        // A search with no matches shows the no-data layout rather than an empty list.
        waitFor(() -> page.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailShowsTheSkuReviewsAndDescription() {
        Activity detail = detail("101");
        waitFor(() -> "19.90".equals(text(detail, R.id.tv_goods_price)));
        assertEquals("渠县黄花菜 干货 250g", text(detail, R.id.tv_goods_name));
        assertEquals("已选:  250g 1袋", text(detail, R.id.tv_spec_select_hint));
        RecyclerView reviews = rows(detail.getWindow().getDecorView(), R.id.recycler_view_evaluation);
        assertEquals(List.of("包装不错，发货快。", "很新鲜，炖汤很香。"), names(reviews, R.id.tv_content));
        assertEquals("谢谢惠顾！", rowText(reviews, 1, R.id.tv_shangjiahuifu));
        // The description web view sits two frame layouts deep inside web_frame_layout.
        WebView web = (WebView) ((FrameLayout) ((FrameLayout) detail.findViewById(R.id.web_frame_layout)).getChildAt(0)).getChildAt(0);
        // The loaded HTML must contain both the after-sale notes and the goods' own description.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("售后说明"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("渠县黄花菜，色泽金黄"));

        click(detail, R.id.ll_evaluation_all);
        Activity all = startNext(detail);
        assertTrue(all instanceof MallOrderEvaluationListActivity);
        // The review list is opened with goods id 1, not with sku id 101.
        assertEquals("1", all.getIntent().getStringExtra("goods_id"));

        Activity none = detail("999");
        // An unknown sku shows a toast and keeps the content area hidden.
        waitForToast("商品不存在");
        assertEquals(View.GONE, none.findViewById(R.id.ll_content).getVisibility());

        // goods without a description: no web view, and the after-sale reply leaves the page as it is
        mall().goods("2").goodsContent = "";
        Activity bare = detail("201");
        waitFor(() -> "32.00".equals(text(bare, R.id.tv_goods_price)));
        // With goods 2's description emptied, sku 201's detail adds no web view to the frame.
        assertEquals(0, ((FrameLayout) bare.findViewById(R.id.web_frame_layout)).getChildCount());
    }

    @Test
    public void specPopupLoadsTheChosenSkuAndKeepsTheQuantityAboveZero() {
        Activity detail = detail("301");
        waitFor(() -> "45.00".equals(text(detail, R.id.tv_goods_price)));
        assertEquals("已选:  本色 小号 1个", text(detail, R.id.tv_spec_select_hint));
        click(detail, R.id.ll_choose);
        View decor = detail.getWindow().getDecorView();
        waitFor(() -> find(decor, "大号") != null);
        tap(decor, "大号");
        waitFor(() -> "68.00".equals(((android.widget.TextView) popup(detail).findViewById(R.id.tv_price)).getText().toString()));
        // Minus at quantity 1 changes nothing, because 1 is the lowest quantity.
        click(decor.findViewById(R.id.view_jian));
        assertEquals("1", ((EditText) decor.findViewById(R.id.et_num)).getText().toString());
        // a typed zero, or a number too long for a quantity, goes back to 1
        ((EditText) decor.findViewById(R.id.et_num)).setText("0");
        assertEquals("1", ((EditText) decor.findViewById(R.id.et_num)).getText().toString());
        ((EditText) decor.findViewById(R.id.et_num)).setText("12345678901");
        assertEquals("1", ((EditText) decor.findViewById(R.id.et_num)).getText().toString());
        // Two plus taps from 1 give 3, and the following minus leaves 2, which the detail's hint
        // shows once the popup closes.
        click(decor.findViewById(R.id.view_jia));
        click(decor.findViewById(R.id.view_jia));
        assertEquals("3", ((EditText) decor.findViewById(R.id.et_num)).getText().toString());
        click(decor.findViewById(R.id.view_jian));
        click(decor.findViewById(R.id.ll_close));
        // Closing the popup carries the chosen sku's price and name over to the detail.
        assertEquals("68.00", text(detail, R.id.tv_goods_price));
        assertEquals("渠县竹编提篮 本色 大号", text(detail, R.id.tv_goods_name));
        assertEquals("已选:  本色 大号 2个", text(detail, R.id.tv_spec_select_hint));
        // the description is loaded again with its after-sale notes
        WebView web = (WebView) ((FrameLayout) ((FrameLayout) detail.findViewById(R.id.web_frame_layout)).getChildAt(0)).getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("售后说明"));
    }

    @Test
    public void addToCartNeedsLoginThenStoresTheLineAndOffersTheCart() {
        Activity guest = detail("401");
        waitFor(() -> "12.80".equals(text(guest, R.id.tv_goods_price)));
        click(guest, R.id.tv_add_cart);
        // A guest tapping add to cart is sent to the login screen, and nothing is added.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Member member = login(guest, "13800000003");
        Activity detail = detail("102");
        waitFor(() -> "35.00".equals(text(detail, R.id.tv_goods_price)));
        click(detail, R.id.tv_add_cart);
        View decor = detail.getWindow().getDecorView();
        waitFor(() -> find(decor, "确定") != null);
        // One plus tap makes the quantity 2, which the stored cart line keeps.
        click(decor.findViewById(R.id.view_jia));
        clickText(detail, "确定");
        // Once the line is added, the popup offers to go to the cart to check out.
        waitFor(() -> find(decor, "去购物车结算") != null);
        List<MallApi.CartLine> lines = mall().cartLines(member);
        assertEquals(1, lines.size());
        assertEquals("102", lines.get(0).skuId);
        assertEquals(2, lines.get(0).num);

        clickText(detail, "去购物车结算");
        Activity cart = startNext(detail);
        assertTrue(cart instanceof MallCartActivity);
        // The cart screen receives the added sku, so it can check that line.
        assertEquals("102", cart.getIntent().getStringExtra("sku_id"));
    }

    @Test
    public void buyNowOpensTheOrderSubmitWithTheChosenGoods() {
        Activity activity = detail("401");
        login(activity, "13800000002");
        Activity detail = detail("401");
        waitFor(() -> "12.80".equals(text(detail, R.id.tv_goods_price)));
        click(detail, R.id.tv_buy_now);
        // Buy now starts the order screen asynchronously, so the test waits until the first
        // started screen is the order submit one.
        waitFor(() -> {
            Intent next = shadowOf(detail).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MallOrderSubmitActivity.class.getName());
        });
        OrderSubmitPageBean info = (OrderSubmitPageBean) shadowOf(detail).getNextStartedActivity().getSerializableExtra("info");
        // A direct purchase has no cart ids. Its single item carries quantity 1 and the detail's
        // price of 12.80.
        assertNull(info.getCart_ids());
        assertEquals(1, info.getGoods().size());
        assertEquals("401", info.getGoods().get(0).getSku_id());
        assertEquals("1", info.getGoods().get(0).getNum());
        assertEquals("12.80", info.getGoods().get(0).getPrice());
    }
}
