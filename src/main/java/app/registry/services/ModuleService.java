/*
 * A module that is initialised with a context, reports its finish through InitFinishCallback, and
 * is told when the application is created.
 */
package app.registry.services;

import android.app.Application;
import android.content.Context;

import app.core.base.common.service.callback.InitFinishCallback;

public interface ModuleService {

    void init(Context context);

    void addFinishCallback(InitFinishCallback finishListener);

    void onApplicationCreated(Application app);
}
