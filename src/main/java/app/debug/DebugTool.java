package app.debug;

import android.app.AlertDialog;
import android.content.Context;

import app.config.remote.SplashConfig;

public class DebugTool {

    // Shows the values of the splash config
    public static void show(Context context) {
        new AlertDialog.Builder(context).setMessage(String.valueOf(SplashConfig.getInstance().getConfigValues())).show();
    }
}
