package com.vivo.mobilead.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parsers on replies the test builds. Their JSON keys are hidden strings (all ""), so the result code
 * and the ad list stand under one key: a reply with code 1 has no list to parse.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    private static int errorCode(ResponseParser parser, JSONObject reply) throws Exception {
        try {
            parser.parseResponse(reply);
        } catch (RequestException e) {
            return e.getErrorCode();
        }
        fail("no RequestException");
        return 0;
    }

    @Test
    public void serverErrorCodesBecomeRequestExceptions() throws Exception {
        assertEquals(20001, errorCode(new AdListParser(2, 0), new JSONObject().put("", 20001)));
        assertEquals(4, errorCode(new SingleAdParser(), new JSONObject().put("", 4)));
    }

    @Test
    public void successWithoutAListFailsAndAnEmptyReplyIsRefused() throws Exception {
        assertEquals(402121, errorCode(new AdListParser(2, 0), new JSONObject().put("", 1)));
        assertEquals(402123, errorCode(new AdListParser(2, 0), null));
        assertNull(new SingleAdParser().parseResponse(new JSONObject().put("", 1)));
    }
}
