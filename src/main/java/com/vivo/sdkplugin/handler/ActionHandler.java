/*
 * One step of a handler chain; it receives the context and calls proceed on it to continue.
 */
package com.vivo.sdkplugin.handler;

public interface ActionHandler {
    void execute(ActionContext actionContext);
}
