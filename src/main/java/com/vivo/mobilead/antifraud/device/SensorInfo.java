package com.vivo.mobilead.antifraud.device;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 传感器信息管理类
 */
public final class SensorInfo {

    /**
     * 获取传感器类型与厂商列表
     * @return 每项为传感器类型、分隔符和厂商拼接的字符串
     */
    public static List<String> getSensorTypes() {
        List<String> sensorTypes = new ArrayList<>();
        try {
            // 获取 SensorManager
            Context context = ContextHolder.context;
            if (context != null) {
                SensorManager sensorManager = (SensorManager) 
                        context.getSystemService(
                                StringDecoder.decode(new byte[]{}, 57));
                
                List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
                
                // 遍历所有传感器
                for (Sensor sensor : sensors) {
                    String sensorInfo = sensor.getType() + 
                            StringDecryptor.decrypt2(new byte[]{}, 152) +
                            sensor.getVendor();
                    sensorTypes.add(sensorInfo);
                }
            }
        } catch (Exception ignored) {
        }
        return sensorTypes;
    }
}
