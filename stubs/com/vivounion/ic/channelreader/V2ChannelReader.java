// Stand-in for the vendor's channel-reader library: reads the channel from an ID-value pair of the APK signing block.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class V2ChannelReader {

    static final int CHANNEL_ID = 0x4c4e4843;

    static String channelPair(RandomAccessFile apk) throws Exception {
        long cdOffset = V1ChannelReader.endOfCentralDirectory(apk)[0];
        if (cdOffset < 32) {
            return null;
        }
        byte[] footer = new byte[24];
        apk.seek(cdOffset - 24);
        apk.readFully(footer);
        if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) {
            return null;
        }
        long size = ByteBuffer.wrap(footer, 0, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
        byte[] pairs = new byte[(int) (size - 24)];
        apk.seek(cdOffset - size);
        apk.readFully(pairs);
        ByteBuffer buffer = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= 12) {
            int length = (int) buffer.getLong();
            int id = buffer.getInt();
            if (id == CHANNEL_ID) {
                return new String(pairs, buffer.position(), length - 4, StandardCharsets.UTF_8);
            }
            buffer.position(buffer.position() + length - 4);
        }
        return null;
    }

    public static ChannalInfo readChannl(File file, String packageName) {
        try (RandomAccessFile apk = new RandomAccessFile(file, "r")) {
            return new ChannalInfo(channelPair(apk), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
