/*
 * Turns an object's own non-static fields into a map of field name to value, for use as request
 * parameters. Fields holding null are left out. Inherited fields are not read, and a field that
 * cannot be read is logged and skipped.
 */
package com.app.zzqx.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 对象转请求参数
 */
public class AppMapUtil {

    /**
     * 对象的字段名和值放进 map，值为 null 的字段不放
     */
    public static HashMap<Object, Object> getObjectToMap(Object bean) {
        HashMap<Object, Object> map = new HashMap<>();
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(bean);
                if (value != null) {
                    map.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
