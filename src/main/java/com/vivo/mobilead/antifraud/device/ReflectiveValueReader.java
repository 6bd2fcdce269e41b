package com.vivo.mobilead.antifraud.device;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.antifraud.codec.StringCodec;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通过反射读取一组键对应的值
 */
public final class ReflectiveValueReader {

    /**
     * 读取各键的值，只保留非空结果
     */
    public static HashMap<String, String> readValues() {
        HashMap<String, String> values = new HashMap<>();
        
        try {
            // 通过反射加载目标类
            Class<?> targetClass = Context.class.getClassLoader()
                    .loadClass(StringCodec.unhideText(
                            StringDecoder.decode(new byte[]{}, 157)));
            
            Method lookupMethod = targetClass.getMethod(
                    StringCodec.unhideText(StringDecryptor.decrypt2(new byte[]{}, 175)),
                    String.class);
            lookupMethod.setAccessible(true);
            
            // 读取指定键的值
            List<String> targetKeys = new ArrayList<>();
            targetKeys.add(StringCodec.unhideText(StringDecryptor.decrypt2(new byte[]{}, 104)));
            targetKeys.add(StringCodec.unhideText(StringDecoder.decode(new byte[]{}, 163)));
            targetKeys.add(StringCodec.unhideText(StringDecoder.decode(new byte[]{}, 11)));
            targetKeys.add(StringCodec.unhideText(StringDecryptor.decrypt2(new byte[]{}, 166)));
            
            for (String key : targetKeys) {
                String value = (String) lookupMethod.invoke(targetClass, key);
                if (value != null && !value.isEmpty()) {
                    values.put(key, value);
                }
            }
            
        } catch (Exception ignored) {
        }
        
        return values;
    }
}
