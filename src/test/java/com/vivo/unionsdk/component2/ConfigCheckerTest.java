package com.vivo.unionsdk.component2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigCheckerTest {

    @Test(expected = IllegalArgumentException.class)
    public void theSelfCheckFailsWhenItsManifestAssetIsMissing() {
        // the asset is named by a hidden string, so no manifest is found to check against
        new ConfigChecker(RuntimeEnvironment.getApplication()).doTask();
    }
}
