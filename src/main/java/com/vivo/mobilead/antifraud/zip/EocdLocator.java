/*
 * Finds the ZIP End of Central Directory record at the tail of an APK and reads its fields.
 * findEocd first reads only the last 22 bytes, the size of a record with no comment. If that
 * fails, it retries with room for the largest 65535-byte comment, and findEocdOffset picks the
 * record whose comment ends exactly at the end of the file. The result is a little-endian slice
 * starting at the record, plus the record's absolute file offset, which the central directory
 * getters and hasZip64Locator take as input.
 */
package com.vivo.mobilead.antifraud.zip;

import app.cipher.StringDecoder;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 反作弊 - EOCD 解析工具
 */
public final class EocdLocator {
    private static final int CD_SIZE_OFFSET = 12;
    private static final int CD_OFFSET_OFFSET = 16;

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int LOCATOR_SIGNATURE = 0x504b0607;
    private static final int MAX_COMMENT_SIZE = 0xffff;
    private static final int LOCATOR_SIZE = 20;
    private static final int MIN_EOCD_SIZE = 22;

    
    /**
     * Masks to an unsigned value: bytes FF FF FF FF read as int -1 and return 4294967295.
     */
    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffl;
    }

    
    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile apk) throws IOException {
        if (apk.length() < MIN_EOCD_SIZE) {
            return null;
        } else {
            Pair<ByteBuffer, Long> pair = searchEocd(apk, 0);
            if (pair != null) {
                return pair;
            } else {
                return searchEocd(apk, MAX_COMMENT_SIZE);
            }
        }
    }

    private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile apk, int maxComment) throws IOException {
        if (maxComment >= 0 && maxComment <= MAX_COMMENT_SIZE) {
            long fileLength = apk.length();
            if (fileLength < MIN_EOCD_SIZE) {
                return null;
            } else {
                // Clamped so the buffer never exceeds the file: for a 1000-byte file and
                // maxComment 65535, size is 978 and all 1000 bytes are read from offset 0.
                int size = (int)Math.min((long)maxComment, fileLength - (long)MIN_EOCD_SIZE);
                ByteBuffer buffer = ByteBuffer.allocate(MIN_EOCD_SIZE + size);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                long bufOffset = fileLength - (long)buffer.capacity();
                apk.seek(bufOffset);
                apk.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
                int eocdOffset = findEocdOffset(buffer);
                if (eocdOffset == -1) {
                    return null;
                } else {
                    ((Buffer) buffer).position(eocdOffset);
                    ByteBuffer eocd = buffer.slice();
                    // A slice starts in big-endian order, so the order is set again; otherwise the
                    // getters' little-endian check would throw.
                    eocd.order(ByteOrder.LITTLE_ENDIAN);
                    return Pair.create(eocd, bufOffset + (long)eocdOffset);
                }
            }
        } else {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode(new byte[]{}, 115)).append(maxComment).toString());
        }
    }

    public static final boolean hasZip64Locator(RandomAccessFile apk, long endOfCentralDir) throws IOException {
        long offset = endOfCentralDir - LOCATOR_SIZE;
        if (offset < 0) {
            return false;
        }

        apk.seek(offset);

        // RandomAccessFile.readInt is big-endian, so LOCATOR_SIGNATURE holds the byte-swapped form
        // of the little-endian ZIP64 locator signature. The read also moves the file pointer.
        int signature = apk.readInt();

        return signature == LOCATOR_SIGNATURE;
    }


    /**
     * Tries each comment length i from 0 upward and accepts a signature at capacity-22-i only if
     * its comment-length field equals i; with a 100-byte buffer, a 5-byte comment puts the record
     * at 73. Signature bytes inside a comment fail the length test, and the first match is the
     * record nearest the end.
     */
    private static int findEocdOffset(ByteBuffer buffer) {
        checkByteOrderLittleEndian(buffer);
        int capacity = buffer.capacity();
        if (capacity < MIN_EOCD_SIZE) {
            return -1;
        }

        int maxCommentLength = capacity - MIN_EOCD_SIZE;
        int maxSpaceSize = Math.min(maxCommentLength, MAX_COMMENT_SIZE);
        for (int i = 0; i <= maxSpaceSize; i++) {
            // eocd头存放的是comment的长度，-i是往前推，判断comment的长度是否为i
            int eocdOffset = maxCommentLength - i;
            if (buffer.getInt(eocdOffset) == EOCD_SIGNATURE) {
                int commentLength = readUnsignedShort(buffer, eocdOffset + COMMENT_LENGTH_OFFSET);

                if (commentLength == i) {
                    return eocdOffset;
                }
            }
        }

        return -1;
    }

    private static void checkByteOrderLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 105));
        }
    }
    /**
     * Expects the slice from findEocd, whose position marks the record start, and reads the 32-bit
     * size field as unsigned.
     */
    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkByteOrderLittleEndian(eocd);

        int position = eocd.position();
        return readUnsignedInt(eocd, position + CD_SIZE_OFFSET);
    }

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkByteOrderLittleEndian(eocd);

        int position = eocd.position();
        return readUnsignedInt(eocd, position + CD_OFFSET_OFFSET);
    }
}
