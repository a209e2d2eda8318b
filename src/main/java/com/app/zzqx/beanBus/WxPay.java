/*
 * Declares an empty public class; it holds no fields, methods or state.
 */
package com.app.zzqx.beanBus;

public class WxPay {
}
