/*
 * Creates one file under a subfolder of the cache directory and one in the files directory, runs
 * clearAll, and checks that both are gone.
 */
package app.asset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    @Test
    public void clearAllWipesTheCacheAndFilesFolders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A file in a nested folder shows that clearAll removes nested content, not only top-level
        // files.
        File cached = new File(context.getCacheDir(), "images/a.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // A second file in the files directory shows that clearAll wipes that folder as well as
        // the cache.
        File saved = new File(context.getFilesDir(), "config.xml");
        assertTrue(saved.createNewFile());

        CacheCleaner.clearAll(context);

        assertFalse(cached.exists());
        assertFalse(saved.exists());
    }
}
