/*
 * Keeps one shared, class-level table from service interface classes to SparseArrays of
 * implementation instances. The static block fills the table once, when the class is first
 * initialised. Each of the four entries holds a single instance at index 0. Callers reach the
 * table through the ObjectCache method getCachesByType.
 */
package com.seltalor;

import app.registry.ObjectCache;
import app.registry.services.AccountManager;
import app.registry.services.AdReportListener;
import app.registry.services.ModuleService;
import app.registry.services.ResponseCache;
import app.account.service.AccountServiceImpl;
import app.analytics.bridge.AnalyticsServiceImpl;
import app.modules.startup.ModuleInitializer;
import app.service.AppServiceImpl;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * 组件注册类
 */
public final class ComponentRegistry implements ObjectCache {

    /**
     * Keys are the interface classes; each SparseArray maps an int index to an instance. Only
     * index 0 is filled, and the pairings stand exactly as put below.
     */
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> accountServices = new SparseArray<>();
        accountServices.put(0, new AccountServiceImpl());
        registry.put(ResponseCache.class, accountServices);
        SparseArray<Object> moduleServices = new SparseArray<>();
        moduleServices.put(0, new ModuleInitializer());
        registry.put(ModuleService.class, moduleServices);
        SparseArray<Object> reportServices = new SparseArray<>();
        reportServices.put(0, new AnalyticsServiceImpl());
        registry.put(AdReportListener.class, reportServices);
        SparseArray<Object> appServices = new SparseArray<>();
        appServices.put(0, new AppServiceImpl());
        registry.put(AccountManager.class, appServices);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCachesByType() {
        // Returns the live static map itself, so changes made through it are seen by every later
        // caller.
        return registry;
    }
}
