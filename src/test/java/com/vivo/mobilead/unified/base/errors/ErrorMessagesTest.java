package com.vivo.mobilead.unified.base.errors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {

    // With the hidden prefixes and messages empty, codes keep their value and callers' messages stand
    @Test
    public void codesMapAndMessagesFallBackToTheCallers() {
        assertEquals(20001, ErrorMessages.getErrorCode(20001));
        assertEquals(-1, ErrorMessages.mapCode(-1));
        assertEquals("no ad", ErrorMessages.getMessageOrDefault(20001, "no ad"));
        assertEquals("no ad", ErrorMessages.getMessageOrDefault(7, "no ad"));
    }
}
