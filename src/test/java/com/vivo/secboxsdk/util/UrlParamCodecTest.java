/*
 * Checks UrlParamCodec and Digest on the paths they take when their separators, charset and digest
 * algorithm are not usable. Parsing still splits input and rejects a repeated key, encoding
 * throws, and every digest, of a file, a directory or raw bytes, comes back as an empty string.
 */
package com.vivo.secboxsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.Collections;

// The separators, charset and digest algorithm are hidden strings: these are the paths they leave
@RunWith(RobolectricTestRunner.class)
public class UrlParamCodecTest {

    @Test
    public void parsingRefusesARepeatedKeyAndDigestsEndEmptyWithoutTheirAlgorithm() throws Exception {
        // Empty input gives an empty map, not null.
        assertTrue(UrlParamCodec.parseParams("").isEmpty());
        // '?ab' gives two entries, while '?aa', whose two keys are the same, gives null rather
        // than a map.
        assertEquals(2, UrlParamCodec.parseParams("?ab").size());
        assertNull(UrlParamCodec.parseParams("?aa"));
        try {
            // Encoding fails with UnsupportedEncodingException and no result.
            UrlParamCodec.encodeParams(Collections.singletonMap("a", "1"));
            throw new AssertionError("encoded without a charset");
        } catch (UnsupportedEncodingException expected) {
        }

        // A three-byte temp file, so the empty digest is not the result of an empty file.
        File file = File.createTempFile("digest", ".bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertEquals("", Digest.fileDigest(file));
        // The directory that holds the file also gives an empty digest, not an exception.
        assertEquals("", Digest.fileDigest(file.getParentFile()));
        assertEquals("", Digest.bytesDigest(new byte[]{1, 2, 3}));
    }
}
