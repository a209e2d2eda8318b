package com.app.zzqx.beanBus;

/**
 * 刷新购物车
 */
public class RefreshCart {
}
