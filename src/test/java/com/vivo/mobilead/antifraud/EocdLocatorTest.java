/*
 * Checks EocdLocator on a zip written with java.util.zip and on a file that is not a zip. findEocd
 * gives the end-of-central-directory record as a buffer paired with its file offset, or null when
 * none is found, and the offsets read from that buffer are checked against the file layout.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.vivo.mobilead.antifraud.zip.EocdLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EocdLocatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsTheEndOfCentralDirectoryBehindAComment() throws Exception {
        File zip = folder.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[1000]);
            out.closeEntry();
            // The archive comment follows the end record, so the locator must search back past it.
            out.setComment("signed by a test");
        }
        try (RandomAccessFile apk = new RandomAccessFile(zip, "r")) {
            Pair<ByteBuffer, Long> eocd = EocdLocator.findEocd(apk);
            // The end record is 22 bytes plus the comment, so with this 16-character comment it
            // starts 38 bytes before the end of the file.
            long offset = zip.length() - 22 - "signed by a test".length();
            assertEquals(offset, (long) eocd.second);
            // The central directory ends exactly where the end record begins, so its offset plus
            // its size must equal that position.
            assertEquals(offset, EocdLocator.getCentralDirectoryOffset(eocd.first)
                    + EocdLocator.getCentralDirectorySize(eocd.first));
            // A small archive written this way has no Zip64 locator before its end record.
            assertFalse(EocdLocator.hasZip64Locator(apk, eocd.second));
        }

        File plain = folder.newFile("b.bin");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            out.write(new byte[100]);
        }
        try (RandomAccessFile file = new RandomAccessFile(plain, "r")) {
            // 100 zero bytes hold no end record signature, so null is expected.
            assertNull(EocdLocator.findEocd(file));
        }
    }
}
