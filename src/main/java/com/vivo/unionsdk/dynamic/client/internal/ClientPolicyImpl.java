/*
 * IClientPolicy that supplies two kinds of ISdkClient: a UnionSdkImpl on the degrade path and a
 * DefaultSdkClient on the normal path.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.client.DefaultSdkClient;
import com.vivo.unionsdk.client.UnionSdkImpl;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

public class ClientPolicyImpl implements IClientPolicy {

    @Override
    public ISdkClient createDegradeClient(Context context) {
        // The degrade path builds its client without touching StateDispatcher or the context.
        return new UnionSdkImpl();
    }

    @Override
    public ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activityInfos, int source) {
        // StateDispatcher is initialized with the context and the activity states before the
        // client is created, so the dispatcher is set up by the time the caller gets the client.
        StateDispatcher.getInstance().init(context, activityInfos);
        return new DefaultSdkClient();
    }
}
