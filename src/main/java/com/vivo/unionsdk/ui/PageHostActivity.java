/*
 * Activity that picks one page from the intent's page extra and forwards its lifecycle to it.
 * Creation runs onCreate, onInit and onShow in that order, and a restart runs onInit again. Back
 * presses go to the page first, while permission results and destruction are passed straight
 * through.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.sdkplugin.dialog.PayDialogController;
import com.vivo.sdkplugin.dialog.ProcessKillNotice;
import com.vivo.unionsdk.url.WebPage;

import java.util.HashMap;
import java.util.Map;

public class PageHostActivity extends Activity {

    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_URL = "url";
    // The page to host: the web page unless one of the plug-in's dialog pages is named
    public static final String EXTRA_PAGE = "page";
    public static final int PAGE_PAY_DIALOG = 1;
    public static final int PAGE_PROCESS_KILL = 2;

    private BasePage page;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        // A missing params extra becomes an empty map, so pages never receive null.
        params = params == null ? new HashMap<String, String>() : params;
        // Any value other than 1 or 2 selects the web page, including an absent extra, which reads
        // as 0.
        switch (getIntent().getIntExtra(EXTRA_PAGE, 0)) {
            case PAGE_PAY_DIALOG:
                page = new PayDialogController(this, params);
                break;
            case PAGE_PROCESS_KILL:
                page = new ProcessKillNotice(this, params);
                break;
            default:
                page = new WebPage(this, params);
        }
        page.onCreate();
        page.onInit();
        page.onShow();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        page.onInit();
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when the page returns false.
        if (!page.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before the activity's own destroy runs.
        page.onDestroy();
        super.onDestroy();
    }
}
