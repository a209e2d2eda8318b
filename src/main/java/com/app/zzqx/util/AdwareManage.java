/*
 * Fetches ads for one position from adware/get_list and keeps the grouped result so later lookups
 * can turn the first ad of a group into a forum list item. getForumHotListBeanByAdware returns
 * null until an apiAdwareGetList response has arrived, because the map starts empty and is
 * replaced only in the response callback.
 */
package com.app.zzqx.util;

import com.app.zzqx.bean.AdwareBean;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.ForumHotListBean;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 广告位的广告：按位置取，结果按广告位分组
 */
public class AdwareManage {

    /**
     * Keyed by ad slot; each response replaces the whole map, so groups from an earlier request do
     * not carry over.
     */
    private Map<String, List<AdwareBean>> adwares = new HashMap<>();

    /**
     * 取 position 位置的广告，请求失败时也回调（为空）
     */
    public void apiAdwareGetList(String position, Consumer<Map<String, List<AdwareBean>>> done) {
        Map<Object, Object> map = new HashMap<>();
        map.put("position", position);
        RxHtpp.INSTANCE.rxPost("adware/get_list", map, new HtppCallBack<Map<String, List<AdwareBean>>>() {
            @Override
            public BaseBean<Map<String, List<AdwareBean>>> onTransition(String json) {
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<Map<String, List<AdwareBean>>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<Map<String, List<AdwareBean>>> info) {
                // A failed response or null data gives an empty map, so the callback always
                // receives a non-null map and lookups afterwards return null.
                adwares = info.isSuccessful() && info.getData() != null ? info.getData() : new HashMap<>();
                try {
                    done.accept(adwares);
                } catch (Exception e) {
                    // accept may throw a checked exception; it is rethrown unchecked inside the
                    // HTTP callback.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * 论坛列表里的广告：取 key 广告位的第一个广告，没有时为 null
     */
    public ForumHotListBean getForumHotListBeanByAdware(String key) {
        List<AdwareBean> list = adwares.get(key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        ForumHotListBean bean = new ForumHotListBean();
        // Item type 2 marks the list row as an ad; only the first ad's image path and link are
        // copied.
        bean.setItemType(2);
        bean.setPath_value(list.get(0).getPath_value());
        bean.setUrl(list.get(0).getUrl());
        return bean;
    }
}
