/*
 * Checks that SdkInitializer.onCreateActivity starts the consent screen over the game activity
 * each time until the user accepts. Closing leaves the screen to open again. Accepting sets
 * AccountManager's privacyAgreed and stops the screen from starting. The controller's company
 * index reaches the screen as an int extra.
 */
package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.login.AccountManager;
import app.asset.AppTimer;
import app.asset.PrefsStore;
import app.cipher.StringDecoder;
import app.init.SdkInitializer;

import com.renvatec.ProtocolDialogActivity;

@RunWith(RobolectricTestRunner.class)
public class ProtocolControllerTest {

    @Before
    public void freshPrefs() {
        PrefsStore.prefs = null;
        PrefsStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void consentScreenComesOverTheGameUntilAccepted() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ProtocolController controller = ProtocolController.from(game);
        // Index 1 differs from the extra's default of 0 in the read below, so the assert shows the
        // value really was passed on.
        controller.companyIndex = 1;

        SdkInitializer.onCreateActivity(game);
        // getNextStartedActivity also removes the intent it returns, so each later read sees only
        // starts made after it.
        Intent screen = shadowOf(game).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(1, screen.getIntExtra(StringDecoder.decode(new byte[]{}, 141), 0));

        // Closing without accepting is not consent, so the next create opens the screen again.
        controller.onClose();
        SdkInitializer.onCreateActivity(game);
        assertEquals(ProtocolDialogActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        AppTimer.current().sessionStart = AppTimer.current().installTime;
        controller.onAccept();
        assertTrue(AccountManager.getInstance().privacyAgreed);
        SdkInitializer.onCreateActivity(game);
        // Null here means the create after the accept started nothing.
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
