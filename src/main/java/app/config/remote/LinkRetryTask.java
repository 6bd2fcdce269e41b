/*
 * Deferred retry for a link tap: when run, it opens the span's url in whatever activity is then on
 * top.
 */
package app.config.remote;

import app.init.SdkManager;

import android.app.Activity;

public class LinkRetryTask implements Runnable {
    public final LinkSpan outer;

    public LinkRetryTask(LinkSpan outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Activity cur = SdkManager.instance().getTopActivity();
        SplashConfig.openLink(cur, outer.url);
    }
}
