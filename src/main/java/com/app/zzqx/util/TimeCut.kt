/*
 * Formats timestamps and prices for display.
 */
package com.app.zzqx.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间和价格的显示
 */
object TimeCut {

    /**
     * 秒级时间戳转为 yyyy-MM-dd HH:mm
     */
    fun cut(seconds: Long): String {
        // Seconds are multiplied to milliseconds, and the time is shown in the device's default
        // time zone.
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(seconds * 1000L))
    }

    /**
     * 价格保留两位小数
     */
    fun toPrice(price: Double): String {
        return String.format(Locale.CHINA, "%.2f", price)
    }
}
