package com.vivo.mobilead.antifraud.device;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.cache.ReportCallback;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 基于 UID 生成字符串并交给回调的辅助工具类
 */
public final class DeviceIdHelper {

    /**
     * 获取 UID 并生成对应的字符串
     */
    private static String getVersionString() {
        int uid = 0;
        
        // 尝试从命令输出中解析 UID
        try {
            String command = StringDecryptor.decrypt2(new byte[]{43,74,110,116,122,101,75,83,52,73,47,115,119,55,68,86,117,100,47,119,107,47,83,71,54,90,122,115,10}, 155);
            String output = execCommand(command);
            if (!TextUtils.isEmpty(output)) {
                int startIdx = output.lastIndexOf(StringDecoder.decode(
                        new byte[]{}, 108));
                int endIdx = output.lastIndexOf(StringDecryptor.decrypt2(
                        new byte[]{}, 241));
                
                if (startIdx >= 0) {
                    String uidStr = output.substring(startIdx + 4, 
                            endIdx > 0 ? endIdx : output.length()).replaceAll(
                            StringDecryptor.decrypt2(new byte[]{}, 175), "");
                    
                    if (isNumeric(uidStr)) {
                        uid = Integer.valueOf(uidStr);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        
        // 如果失败，使用当前应用的 UID
        if (uid == 0) {
            try {
                Context ctx = ContextHolder.context;
                if (ctx != null) {
                    uid = ctx.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {
            }
        }
        
        if (uid == 0) {
            return null;
        }
        
        return getVersionForUid(uid);
    }
    
    /**
     * 根据 UID 生成字符串
     */
    private static String getVersionForUid(int uid) {
        String versionStr = null;
        
        if (Build.VERSION.SDK_INT > 27) {
            // API 28 及以上直接按 UID 格式化
            int version = uid - 10000;
            versionStr = String.format(Locale.CHINA, 
                    StringDecoder.decode(new byte[]{}, 40), 
                    version);
        } else {
            try {
                // 通过反射读取静态实例并按 UID 查询
                Class<?> holderClass = Class.forName(
                        StringDecoder.decode(new byte[]{}, 71));
                Field instanceField = holderClass.getDeclaredField(
                        StringDecoder.decode(new byte[]{}, 10));
                
                if (!instanceField.isAccessible()) {
                    instanceField.setAccessible(true);
                }
                
                Object instance = instanceField.get(null);
                if (instance == null) {
                    return null;
                }
                
                Class<?> instanceClass = instance.getClass();
                Method lookupMethod = instanceClass.getMethod(
                        StringDecryptor.decrypt2(new byte[]{}, 231), 
                        int.class);
                
                if (lookupMethod != null) {
                    if (!lookupMethod.isAccessible()) {
                        lookupMethod.setAccessible(true);
                    }
                    
                    Object lookupResult = lookupMethod.invoke(instance, uid);
                    if (lookupResult != null) {
                        Field valueField = lookupResult.getClass().getDeclaredField(
                                StringDecoder.decode(new byte[]{}, 213));
                        
                        if (!valueField.isAccessible()) {
                            valueField.setAccessible(true);
                        }
                        
                        return (String) valueField.get(lookupResult);
                    }
                }
            } catch (Exception e) {
                // 反射失败时按 UID 格式化
                versionStr = String.format(Locale.CHINA, 
                        StringDecoder.decode(new byte[]{}, 141), 
                        uid - 10000);
            }
        }
        
        return versionStr;
    }
    
    /**
     * 读取流内容
     */
    private static String readStream(BufferedInputStream stream) {
        byte[] buffer = new byte[512];
        int count = 0;
        StringBuilder result = new StringBuilder();
        
        try {
            do {
                count = stream.read(buffer);
                if (count > 0) {
                    result.append(new String(buffer, 0, count));
                }
            } while (count >= 512);
        } catch (Exception ignored) {
        }
        
        return result.toString();
    }
    
    /**
     * 执行命令
     */
    private static String execCommand(String command) {
        Process process = null;
        BufferedInputStream stream = null;
        
        try {
            process = Runtime.getRuntime().exec(command);
            stream = new BufferedInputStream(process.getInputStream());
            process.waitFor();
            return readStream(stream);
        } catch (Exception e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        
        return null;
    }

    /**
     * 命令输出非空时将生成的字符串交给回调
     */
    public static void reportVersion(ReportCallback callback) {
        try {
            String version = getVersionString();
            if (TextUtils.isEmpty(version)) {
                return;
            }
            
            String result = execCommand(StringDecoder.decode(new byte[]{}, 115));
            if (TextUtils.isEmpty(result)) {
                return;
            }
            
            String[] parts = result.split(StringDecryptor.decrypt2(new byte[]{}, 177));
            if (parts.length <= 0) {
                return;
            }
            
            callback.onVersionReady(version);
        } catch (Exception ignored) {
        }
    }
    
    /**
     * 执行另一条命令，输出非空时将生成的字符串交给回调
     */
    private static void reportVersionFromCommand(ReportCallback callback) {
        try {
            String version = getVersionString();
            if (TextUtils.isEmpty(version)) {
                return;
            }
            
            String result = execCommand(StringDecryptor.decrypt2(new byte[]{}, 34));
            if (TextUtils.isEmpty(result)) {
                return;
            }
            
            String[] parts = result.split(StringDecoder.decode(new byte[]{}, 252));
            if (parts.length <= 0) {
                return;
            }
            
            callback.onVersionReady(version);
        } catch (Exception ignored) {
        }
    }
    
    /**
     * 判断字符串是否为数字
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }
}
