/*
 * Reads the static fields of one reflectively named class and keeps those whose lowercased names
 * appear in an allow-list string, as text keyed by that lowercase name. When asked, it first
 * stores one separately named field under its own key, then uses a second allow-list.
 */
package com.vivo.mobilead.antifraud.device;

import app.cipher.StringDecryptor;
import com.vivo.mobilead.antifraud.codec.ReflectUtils;
import com.vivo.mobilead.antifraud.codec.StringCodec;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 通过反射读取某个类的静态字段
 */
public final class StaticFieldReader {

    /**
     * 收集类中名称在允许列表内的静态字段值
     * 
     * @param withExtraField 是否额外读取单独指定的字段，并选用另一份允许列表
     * @return 字段名（小写）到字段值的映射
     */
    public static HashMap<String, String> collectStaticFields(boolean withExtraField) {
        HashMap<String, String> infoMap = new HashMap<>();
        
        try {
            // 获取目标类的所有字段
            String className = StringCodec.unhideText(StringDecryptor.decrypt2(new byte[]{}, 96));
            Field[] fields = ReflectUtils.getFields(className);
            String fieldNames;

            if (withExtraField) {
                try {
                    // A failure while reading the extra field is swallowed here, so the allow-list
                    // matching below still runs.
                    String key = StringCodec.unhideText(StringDecryptor.decrypt2(new byte[]{}, 66));
                    Object extraValue = ReflectUtils.getFieldValue(className, key);
                    if (extraValue != null) {
                        String extraKey = StringCodec.unhideText(StringDecryptor.decrypt2(new byte[]{}, 38));
                        // This entry is stored before the loop, so a matching field with the same
                        // lowercase name overwrites it.
                        infoMap.put(extraKey, extraValue.toString());
                    }
                } catch (Throwable ignored) {
                    // 忽略异常
                }
                fieldNames = StringCodec.unhideText(StringDecryptor.decrypt2(new byte[]{}, 62));
            } else {
                fieldNames = StringCodec.unhideText(StringDecryptor.decrypt2(new byte[]{}, 61));
            }
            
            // 遍历所有字段，只收集名称在允许列表中的字段
            for (Field field : fields) {
                field.setAccessible(true);
                String fieldName = field.getName().toLowerCase();
                
                // contains is a substring test, so a name also matches when it appears inside a
                // longer entry.
                if (fieldNames.contains(fieldName)) {
                    Object value = field.get(null);
                    // A null value makes toString throw, and the outer catch ends the loop with
                    // only the fields read so far.
                    infoMap.put(fieldName, value.toString());
                }
            }
        } catch (Exception ignored) {
            // 忽略异常
        }
        
        return infoMap;
    }
}
