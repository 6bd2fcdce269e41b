/*
 * Receives the loaded client from SdkClientLoader, which SdkInitializer.init starts with this task
 * as its callback. When the client is ready, it stores both the delivered client and the loader's
 * own client in the initializer, records the load time in the shared StabilityStats and reports
 * those stats. It then posts an InitFinishedRunnable wrapping an InitFinishedCallback to the UI
 * thread, so completion is signalled there.
 */
package com.vivo.unionsdk.client.loader;

import app.cipher.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.DegradeReporter;
import com.vivo.unionsdk.dynamic.stability.DegradeReporter.StabilityStats;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientInitTask implements SdkClientLoader.LoadCallback
{
    public final SdkInitializer initializer;
    public final SdkClientLoader loader;
    public final StabilityStats stats;
    public final long startTime;
    public final Context context;
    public final String appKey;
    public final VivoConfigInfo configInfo;
    
    public ClientInitTask(final SdkInitializer initializer, final SdkClientLoader loader, final StabilityStats stats, final long startTime, final Context context, final String appKey, final VivoConfigInfo configInfo) {
        this.initializer = initializer;
        this.loader = loader;
        this.stats = stats;
        this.startTime = startTime;
        this.context = context;
        this.appKey = appKey;
        this.configInfo = configInfo;
    }
    
    @Override
    public void onClientReady(final ISdkClient client, final int n) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 18), StringDecryptor.decrypt(new byte[]{}, 187) + client.getClass().getClassLoader());
        // The delivered client becomes sdkClient, while loader.getClient() becomes pluginClient,
        // which is the one initSdk later passes to the init queue.
        SdkInitializer.setSdkClient(this.initializer, client);
        SdkInitializer.setPluginClient(this.initializer, this.loader.getClient());
        this.stats.loadMillis = System.currentTimeMillis() - this.startTime;
        // This fresh timestamp, taken before reporting, is the time base for totalMillis in
        // InitFinishedCallback, so totalMillis does not include loadMillis.
        final long currentTimeMillis = System.currentTimeMillis();
        DegradeReporter.report(this.context, n, this.stats);
        final InitFinishedCallback initFinishedCallback = new InitFinishedCallback(this, currentTimeMillis);
        ThreadUtils.runOnUiThread(new InitFinishedRunnable(this, initFinishedCallback));
    }
}
