/*
 * Helpers that open a page from an Activity in one of two ways. Three of them build an Intent and
 * pass it to the private start, which adds a HashMap copy of params under
 * PageHostActivity.EXTRA_PARAMS and launches it, logging rather than throwing on failure. The
 * int-typed jumpTo starts nothing itself and instead sends a JumpCommand through CommandClient for
 * the given package.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.PageHostActivity;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class JumpUtils {

    /**
     * A null activity returns at once. A null params map only means no extra is attached.
     */
    private static void start(Activity activity, Intent intent, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        if (params != null) {
            // Wrapping the map in a new HashMap selects the Serializable overload of putExtra,
            // which a plain Map would not match.
            intent.putExtra(PageHostActivity.EXTRA_PARAMS, new HashMap<>(params));
        }
        // Launch failures, such as no activity handling a view URI, are logged and swallowed, so
        // the caller gets no signal that nothing opened.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e(JumpUtils.class.getName(), String.valueOf(e));
        }
    }

    public static void jumpTo(Activity activity, String uri, String packageName, HashMap<String, String> params) {
        // The uri is parsed outside start's try block, so a null uri fails here rather than being
        // logged.
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), params);
    }

    public static void jumpTo(Activity activity, int type, String packageName, HashMap<String, String> params) {
        // The command built from activity, type and params goes to CommandClient for packageName.
        // Activity must be non-null here, since JumpCommand reads its class.
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, type, params));
    }

    public static void jumpToClientActivity(Activity activity, String url, String packageName, Map<String, String> params) {
        // This check comes before start's own check because the explicit Intent below needs the
        // activity to be built.
        if (activity == null) {
            return;
        }
        // The caller map is copied and never changed. For example, params {a=1} and url u produce
        // the extra {a=1, EXTRA_URL key=u}.
        Map<String, String> map = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        map.put(PageHostActivity.EXTRA_URL, url);
        start(activity, new Intent(activity, PageHostActivity.class), map);
    }

    public static void jumpToGameCenter(Activity activity, String uri, String packageName, Map<String, String> params) {
        // Same path as the String-typed jumpTo: a view Intent on the parsed uri.
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), params);
    }
}
