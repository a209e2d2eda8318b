/*
 * Builds a cascading province/city/county/street picker over a tree loaded once from
 * assets/mall_area.json. positions holds the chosen index for each level and is the only selection
 * state. items walks the tree through it to find the list for any level, and the adapter, tabs and
 * listeners all read from there. choose records a pick and either steps to the next level or
 * reports the result, then showLevel redraws tabs, indicator and list.
 */
package com.app.zzqx.view.addressSelector.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zzqx.R;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CustomCityData;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市县（区）选择：上面一排为各级已选的名称（点一级回到那一级），下面为当前一级的列表。
 * 地区数据为 assets/mall_area.json：[{id, name, list:[下一级]}]
 */
public class MallAddressSelector {

    /**
     * Receives the chosen index for each level, with -1 for levels not reached.
     */
    public interface onSelectorAreaPositionListener {
        void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int streetPosition);
    }

    /**
     * Called when the close button is tapped. The selector itself hides nothing.
     */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    private final View view;
    private final TextView[] tabs;
    private final View indicator;
    private final ListView listView;
    /**
     * Reads the current level's list each time it is asked, so notifyDataSetChanged alone
     * refreshes it.
     */
    private final ListAdapter adapter = new ListAdapter();

    /**
     * How many levels are offered. The tabs and positions hold four levels.
     */
    private int hierarchy = 3;
    /** 各级选中的位置，-1 为未选 */
    private final int[] positions = {-1, -1, -1, -1};
    /** 当前显示的一级 */
    private int level;
    /**
     * The whole area tree, read once in the constructor.
     */
    private final List<CustomCityData> provinces;

    private int textSelectedColor = Color.parseColor("#DF1A00");
    private int textUnSelectedColor = Color.parseColor("#333333");
    private float textSize = 14;

    private OnAddressSelectedListener onAddressSelectedListener;
    private onSelectorAreaPositionListener onSelectorAreaPositionListener;
    private OnDialogCloseListener onDialogCloseListener;

    public MallAddressSelector(Context context) {
        // Inflated without a parent, so the host places getView() in its own container.
        view = LayoutInflater.from(context).inflate(R.layout.mall_address_selector, null);
        tabs = new TextView[]{view.findViewById(R.id.tv_province), view.findViewById(R.id.tv_city),
                view.findViewById(R.id.tv_county), view.findViewById(R.id.tv_street)};
        indicator = view.findViewById(R.id.indicator);
        listView = view.findViewById(R.id.list_view);
        provinces = loadAreas(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A row tap records the pick for the level currently shown.
                choose(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each listener keeps its own level.
            final int tabLevel = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab only shows that level. Earlier choices stay until a new row is
                    // picked there.
                    showLevel(tabLevel);
                }
            });
        }
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogCloseListener != null) {
                    onDialogCloseListener.dialogclose();
                }
            }
        });
        // Starts on the province list with nothing chosen.
        showLevel(0);
    }

    private static List<CustomCityData> loadAreas(Context context) {
        try (InputStream in = context.getAssets().open("mall_area.json")) {
            String json = new String(readAll(in), StandardCharsets.UTF_8);
            return GsonUtils.fromJson(json, new TypeToken<List<CustomCityData>>() {
            }.getType());
        } catch (IOException e) {
            // A missing or unreadable asset fails construction instead of showing an empty picker.
            throw new IllegalStateException("assets/mall_area.json", e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads 8 KB at a time until read reports end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public View getView() {
        return view;
    }

    /**
     * 选到第几级为止：3 为省市县
     */
    public void setHierarchy(int hierarchy) {
        this.hierarchy = hierarchy;
        // Redraws so that tabs beyond the new limit are hidden.
        showLevel(level);
    }

    /**
     * 第 level 级的地区（上一级未选时为空）
     */
    private List<CustomCityData> items(int level) {
        // For example, with positions {2, 0, -1, -1}, level 2 is the list under province 2's city
        // 0. Level 3 gives an empty list because level 2 is unchosen.
        List<CustomCityData> list = provinces;
        for (int i = 0; i < level; i++) {
            if (list == null || positions[i] < 0) {
                return new ArrayList<>();
            }
            list = list.get(positions[i]).getList();
        }
        return list == null ? new ArrayList<>() : list;
    }

    private CustomCityData selected(int level) {
        // Null for an unchosen level, otherwise the item at the stored index in that level's list.
        return positions[level] < 0 ? null : items(level).get(positions[level]);
    }

    private void choose(int position) {
        // Choosing at a level clears every deeper choice, because those indices belonged to the
        // old parent.
        positions[level] = position;
        for (int i = level + 1; i < positions.length; i++) {
            positions[i] = -1;
        }
        List<CustomCityData> next = selected(level).getList();
        // Stops when the next level is past the hierarchy or the chosen area has no children. With
        // hierarchy 3, picks at levels 0 and 1 move on, and a pick at level 2 finishes.
        if (level + 1 >= hierarchy || next == null || next.isEmpty()) {
            showLevel(level);
            if (onAddressSelectedListener != null) {
                // Levels past the current one are passed as null, because they were reset above.
                onAddressSelectedListener.onAddressSelected(selected(0), level >= 1 ? selected(1) : null,
                        level >= 2 ? selected(2) : null, level >= 3 ? selected(3) : null);
            }
            if (onSelectorAreaPositionListener != null) {
                // Levels that were not reached arrive as -1.
                onSelectorAreaPositionListener.selectorAreaPosition(positions[0], positions[1], positions[2], positions[3]);
            }
        } else {
            // Goes one level deeper, and that list comes from the new pick.
            showLevel(level + 1);
        }
    }

    private void showLevel(int level) {
        this.level = level;
        for (int i = 0; i < tabs.length; i++) {
            CustomCityData data = i < hierarchy ? selected(i) : null;
            // A tab shows only within the hierarchy and once the level above it is chosen, so the
            // row of tabs grows as the user picks.
            boolean shown = i < hierarchy && (i == 0 || positions[i - 1] >= 0);
            tabs[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            // Unchosen levels show the prompt instead of a name.
            tabs[i].setText(data == null ? "请选择" : data.getName());
            tabs[i].setTextSize(textSize);
            // Only the tab of the level being shown is highlighted.
            tabs[i].setTextColor(i == level ? textSelectedColor : textUnSelectedColor);
        }
        final TextView tab = tabs[level];
        // Posted so the tab is laid out and has its final width and left edge before the indicator
        // copies them.
        tab.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = indicator.getLayoutParams();
                lp.width = tab.getWidth();
                indicator.setLayoutParams(lp);
                indicator.setTranslationX(tab.getLeft());
            }
        });
        adapter.notifyDataSetChanged();
        // Scrolls to the chosen row, or to the top when nothing is chosen, since -1 becomes 0.
        listView.setSelection(Math.max(0, positions[level]));
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        this.onAddressSelectedListener = onAddressSelectedListener;
    }

    public void setOnSelectorAreaPositionListener(onSelectorAreaPositionListener listener) {
        this.onSelectorAreaPositionListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        this.onDialogCloseListener = listener;
    }

    public void setTextSelectedColor(int textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
        showLevel(level);
    }

    public void setTextUnSelectedColor(int textUnSelectedColor) {
        this.textUnSelectedColor = textUnSelectedColor;
        showLevel(level);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        showLevel(level);
    }

    public void setBackgroundColor(int backgroundColor) {
        view.setBackgroundColor(backgroundColor);
    }

    public void setIndicatorBackgroundColor(int indicatorBackgroundColor) {
        indicator.setBackgroundColor(indicatorBackgroundColor);
    }

    public void setIndicatorBackgroundColor(String indicatorBackgroundColor) {
        indicator.setBackgroundColor(Color.parseColor(indicatorBackgroundColor));
    }

    /**
     * 按 id 预先选中已有的地址
     */
    public void getSelectedArea(String province, int provinceId, String city, int cityId, String county, int countyId, String street, int streetId) {
        // Matches ids level by level, because each level's list depends on the position found just
        // above it.
        int[] ids = {provinceId, cityId, countyId, streetId};
        int last = -1;
        for (int i = 0; i < hierarchy && i < ids.length; i++) {
            List<CustomCityData> list = items(i);
            positions[i] = -1;
            for (int j = 0; j < list.size(); j++) {
                // Ids are compared as text with each item's id, and if several match, the last one
                // wins.
                if (String.valueOf(ids[i]).equals(list.get(j).getId())) {
                    positions[i] = j;
                    last = i;
                }
            }
            if (positions[i] < 0) {
                // Stops at the first level with no match.
                break;
            }
        }
        // Opens the deepest matched level, or the province list when nothing matched.
        showLevel(Math.max(0, last));
    }

    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Count and items come from the current level on each call, so the list follows level
            // and positions without keeping copies.
            return items(level).size();
        }

        @Override
        public CustomCityData getItem(int position) {
            return items(level).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given.
            TextView tv = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_address_selector_item, parent, false));
            tv.setText(getItem(position).getName());
            tv.setTextSize(textSize);
            // The row chosen at this level is drawn in the selected colour.
            tv.setTextColor(position == positions[level] ? textSelectedColor : textUnSelectedColor);
            return tv;
        }
    }
}
