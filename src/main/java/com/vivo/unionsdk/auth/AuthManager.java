/*
 * Tracks the state of one authentication attempt and chooses which session carries it out.
 * startAuth sets state 2 and calls connect(true). connect cancels any earlier handler, then reads
 * the system SDK version code and checks it against per-channel minimums. It then starts either a
 * PluginClient or a LegacyAuthSession, with this object as listener. onSessionResult stores the
 * result code as the new state through setState. setState passes the state to UnionManager, may
 * show a toast and reports the state.
 */
package com.vivo.unionsdk.auth;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.account.AuthConfig;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.component2.SdkEnvChecker;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class AuthManager implements AuthHandler.AuthListener {
    private Context context;
    /**
     * 1 after construction and 2 while connecting. After that it holds the session's result code,
     * or 5 when connect(false) is called.
     */
    private int state;
    private String appId;
    private AuthHandler sessionHandler;
    private boolean supported;
    private int channelType;

    public AuthManager(Context context, String appId, int channelType) {
        this.supported = false;
        this.state = 1;
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.channelType = channelType;
    }

    public int getState() {
        return this.state;
    }

    public AuthHandler getSessionHandler() {
        return this.sessionHandler;
    }

    public void startAuth() {
        String tag = StringDecryptor.decrypt(new byte[]{}, 167);
        String message = StringDecoder.decode(new byte[]{}, 101);

        // Already authenticating: ignore the repeated request
        if (this.state == 2) {
            // State stays 2 until onSessionResult or connect(false) changes it, so a session that
            // never reports back blocks every later startAuth.
            LOG.w(tag, message);
            return;
        } else {
            this.state = 2;
            this.connect(true);
        }
    }

    private void setState(int state) {
        this.state = state;
        UnionManager.getInstance().onStartupCheck(this.state);
        // The toast appears only for states 3 and 4, and only on non-vivo devices. The report
        // below is sent for every state.
        if ((this.state == 3
                || this.state == 4)
                && !Helpers.isVivoMobile()) {
            String message = StringDecryptor.decrypt(new byte[]{}, 165);
            message = ApiConstants.getMessage(message);
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        String loginKey = StringDecoder.decode(new byte[]{}, 109);
        String loginValue = StringDecoder.decode(new byte[]{}, 175);
        map.put(loginKey, loginValue);
        String stateKey = StringDecoder.decode(new byte[]{}, 255);
        String stateValue = String.valueOf(this.state);
        map.put(stateKey, stateValue);
        PayReporter.reportWithSource(map, this.context, this.channelType, this.context.getPackageName(), null);
    }

    public void connect(boolean checkSystemSdk) {
        String tag = StringDecoder.decode(new byte[]{}, 111);
        String message = StringDecoder.decode(new byte[]{}, 123) + checkSystemSdk;
        LOG.i(tag, message);
        // Skips session creation entirely and moves straight to state 5.
        if (!checkSystemSdk) {
            this.setState(5);
            return;
        }

        // Cancels the previous handler before it is replaced, so two sessions do not report to
        // this listener.
        if (this.sessionHandler != null) {
            this.sessionHandler.cancel();
        }

        String systemSdkPkg = StringDecryptor.decrypt(new byte[]{}, 75);
        int systemSdkVer = Helpers.getAppVersionCode(context, systemSdkPkg);
        // The plugin session needs an installed system SDK of a minimum version per channel
        if (systemSdkVer < 0) {
            supported = false;
        } else {
            if (channelType == 0
                    && systemSdkVer < 9) {
                supported = false;
            } else if (channelType == 2
                    && systemSdkVer < 600) {
                supported = false;
            } else {
                supported = true;
            }
        }
        // For one specific host package, any version below 600 leads to the legacy session,
        // whatever the channel.
        if (this.context.getPackageName().equals(StringDecoder.decode(new byte[]{}, 206)) && systemSdkVer < 600) {
            supported = false;
        }

        if (supported) {
            this.sessionHandler = new PluginClient(context, appId, channelType,
                    systemSdkVer, this);

            SdkEnvChecker.runEnvCheck(this.context);
        } else {
            this.sessionHandler = new LegacyAuthSession(this.context, this.appId,
                    this.channelType, this);

            SdkEnvChecker.runEnvCheck(this.context);
        }
        // The handler is assigned before start. A failing result reported during start therefore
        // nulls the new handler, and a later assignment does not undo that.
        this.sessionHandler.start();
    }

    @Override
    public void onSessionResult(int result) {
        // A non-zero result drops the handler and calls AuthConfig.report, which needs
        // AuthConfig.init to have run. A result of 0 becomes state 0.
        if (result != 0) {
            this.sessionHandler = null;
            AuthConfig.getInstance().report();
        }
        this.setState(result);
    }

}
