// Stand-in for the vendor's channel-reader library: picks how the APK carries its channel.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;

public class ChannelReaderUtil {

    public static int getMode(File file, String packageName) {
        try (RandomAccessFile apk = new RandomAccessFile(file, "r")) {
            if (V2ChannelReader.channelPair(apk) != null) {
                return 2;
            }
            return V1ChannelReader.endOfCentralDirectory(apk)[2] > 0 ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static ChannalInfo readChannel(File file, String packageName) {
        return getMode(file, packageName) == 2 ? V2ChannelReader.readChannl(file, packageName)
                : V1ChannelReader.readChannel(file, packageName);
    }
}
