/*
 * Runs as a SafetyTask that starts SDK initialization: it gets the init queue, SDK client and
 * config params from the task's initializer through SdkInitializer's static accessors. It then
 * calls init with the task's context, app key, this callback and the init callback from the task's
 * config info.
 */
package com.vivo.unionsdk.client.loader;

import com.vivo.unionsdk.utils.SafetyTask;

public class InitFinishedRunnable extends SafetyTask {

    private final ClientInitTask task;
    private final InitFinishedCallback callback;

    public InitFinishedRunnable(ClientInitTask task, InitFinishedCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void doTask() {
        SdkInitializer.getInitQueue(task.initializer).init(SdkInitializer.getSdkClient(task.initializer), task.context,
                task.appKey, SdkInitializer.getConfigParams(task.initializer), callback, task.configInfo.getInitCallback());
    }
}
