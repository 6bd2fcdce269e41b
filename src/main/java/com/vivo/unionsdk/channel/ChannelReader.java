/*
 * Reads the app's channel identifier from its own installed APK on a worker thread and hands it to
 * a callback. requestChannel wraps the context, its package name and the callback into a
 * ChannelReadTask and schedules it. The task finds the APK through the package manager and picks a
 * reader by the mode that ChannelReaderUtil reports. It then delivers either the channel string or
 * an empty string.
 */
package com.vivo.unionsdk.channel;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.account.StartupHelper;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReader {

    /**
     * 获取渠道号
     * @param context Context
     * @param callback 获取到渠道号后回调此接口
     */
    public static void requestChannel(Context context, ChannelInfoCallback callback) {
        // Returns at once, and the callback fires later from the worker thread.
        // context.getPackageName() runs here, so a null context throws on the calling thread
        // before anything is scheduled.
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask extends SafetyTask {

        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;
        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // Without a callback there is nowhere to deliver a result, so the APK is not read at
            // all.
            if (this.callback == null) {
                return;
            }
            try {
                String channel;
                // sourceDir is the path of the installed base APK. getApplicationInfo throws
                // NameNotFoundException for an unknown package, and the catch below turns that
                // into an empty result.
                File apkFile = new File(context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir);
                int mode = ChannelReaderUtil.getMode(apkFile, packageName);
                ChannalInfo channalInfo = ChannelReaderUtil.readChannel(apkFile, packageName);
                // Modes 1 and 2 replace the generic result with the matching reader's result. Any
                // other mode keeps what readChannel returned above.
                if (mode == 1) {
                    channalInfo = V1ChannelReader.readChannel(apkFile, packageName);
                } else if(mode == 2) {
                    channalInfo = V2ChannelReader.readChannl(apkFile, packageName);
                }
                // An invalid result is reported as empty only while StartupHelper is enabled. When
                // it is disabled, getChannel is used below even on an invalid result.
                if (!channalInfo.isRight() && StartupHelper.getInstance().isEnabled()) {
                    if (channalInfo.mException != null) {
                        LOG.i(StringDecryptor.decrypt(new byte[]{}, 229),
                                StringDecryptor.decrypt(new byte[]{}, 191), channalInfo.mException);
                    } else {
                        LOG.i(StringDecryptor.decrypt(new byte[]{}, 44),
                                StringDecoder.decode(new byte[]{}, 50));
                    }
                    // A missing channel reaches the caller as an empty string, not null.
                    this.callback.onReadResult("");
                    return;
                }
                channel = channalInfo.getChannel();
                LOG.i(StringDecryptor.decrypt(new byte[]{}, 102),
                        StringDecoder.decode(new byte[]{}, 185) + channel);
                this.callback.onReadResult(channel);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 247),
                        StringDecryptor.decrypt(new byte[]{}, 100), e);
                this.callback.onReadResult("");
            }
        }
    }
}
