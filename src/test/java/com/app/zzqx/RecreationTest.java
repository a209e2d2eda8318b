/*
 * Exercises the place screens end to end against the test server held in the inherited server
 * field, whose EntertainmentApi area holds the seed places. Each test enters through openPlaces
 * from the main screen, then follows one path: filtering and paging the list, searching, opening a
 * detail, or the map screen. expected() rebuilds from the same seed what a filtered list should
 * show, so rows on screen are compared with the data the server answered from. The private helpers
 * send touches and let the main looper run, because list layout, pull-up loading and map taps only
 * finish once queued work runs.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.app.zzqx.page.recreation.RecreationDetailsActivity;
import com.app.zzqx.page.recreation.RecreationListActivity;
import com.app.zzqx.page.recreation.RecreationListSearchActivity;
import com.app.zzqx.util.AppUtil;
import com.app.zzqx.view.pup.MapHintPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.ApiException;
import standin.EntertainmentApi;

/** Food and travel places: list with filters, search, detail, map. */
public class RecreationTest extends AppTest {

    /** Names of the places of a type (or all), optionally of a category, within radius metres of the device, as the server orders them. */
    private List<String> expected(String type, String category, double radius) {
        // LOCATION is split as latitude then longitude, the order also used for the map row
        // further down. The halves are passed to distance as strings.
        String[] at = AppUtil.LOCATION.split(",");
        // Copied, so the removeIf and sort below leave the server's seed list untouched.
        List<EntertainmentApi.Place> found = new ArrayList<>(server.area(EntertainmentApi.class).places);
        // A place is kept only if its type matches, its category matches when one is given, and,
        // when radius is positive, it lies no farther than radius. A radius of 0 turns the
        // distance limit off.
        found.removeIf(p -> !type.equals(p.type) || (category != null && !category.equals(p.category))
                || (radius > 0 && EntertainmentApi.distance(p, at[0], at[1]) > radius));
        // Only a distance filter reorders nearest first; otherwise seed order stands, matching the
        // unfiltered list.
        if (radius > 0) found.sort((a, b) -> Double.compare(EntertainmentApi.distance(a, at[0], at[1]), EntertainmentApi.distance(b, at[0], at[1])));
        List<String> names = new ArrayList<>();
        for (EntertainmentApi.Place p : found) names.add(p.name);
        return names;
    }

    @Test
    public void placeListFiltersByCategoryAndDistanceAndPages() {
        RecreationListActivity list = openPlaces();
        assertEquals("吃喝玩乐", text(list, R.id.tv_title));
        View food = list.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rv = food.findViewById(R.id.recyclerView);
        // The first page holds ten rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        List<String> all = expected("1", null, 0);
        // shown reads laid-out children only, so just the first two rows, which fit on screen, are
        // compared.
        assertEquals(all.subList(0, 2), shown(rv, 2));
        assertEquals("电话：" + server.area(EntertainmentApi.class).place("1").telephone,
                ((TextView) rv.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());

        // Pulling up at the end loads page 2: the two places left. A failed try leaves load-more on for page 2.
        rv.scrollToPosition(9);
        frame();
        // The list route is replaced by one that throws, so the first pull-up fails.
        server.main("entertainment/get_list", r -> { throw new ApiException("服务器繁忙"); });
        pullUp(food.findViewById(R.id.refresh));
        settle();
        EntertainmentApi.register(server); // the list's own route again, on a fresh copy of the seed
        pullUp(food.findViewById(R.id.refresh));
        // Reaching all.size() shows the retry asked for page 2 and appended it to the ten rows
        // already held.
        waitFor(() -> rv.getAdapter().getItemCount() == all.size());

        // Distance 1km: only places within 1 km of the device, nearest first.
        click(food.findViewById(R.id.ll_distance));
        // The same panel lists distances or categories, depending on which header was tapped.
        RecyclerView panel = food.findViewById(R.id.screenRecyclerView);
        frame();
        // The dimmed background stays visible while the panel is open.
        assertEquals(View.VISIBLE, food.findViewById(R.id.pup_bg).getVisibility());
        assertEquals("1km", ((TextView) panel.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        click(panel.getChildAt(1));
        List<String> near = expected("1", null, 1000);
        waitFor(() -> rv.getAdapter().getItemCount() == near.size());
        // A selected filter header turns red; the check below shows the panel closes on choosing.
        assertEquals(Color.parseColor("#DF1A00"), ((TextView) food.findViewById(R.id.tv_distance)).getCurrentTextColor());
        assertEquals(View.GONE, food.findViewById(R.id.pup_bg).getVisibility());
        frame();
        assertEquals(near.subList(0, 2), shown(rv, 2));

        // Category 火锅 as well.
        click(food.findViewById(R.id.ll_category));
        frame();
        assertEquals("火锅", ((TextView) panel.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        click(panel.getChildAt(0));
        // Category 1 and 1000 m together: both filters now apply at once.
        List<String> hotpot = expected("1", "1", 1000);
        waitFor(() -> rv.getAdapter().getItemCount() == hotpot.size());
        frame();
        // The combined result is short enough for every row to be laid out and compared.
        assertEquals(hotpot, shown(rv, hotpot.size()));

        // The selected distance tapped again clears it.
        click(food.findViewById(R.id.ll_distance));
        frame();
        // Row 1 is the distance already chosen, so tapping it clears the distance filter.
        click(panel.getChildAt(1));
        List<String> allHotpot = expected("1", "1", 0);
        waitFor(() -> rv.getAdapter().getItemCount() == allHotpot.size());
        // With no distance chosen, the header colour returns to grey.
        assertEquals(Color.parseColor("#333333"), ((TextView) food.findViewById(R.id.tv_distance)).getCurrentTextColor());
    }

    @Test
    public void searchShowsMatchingPlacesOrNoData() {
        RecreationListActivity list = openPlaces();
        View food = list.getSupportFragmentManager().getFragments().get(0).getView();
        click(food.findViewById(R.id.ll_search));
        Activity searchPage = startNext(list);
        type(searchPage, R.id.et_search, "火锅");
        click(searchPage, R.id.tv_search);
        Activity search = startNext(searchPage);
        assertTrue(search instanceof RecreationListSearchActivity);
        assertEquals("火锅", text(search, R.id.tv_search));
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // Expected names are every seed place whose name contains the query, in seed order,
        // whatever their type.
        for (EntertainmentApi.Place p : server.area(EntertainmentApi.class).places) if (p.name.contains("火锅")) names.add(p.name);
        waitFor(() -> rv.getAdapter().getItemCount() == names.size());
        frame();
        assertEquals(names, shown(rv, names.size()));
        // A place the server has no position for opens too, without a marker.
        EntertainmentApi.Place first = server.area(EntertainmentApi.class).places.stream().filter(p -> p.name.equals(names.get(0))).findFirst().get();
        // Blanking the seed place's latitude before the tap makes the detail answer carry no
        // usable position.
        first.latitude = "";
        click(rv.getChildAt(0));
        Activity detail = startNext(search);
        assertTrue(detail instanceof RecreationDetailsActivity);
        waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals(first.address, text(detail, R.id.tv_address));
        // Without a position no marker is added, yet the details still show.
        assertTrue(((MapView) detail.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().isEmpty());

        // The search box there goes back to the search page; a name that matches nothing shows the no-data page.
        click(search, R.id.ll_search);
        Activity again = startNext(search);
        type(again, R.id.et_search, "不存在的地方");
        click(again, R.id.tv_search);
        Activity none = startNext(again);
        // An empty result must switch to the no-data layout rather than leave a blank list.
        waitFor(() -> none.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void detailShowsPlaceMapPhotosAndHandsOverToMapAndPhone() {
        RecreationListActivity list = openPlaces();
        View food = list.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rv = food.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        frame();
        click(rv.getChildAt(0));
        Activity detail = startNext(list);
        // The detail is checked against seed place id 1, which the test takes to be the first row
        // of the default list.
        EntertainmentApi.Place place = server.area(EntertainmentApi.class).place("1");
        waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("详情", text(detail, R.id.tv_title));
        assertEquals(place.address, text(detail, R.id.tv_address));
        assertEquals(place.telephone, text(detail, R.id.tv_phone));

        MapView map = detail.findViewById(R.id.map_view);
        waitFor(() -> !map.getMap().getMapScreenMarkers().isEmpty());
        Marker marker = map.getMap().getMapScreenMarkers().get(0);
        assertEquals(place.name, marker.getTitle());
        // Latitude is compared as a double within 1e-6, since the seed holds it as a string.
        assertEquals(Double.parseDouble(place.latitude), marker.getPosition().latitude, 1e-6);

        // Photos open the viewer.
        RecyclerView photos = detail.findViewById(R.id.recycler_view);
        frame();
        // The image field is comma-separated, one photo row per entry.
        assertEquals(place.image.split(",").length, photos.getAdapter().getItemCount());
        click(photos.getChildAt(0));
        assertNotNull(find(detail.getWindow().getDecorView(), ImageViewerPopupView.class));

        // Navigate: a map app gets the place by a geo intent.
        click(detail, R.id.ll_navigation);
        Intent geo = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // startsWith leaves room for anything the intent adds after the coordinates.
        assertTrue(geo.getDataString().startsWith("geo:" + place.latitude + "," + place.longitude));

        // Call: confirm, then the phone gets the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        click(detail, R.id.ll_phone);
        ConfirmPopupView confirm = find(detail.getWindow().getDecorView(), ConfirmPopupView.class);
        click(withText(confirm, "确定"));
        // The call intent is read from the application's shadow, not the activity's, so it must be
        // started through the application context.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + place.telephone, call.getDataString());
    }

    @Test
    public void mapShowsPlacesInRangeAndMarkerOpensDetail() {
        RecreationListActivity list = openPlaces();
        // Among the places in range come one with no position (no marker) and one with no name (a marker without title).
        List<String> inRange = expected("1", null, 10000);
        List<Object> rows = new ArrayList<>();
        for (EntertainmentApi.Place p : server.area(EntertainmentApi.class).places) if (inRange.contains(p.name)) rows.add(p);
        // A row with no latitude or longitude should get no marker.
        rows.add(Map.of("id", "98", "name", "无位置"));
        String[] here = AppUtil.LOCATION.split(",");
        // A row with a position at the device but no name should get a marker whose title is null.
        rows.add(Map.of("id", "99", "latitude", here[0], "longitude", here[1]));
        // From here the list route answers every request with these mixed rows, seed objects and
        // plain maps alike.
        server.main("entertainment/get_list", r -> rows);
        click(list, R.id.iv_ditu);
        Activity mapScreen = startNext(list);
        assertEquals("地图", text(mapScreen, R.id.tv_title));
        MapView map = mapScreen.findViewById(R.id.map_view);
        waitFor(() -> !map.getMap().getMapScreenMarkers().isEmpty());
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMap().getMapScreenMarkers()) titles.add(m.getTitle());
        // Exactly one null title is removed, the nameless row's; containsAll then shows that no
        // out-of-range or position-less row got a marker.
        assertTrue(titles.remove(null));
        assertTrue(inRange.containsAll(titles));

        Marker marker = map.getMap().getMapScreenMarkers().get(0);
        // The marker's map position is projected to screen pixels, and the tap lands 10 px above
        // that point.
        Point at = map.getMap().getProjection().toScreenLocation(marker.getPosition());
        tap(map, at.x, at.y - 10);
        MapHintPopupView popup = find(mapScreen.getWindow().getDecorView(), MapHintPopupView.class);
        assertNotNull(popup);
        assertEquals(marker.getTitle(), ((TextView) popup.findViewById(R.id.tv_name)).getText().toString());
        click(popup.findViewById(R.id.tv_name));
        Intent next = shadowOf(mapScreen).getNextStartedActivity();
        assertEquals(RecreationDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The id extra leads back to the seed place, whose name must equal the tapped marker's
        // title.
        EntertainmentApi.Place place = server.area(EntertainmentApi.class).place(next.getStringExtra("id"));
        assertEquals(marker.getTitle(), place.name);
    }

    /** The home tab's float button opens the place list. */
    private RecreationListActivity openPlaces() {
        // Starts MainActivity and taps its float button; the place list is the activity it starts
        // next.
        Activity main = start(MainActivity.class);
        click(main, R.id.bt_chihe);
        return (RecreationListActivity) startNext(main);
    }

    /**
     * Reads the name text of the first count laid-out children. getChildAt only indexes attached
     * rows, so a frame must have run and count must not exceed the rows on screen, or the call
     * fails on a null child.
     */
    private static List<String> shown(RecyclerView rv, int count) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** Lets a frame run (layout of lists). */
    private static void frame() {
        // Advances the main looper clock by 100 ms, running every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Drags upward from y 300 to y 50 within 50 ms on the refresh layout, then runs all queued
     * main-looper work.
     */
    private static void pullUp(View refresh) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses dispatchTouchEvent rather than onTouchEvent, so the view's own touch listeners and
     * gesture handling see the events.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A single tap is confirmed once the double-tap time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Depth-first search, parent before children, returning the first view of the given type, or
     * null when none exists. Package-private so other tests in the package can use it.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
