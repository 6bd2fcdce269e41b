/*
 * Adds a test SocialPlatform to SocialManager's agent list. The tests then check that login, share
 * and user-info calls reach the agent whose getType matches the requested type, and that a
 * callback gets null when no agent matches. SocialManager is a singleton, so the agent is added
 * inside the test and removed in tearDown to keep it out of later tests. Callback results are
 * checked only after the main looper is drained.
 */
package com.torletor.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.share.base.SocialPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.core.share.AccountInfo;
import lib.core.share.PlatformCallback;
import sdk.platform.callback.ByteStringDecoder;
import sdk.platform.callback.LoginCallback;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    // An agent of type 1 that logs in as "u-1" and shares whatever it is given
    public static class TestPlatform extends SocialPlatform {
        /**
         * Set by login and cleared by logout; isLogined, getLoginResult and getUserInfo all read
         * it.
         */
        AccountInfo account;
        /**
         * Every media map passed to share, kept so the test can compare what arrived.
         */
        final List<HashMap<String, String>> shared = new ArrayList<>();

        public int getType() { return 1; }
        public boolean isInited() { return true; }
        public void logout() { account = null; }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        public boolean isSupport() { return true; }
        public boolean isLogined() { return account != null; }
        public AccountInfo getLoginResult() { return account; }
        public AccountInfo getUserInfo() { return account; }
        /**
         * Both updateUserInfo forms answer at once with the current account, which is null before
         * login.
         */
        public void updateUserInfo(PlatformCallback callback) { callback.onResult(account); }
        public void updateUserInfo(PlatformCallback callback, int flag) { callback.onResult(account); }
        public void askPeopleForSomething(int count, String[] permissions, String title, String message, PlatformCallback callback) { }

        /**
         * Answers synchronously with userId "u-1", so the manager's result rests only on its own
         * routing.
         */
        public void login(PlatformCallback callback) {
            account = new AccountInfo();
            account.values.put("userId", "u-1");
            callback.onResult(account);
        }

        public void share(HashMap<String, String> media, PlatformCallback callback) {
            shared.add(media);
            // Share always answers with an empty AccountInfo.
            callback.onResult(new AccountInfo());
        }
    }

    /**
     * The shared singleton, whose agent list outlives each test.
     */
    private final SocialManager manager = SocialManager.getInstance();
    private final TestPlatform agent = new TestPlatform();

    @After
    public void tearDown() {
        // Takes the agent back out of the list that access$000 returns, undoing the add in the
        // test.
        SocialManager.access$000(manager).remove(agent);
    }

    @Test
    public void loginAndShareGoThroughTheAgentOfTheirType() {
        SocialManager.access$000(manager).add(agent);
        // Collects each login callback's value, null included, so a missing agent still shows as
        // an entry.
        final List<ByteStringDecoder> results = new ArrayList<>();
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onResult(ByteStringDecoder result) {
                results.add(result);
            }
        };

        manager.login(1, callback);
        // No agent has type 2, yet the callback is still called, with null, giving results two
        // entries.
        manager.login(2, callback);
        ShadowLooper.idleMainLooper();
        assertEquals("u-1", results.get(0).getResult().get("userId"));
        assertNull("no agent of type 2", results.get(1));
        // getLoginResult(1) reads the values of the account the agent set on login.
        assertEquals("u-1", manager.getLoginResult(1).get("userId"));
        assertTrue(manager.isLogined(1));
        assertFalse(manager.isSupportSocialAgent(2));

        // the share and login forms without a callback log their agent's result
        HashMap<String, String> media = new HashMap<>();
        // The map only has to compare equal after the round trip; its entry has no other role.
        media.put("", "1");
        // share takes no type and still reaches the registered agent.
        manager.share(media);
        manager.login(1);
        manager.updateUserInfo(1, 0);
        ShadowLooper.idleMainLooper();
        // assertEquals compares the maps by content.
        assertEquals(media, agent.shared.get(0));
    }
}
