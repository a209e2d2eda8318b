/*
 * Declares an empty public class with no fields, methods or explicit constructors.
 */
package com.app.zzqx.beanBus;

public class RefreshOrderRefund {
}
