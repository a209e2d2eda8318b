/*
 * Maps one shopping cart row from JSON and adds two things the server does not compute: a select
 * flag for the UI and getSpecNameDec, which parses the sku_spec_format JSON text into
 * GoodsSpecFormatValueBean items and joins their value names.
 */
package com.app.zzqx.bean;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 购物车 cart/lists 的一行；select 为界面上的选中状态
 */
public class MallCartBean {

    private String cart_id;
    private String sku_id;
    private String sku_name;
    private String sku_image;
    private String price;
    /**
     * num is a string with a setter, so a quantity change updates this row in place.
     */
    private String num;
    /** 所选规格，json：[{spec_id, spec_name, spec_value_id, spec_value_name, image}]，无规格时为空 */
    private String sku_spec_format;
    private boolean select;

    public String getCart_id() {
        return cart_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getSku_image() {
        return sku_image;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 规格说明，如 "红色 500g"；无规格时为空
     */
    public String getSpecNameDec() {
        if (StringUtils.isEmpty(sku_spec_format)) {
            return "";
        }
        // Parsed on every call with nothing cached, so each call reads the JSON text again.
        List<GoodsSpecFormatValueBean> list = GsonUtils.fromJson(sku_spec_format, new TypeToken<List<GoodsSpecFormatValueBean>>() {
        }.getType());
        StringBuilder sb = new StringBuilder();
        for (GoodsSpecFormatValueBean bean : list) {
            // A space goes only between names:
            // [{"spec_value_name":"Red"},{"spec_value_name":"500g"}] gives "Red 500g", with no
            // leading or trailing space.
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(bean.getSpec_value_name());
        }
        return sb.toString();
    }
}
