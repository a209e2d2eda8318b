package com.app.zzqx.beanBus;

/**
 * 刷新订单
 */
public class RefreshOrder {
}
