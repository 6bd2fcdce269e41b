package com.reyun.tracking.utils;

/**
 * Stand-in for the Reyun attribution SDK's listener of an install's attribution (status, JSON).
 */
public interface IAttributionQueryListener {
    void onComplete(int status, String json);
}
