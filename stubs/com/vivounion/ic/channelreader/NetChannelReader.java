// Stand-in for the vendor's channel-reader library: the on-request read, served from the installed APK.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class NetChannelReader {

    public static void getChannelInfo(final Context context, final String packageName, final ChannelInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChannalInfo info = ChannelReaderUtil.readChannel(new File(context.getApplicationInfo().sourceDir), packageName);
                callback.onReadResult(info.isRight() ? info.getChannel() : "");
            }
        }).start();
    }
}
