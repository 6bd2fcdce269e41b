/*
 * Tracks the container's width in dp and checks hosts against stored digests. The width is
 * measured once after layout and saved to preferences. A host passes only if its digest matches
 * allowedHost and does not match blockedHost.
 */
package app.ad.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.cipher.StringDecryptor;
import app.ads.manager.AdManager;
import app.asset.DigestUtils;
import app.asset.PrefsStore;
import app.sdk.base.common.dputils.DensityUtils;

public class AdViewHelper {

    public static String blockedHost = "";
    public static String allowedHost = "";

    /**
     * The default of 320 holds until the first layout pass replaces it.
     */
    public static int containerWidth = 320;

    public static void observeViewWidth(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the width is measured and saved only once
                // per call.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                containerWidth = DensityUtils.pxToDp(AdManager.getAdManager().getCurrentActivity(), view.getWidth());
                PrefsStore.setInt(StringDecryptor.decrypt2(new byte[]{}, 209), StringDecryptor.decrypt2(new byte[]{}, 165), containerWidth);
            }
        });
    }

    public static boolean isAllowedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // the stored values are digests, so the host is compared by its digest
        host = DigestUtils.digestHex(host);
        // Because each field holds a single digest, at most one host can pass.
        if (allowedHost.equals(host) && !blockedHost.equals(host)) {
            return true;
        }
        return false;
    }
}
