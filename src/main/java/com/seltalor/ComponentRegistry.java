package com.seltalor;

import app.core.base.module.service.ComponentProvider;
import app.core.base.module.service.api.AccountService;
import app.account.service.AccountServiceImpl;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * 组件注册类
 */
public final class ComponentRegistry implements ComponentProvider {

    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> accountServices = new SparseArray<>();
        accountServices.put(0, new AccountServiceImpl());
        registry.put(AccountService.class, accountServices);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCachesByType() {
        return registry;
    }
}
