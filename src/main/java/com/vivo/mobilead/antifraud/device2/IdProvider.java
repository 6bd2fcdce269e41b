package com.vivo.mobilead.antifraud.device2;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

// Reads the device's OAID from its maker's service
public abstract class IdProvider {

    public String getId() {
        return readOaid();
    }

    public String readOaid() {
        return "";
    }

    // Reads the id on its own thread; "" when it fails or takes longer than timeoutMs,
    // as a bound service that never connects leaves the reader waiting
    public String getId(long timeoutMs) {
        FutureTask<String> task = new FutureTask<>(this::getId);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        try {
            String id = task.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            task.cancel(true);
            return "";
        }
    }
}
