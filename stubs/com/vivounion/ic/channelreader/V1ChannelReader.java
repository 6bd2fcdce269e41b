// Stand-in for the vendor's channel-reader library: reads the channel from the APK's zip comment.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class V1ChannelReader {

    static long[] endOfCentralDirectory(RandomAccessFile apk) throws Exception {
        long length = apk.length();
        for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xffff); pos--) {
            apk.seek(pos);
            if (Integer.reverseBytes(apk.readInt()) == 0x06054b50) {
                apk.seek(pos + 16);
                long cdOffset = Integer.toUnsignedLong(Integer.reverseBytes(apk.readInt()));
                int commentLength = Short.toUnsignedInt(Short.reverseBytes(apk.readShort()));
                return new long[]{cdOffset, pos + 22, commentLength};
            }
        }
        throw new IllegalArgumentException("not a zip: no end of central directory");
    }

    public static ChannalInfo readChannel(File file, String packageName) {
        try (RandomAccessFile apk = new RandomAccessFile(file, "r")) {
            long[] eocd = endOfCentralDirectory(apk);
            byte[] comment = new byte[(int) eocd[2]];
            apk.seek(eocd[1]);
            apk.readFully(comment);
            return new ChannalInfo(new String(comment, StandardCharsets.UTF_8).trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
