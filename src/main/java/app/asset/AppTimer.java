/*
 * Tracks the app's install time and the start of the current session as wall-clock milliseconds,
 * using the store field inherited from SingletonBase. Call init on each launch before the getters.
 * Until then both fields are zero, so each getter measures from the epoch.
 */
package app.asset;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.sdk.lib.core.base.SingletonBase;

public class AppTimer extends SingletonBase {

    public long sessionStart;
    public long installTime;

    public static AppTimer current() {
        return (AppTimer) getInstance(AppTimer.class);
    }

    public long getAgeMillis() {
        long now = System.currentTimeMillis();
        // Clamps to zero when the clock is at or before installTime, for example after the device
        // clock is set back.
        return (now > installTime) ? now - installTime : 0L;
    }

    public int getSessionSeconds() {
        long now = System.currentTimeMillis();
        // Integer division truncates, so 2999 ms after sessionStart gives 2 seconds.
        return (now > sessionStart) ? (int) ((now - sessionStart) / 1000L) : 0;
    }

    /**
     * Запоминает время установки при первом запуске и начало текущей сессии
     */
    public void init() {
        long now = System.currentTimeMillis();
        installTime = store.getLong(StringDecryptor.decrypt2(new byte[]{}, 154), 0L);
        // A stored value of zero is treated as the first launch, and the current time becomes the
        // install time.
        if (0L == installTime) {
            store.putLong(StringDecryptor.decrypt2(new byte[]{}, 109), now);
            installTime = now;
        }
        long ls = store.getLong(StringDecryptor.decrypt2(new byte[]{}, 35), 0L);
        int order = 0L < ls ? -1 : 0L == ls ? 0 : 1;
        store.putLong(StringDecoder.decode(new byte[]{}, 119), now);
        sessionStart=now;
    }
}
