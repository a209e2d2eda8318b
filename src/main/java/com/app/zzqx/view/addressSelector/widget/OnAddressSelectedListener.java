/*
 * Declares the one callback through which a caller receives the picked address, one region object
 * per level.
 */
package com.app.zzqx.view.addressSelector.widget;

import com.lljjcoder.bean.CustomCityData;

/**
 * 地址选好后回调：省、市、县（区）、街道（只选三级时为 null）
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(CustomCityData province, CustomCityData city, CustomCityData county, CustomCityData street);
}
