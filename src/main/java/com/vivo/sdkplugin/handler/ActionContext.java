/*
 * Lets a handler hand control to the next step of a chain; SdkContext implements it by running its
 * next handler.
 */
package com.vivo.sdkplugin.handler;

public interface ActionContext {
    void proceed();
}
