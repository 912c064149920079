package com.wa.sdk.common.utils;

import com.wa.sdk.WAConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes a bean's own instance fields by name through reflection.
 */
public final class BeanRefUtil {

    /**
     * @return each instance field's name mapped to its value in the bean.
     */
    public static Map<String, Object> getFieldValueMap(Object bean) {
        Map<String, Object> fieldMap = new HashMap<>();
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                fieldMap.put(field.getName(), field.get(bean));
            } catch (IllegalAccessException e) {
                LogUtil.e(WAConstants.TAG, "Read field " + field.getName() + " error: " + LogUtil.getStackTrace(e));
            }
        }
        return fieldMap;
    }

    /**
     * Sets each instance field whose name has a value in the map. Null values are skipped, and a
     * number is fitted to the field's type (JSON gives an Integer for a small long, for example).
     * A value that the field can't take is logged and skipped.
     */
    public static void setFieldValues(Object bean, Map<String, Object> valueMap) {
        for (Field field : bean.getClass().getDeclaredFields()) {
            Object value = valueMap.get(field.getName());
            if (null == value || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(bean, value instanceof Number ? fitNumber((Number) value, field.getType()) : value);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                LogUtil.e(WAConstants.TAG, "Set field " + field.getName() + " error: " + LogUtil.getStackTrace(e));
            }
        }
    }

    private static Object fitNumber(Number number, Class<?> type) {
        if (long.class == type || Long.class == type) {
            return number.longValue();
        } else if (int.class == type || Integer.class == type) {
            return number.intValue();
        } else if (double.class == type || Double.class == type) {
            return number.doubleValue();
        } else if (float.class == type || Float.class == type) {
            return number.floatValue();
        }
        return number;
    }

    private BeanRefUtil() {}
}
