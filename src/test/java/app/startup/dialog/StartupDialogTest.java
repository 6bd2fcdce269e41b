/*
 * Drives StartupDialog through the account service registered in ServiceRegistry.
 * enableHardwareAccel shows the consent dialog, a configuration change sizes its window to 80% of
 * the screen's shorter side, and the confirm button closes it.
 */
package app.startup.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.asset.PrefsStore;
import app.registry.ServiceRegistry;
import app.ui.dialog.ConsentDialog;
import sdk.game.common.support.service.api.AccountManager;

import com.xd.hdrqjh.xxx.vivo.R;

@RunWith(RobolectricTestRunner.class)
public class StartupDialogTest {

    @Before
    public void freshPrefs() {
        PrefsStore.prefs = null;
        PrefsStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registeredAppServiceShowsTheConsentDialogSizedToTheScreenUntilConfirmed() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The registered service is cast to the account manager type so that its calls can be
        // reached.
        AccountManager service = (AccountManager) ServiceRegistry.accountManager;

        service.enableHardwareAccel();
        ConsentDialog dialog = StartupDialog.getInstance().dialog;
        assertTrue(dialog.isShowing());

        service.onConfigurationChanged();
        DisplayMetrics screen = game.getResources().getDisplayMetrics();
        // For example, a 320 by 470 px screen gives (int)(320 * 0.8) = 256 px.
        assertEquals((int) (Math.min(screen.widthPixels, screen.heightPixels) * 0.8f), dialog.getWindow().getAttributes().width);

        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
    }
}
