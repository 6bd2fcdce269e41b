/*
 * Implements AccountManager by forwarding each call to a differently named method on the
 * StartupDialog singleton. setEnabled passes its flag through to checkVersion.
 */
package app.service;

import app.startup.dialog.StartupDialog;
import sdk.game.common.support.service.api.AccountManager;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AppServiceImpl implements AccountManager {

    @Override
    public void setEnabled(boolean enabled) {
        StartupDialog.getInstance().checkVersion(enabled);
    }

    @Override
    public void disableAll() {
        StartupDialog.getInstance().updateLayoutParams();
    }

    @Override
    public void enableHardwareAccel() {
        // Below API 17 the call does nothing.
        if (Build.VERSION.SDK_INT >= 17) {
            StartupDialog.getInstance().showDialog();
        }
    }
}
