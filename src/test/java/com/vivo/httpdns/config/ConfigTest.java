/*
 * Runs Config through ConfigParseTask with two server answers, saves it with apply, then reads it
 * back in a new Config of the same name to check the values survive. A second test stores
 * cacheTime as a long and checks that readAll still returns it as an int. The prefs file name is
 * "httpdns_config" plus the constructor's name, as "httpdns_configlong" for the name "long" shows.
 */
package com.vivo.httpdns.config;

import static org.junit.Assert.assertEquals;

import com.vivo.httpdns.f.config.ConfigFetchTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config server's answer (its field names are hidden strings, given as "" by the stand-in
 * decoder) fills the config, which is kept across starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void acceptedAnswerFillsTheConfigWhichIsKeptAcrossStarts() throws Exception {
        Config config = new Config(RuntimeEnvironment.getApplication(), "app");
        // Stored values are read before any parse, as at a real start.
        config.readAll();

        // An answer holding a single number sets shouldShiftServer to true and leaves the provider
        // at 0.
        new ConfigFetchTask.ConfigParseTask(new JSONObject("{\"\": 5}"), config).run();
        assertEquals(true, config.shouldShiftServer());
        assertEquals(0, config.getProvider());

        // An array of objects sets the provider to 3 and shouldShiftServer back to false.
        new ConfigFetchTask.ConfigParseTask(new JSONObject("{\"\": [{\"\": 3}]}"), config).run();
        assertEquals(false, config.shouldShiftServer());
        assertEquals(3, config.getProvider());
        // apply writes the values that the restarted Config reads back.
        config.apply();

        Config restarted = new Config(RuntimeEnvironment.getApplication(), "app");
        restarted.readAll();
        assertEquals(3, restarted.getProvider());
        // cacheTime also reads 3, from the same parsed answer.
        assertEquals(3, restarted.getCacheTime());
        assertEquals(false, restarted.isForbiden());
    }

    @Test
    public void anIntSettingStoredAsALongIsStillRead() {
        // Written with putLong and commit, so the long is stored before Config reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("httpdns_configlong", 0)
                .edit().putLong("cacheTime", 7L).commit();

        Config config = new Config(RuntimeEnvironment.getApplication(), "long");
        config.readAll();
        assertEquals(7, config.getCacheTime());
    }
}
