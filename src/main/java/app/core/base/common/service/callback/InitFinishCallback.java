/*
 * Gives ModuleLoader.FinishListener this package's callback name, adding no methods.
 */
package app.core.base.common.service.callback;

import app.modules.startup.ModuleLoader;

public interface InitFinishCallback extends ModuleLoader.FinishListener {
}
