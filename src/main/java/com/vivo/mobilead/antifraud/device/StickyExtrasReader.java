/*
 * Fetches the current sticky broadcast for one intent action and copies five integer extras from
 * it into a map under separately decoded keys. The shared context must be set first, and the map
 * comes back empty when the context or the broadcast is missing.
 */
package com.vivo.mobilead.antifraud.device;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * 从粘性广播中读取若干整型附加值
 */
public final class StickyExtrasReader {

    /**
     * 读取粘性广播的整型附加值
     * 
     * @return {@link Map} 附加值的名称到数值的映射，失败时可能为空或不完整
     */
    public static Map<String, Integer> readExtras() {
        Map<String, Integer> extras = new HashMap();
        Context context = ContextHolder.context;

        if (context == null) {
            return extras; // 如果context不存在，直接返回空的Map对象
        }

        int firstExtra;
        int secondExtra;
        int thirdExtra;
        int fourthExtra;
        int fifthExtra;
        try {
            // 以空接收器注册，仅取回当前的粘性广播
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder.decode(new byte[]{}, 70)));

            if (intent == null) {
                return extras; // 如果intent不存在，直接返回空的Map对象
            }

            firstExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 83), 0);
            secondExtra = intent.getIntExtra(StringDecryptor.decrypt2(new byte[]{}, 249), 0);
            // When the intent lacks this extra, the default is 100 rather than the 0 used for the
            // other four.
            thirdExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 132), 100);
            fourthExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 122), 0);
            fifthExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 69), 0);
        } catch (Exception e1) {
            // Nothing has been put yet, so any failure while reading returns an empty map.
            return extras;
        }

        // If a put throws, the entries already added stay and the remaining ones are skipped.
        try {
            extras.put(StringDecoder.decode(new byte[]{}, 44), firstExtra);
            extras.put(StringDecoder.decode(new byte[]{}, 68), secondExtra);
            extras.put(StringDecryptor.decrypt2(new byte[]{}, 126), thirdExtra);
            extras.put(StringDecoder.decode(new byte[]{}, 50), fourthExtra);
            extras.put(StringDecoder.decode(new byte[]{}, 160), fifthExtra);
        } catch (Exception e) {
        }

        return extras;
    }
}
