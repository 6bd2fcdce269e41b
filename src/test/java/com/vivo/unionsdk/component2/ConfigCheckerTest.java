package com.vivo.unionsdk.component2;

import static org.junit.Assert.assertEquals;

import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigCheckerTest {

    @Test(expected = IllegalArgumentException.class)
    public void theSelfCheckFailsWhenItsManifestAssetIsMissing() {
        // the asset is named by a hidden string, so no manifest is found to check against
        new ConfigChecker(RuntimeEnvironment.getApplication()).doTask();
    }

    @Test
    public void aComponentFilterLeftUnmatchedAfterAMatchingOneIsReported() throws Exception {
        // the self-check stops at its hidden asset name before this step, so the step is called alone
        ConfigChecker checker = new ConfigChecker(RuntimeEnvironment.getApplication());
        Method check = ConfigChecker.class.getDeclaredMethod("checkFilterCoverage", ArrayList.class, ArrayList.class, String.class);
        check.setAccessible(true);
        check.invoke(checker, new ArrayList<>(Arrays.asList(new IntentFilter("a.VIEW"))),
                new ArrayList<>(Arrays.asList(new IntentFilter("a.VIEW"), new IntentFilter("a.SEND"))), "Main");
        Field problems = ConfigChecker.class.getDeclaredField("problems");
        problems.setAccessible(true);
        assertEquals(Arrays.asList("Main"), (List<?>) problems.get(checker));
    }
}
