/*
 * Exposes the module loader as a ModuleService: init starts the shared ModuleLoader, and
 * addFinishCallback wraps the caller's callback in a ModuleLoader.FinishListener. Because the
 * loader holds only one listener, each call replaces the one registered before.
 */
package app.modules.startup;

import app.registry.services.ModuleService;
import app.core.base.common.service.callback.InitFinishCallback;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class ModuleInitializer implements ModuleService {

    @Override
    public void init(Context context) {
        ModuleLoader.shared().init();
    }

    @Override
    public void addFinishCallback(InitFinishCallback finishListener) {
        ModuleLoader.shared().setFinishListener(new ModuleLoader.FinishListener() {
            @Override
            public void onFinish() {
                // Checked when the finish fires, so registering null installs a listener that does
                // nothing.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }

    @Override
    public void onApplicationCreated(Application app) {
    }
}
