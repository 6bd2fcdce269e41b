/*
 * Clickable text span that opens its url in the top activity when tapped, and draws its text
 * underlined in its own color.
 */
package app.config.remote;

import app.asset.MainThreads;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;
import app.asset.Logger;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class LinkSpan extends ClickableSpan {
    public final String url;
    public final int color;

    public LinkSpan(String url, int color) {
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View view) {
        Activity context = SdkManager.instance().getTopActivity();
        String t = StringDecoder.decode(new byte[]{}, 177) + url + StringDecoder.decode(new byte[]{}, 80) + context;
        Logger.w(StringDecryptor.decrypt2(new byte[]{}, 180), t);
        // With an activity available the link opens at once. Otherwise a LinkRetryTask is posted
        // to try once more after 500 ms, and if there is still no activity, startBrowser returns
        // without launching.
        if (context != null) {
            SplashConfig.openLink(context, url);
        } else {
            MainThreads.postDelayed2(new LinkRetryTask(this), 500);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
