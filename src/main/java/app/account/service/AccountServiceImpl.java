/*
 * Service implementation that passes non-null callback registrations to the shared AccountManager,
 * where they wait for a token dispatch.
 */
package app.account.service;

import app.account.login.AccountManager;
import app.registry.services.ResponseCache;
import app.sdk.callback.status.ResultCallback;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AccountServiceImpl implements ResponseCache {

    @Override
    public void register(ResultCallback callback) {
        if (callback == null) return;
        AccountManager.getInstance().addCallback(callback);
    }
}
