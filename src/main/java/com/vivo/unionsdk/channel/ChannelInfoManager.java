/*
 * Keeps the app's channel string in a process-wide singleton and answers registered callbacks with
 * it. init loads a stored channel or starts a read through ChannelReader. onReadResult stores and
 * reports the value read and, if callbacks are waiting, has ServerRequest check it. The server's
 * result code sets channelState, and dispatchResult then hands a value to every registered
 * callback on the main thread and empties the list. loaded and requesting keep reads from
 * overlapping.
 */
package com.vivo.unionsdk.channel;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {

    /**
     * The instance is created when this holder class is first initialized, which the JVM does once
     * and under its own lock.
     */
    public static class InstanceHolder {
        private static final ChannelInfoManager instance = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return instance;
        }
    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private Context context;
    /**
     * loaded becomes true once a channel value is known, from storage or from a read; requesting
     * is true while a NetChannelReader read is in flight.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    private AtomicBoolean requesting = new AtomicBoolean(false);
    private String channelInfo;
    /**
     * Follows the last server result code: 2 for code 0, 1 for code 1 (also persisted), 0 for any
     * other code. State 1 also changes what callbacks receive.
     */
    private int channelState = 0;

    private String lastResult = null;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Vector synchronizes each individual call on the list.
     */
    private List<ChannelInfoCallback> channelInfoCallbacks = new Vector<>();

    private ChannelInfoManager() {}

    public String getChannelInfo() {
        return channelInfo;
    }

    /**
     * 手动请求获取渠道信息
     */
    public void loadChannelInfo() {
        // Does nothing once a channel is known, before init has set context, or while a read is
        // running.
        if (!TextUtils.isEmpty(channelInfo)) {
            return;
        }

        if (context == null) {
            return;
        }

        if (requesting.get()) {
            return;
        }

        // Resetting loaded lets onReadResult accept this read rather than log it as a late result.
        loaded.set(false);
        requesting.set(true);
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    public interface ChannelResultCallback {
        void onResult(int resultCode, String result);
    }

    /**
     * Must run before the other methods, since they use context. A stored channel sets loaded and
     * restores channelState. Otherwise ChannelReader is asked, and loaded stays false until
     * onReadResult.
     */
    public void init(Context inputContext) {
        context = inputContext.getApplicationContext();

        channelInfo = AccountStore.getInstance(context).getChannel();
        if (TextUtils.isEmpty(channelInfo)) {
            ChannelReader.requestChannel(context, this);
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 180), StringDecryptor.decrypt2(new byte[]{}, 71));
            loaded.set(true);
            channelState = AccountStore.getInstance(context).getChannelState();
        }
    }

    public void registerCallback(ChannelInfoCallback callback) {
        channelInfoCallbacks.add(callback);
        // Before loading finishes, the callback just waits in the list, and onReadResult starts
        // the server check. After loading, state 1 answers at once, and any other state asks the
        // server again.
        if (loaded.get()) {
            if(1 == channelState) {
                dispatchResult(lastResult);
            } else {
                requestChannelInfo();
            }
        } else {
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 216), StringDecryptor.decrypt2(new byte[]{}, 201));
        }
    }

    private void requestChannelInfo() {
        // With no channel there is no server call; dispatchResult turns the null into "" for the
        // callbacks.
        if (TextUtils.isEmpty(channelInfo)) {
            dispatchResult(null);
            return;
        }
        ServerRequest.sendRequest(context.getPackageName(), channelInfo, new ChannelResultCallback() {
            @Override
            public void onResult(int resultCode, String result) {
                // For example, code 1 sets and persists state 1, so dispatchResult sends the
                // stored channelInfo instead of result. An unexpected code such as 5 resets the
                // state to 0 and reports the code as an event.
                switch (resultCode) {
                    case 0:
                        channelState = 2;
                        break;

                    case 1:
                        channelState = 1;
                        AccountStore.getInstance(context).setChannelState(1);
                        break;

                    default:
                        channelState = 0;
                        PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 50), new String[]{String.valueOf(resultCode)});
                        break;
                }
                dispatchResult(result);
            }
        });
    }

    @Override
    public void onReadResult(String result) {
        // Cleared first so that a later loadChannelInfo can start a new read.
        requesting.set(false);
        String contentMsg = StringDecoder.decode(new byte[]{}, 251) + channelInfoCallbacks.size();
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 93), contentMsg);
        // A result that arrives after loading has finished is only logged, and the stored channel
        // is left unchanged.
        if (loaded.get()) {
            LOG.d(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 251));
            return;
        }
        loaded.set(true);
        channelInfo = result;
        // The value read is saved as is; reportChannelInfo then skips it if it is empty.
        AccountStore.getInstance(context).saveChannel(result);
        reportChannelInfo();
        // The server check runs only when a callback is waiting; otherwise registerCallback starts
        // it later.
        if (channelInfoCallbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    private void reportChannelInfo() {
        // Sends the channel to the server only when it is non-empty and the dynamic client is not
        // standalone.
        if (!TextUtils.isEmpty(channelInfo) && !DynamicClientManager.getInstance().isStandalone()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(channelInfo);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            String contentMsg = StringDecryptor.decrypt2(new byte[]{}, 75) + channelInfo;
            LOG.d(StringDecoder.decode(new byte[]{}, 118), contentMsg);
        }
    }

    private void dispatchResult(final String result) {
        // Nothing is posted when no callback is waiting.
        if (channelInfoCallbacks.size() == 0) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper and reads channelState when it runs, not when it was
                // posted, so a state change in between changes what is sent.
                String sendResult = result == null ? "" : result;
                if (1 == channelState) {
                    sendResult = channelInfo;
                }
                for (int i = 0; i < channelInfoCallbacks.size(); i++) {
                    channelInfoCallbacks.get(i).onReadResult(sendResult);
                }
                // Clearing after notifying means a callback must register again to receive a later
                // result.
                channelInfoCallbacks.clear();
                String resultMsg = StringDecoder.decode(new byte[]{}, 216) + sendResult;
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 155), resultMsg);
            }
        });
    }
}
