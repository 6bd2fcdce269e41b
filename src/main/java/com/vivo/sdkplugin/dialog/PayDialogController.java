/*
 * Shows, as a page, either a help dialog or a payment confirmation dialog, chosen by a type
 * parameter, and reports an analytics event for whichever it shows. Any other type closes the page
 * and reports failure 107. Results reach PluginVerifier as notifySuccess or as notifyFailed with a
 * code: 101 when the help dialog is left by its left button or by back, 106 for the same actions
 * on the confirmation dialog, 105 when no pay info comes back, and otherwise the pay result code.
 * onInit clears the click guard of a kept dialog, and it closes the page with code 102 when an
 * event parameter matches a set value. Cancelling a shown dialog closes the page through its
 * cancel listener.
 */
package com.vivo.sdkplugin.dialog;

import static app.cipher.StringDecoder.decode;
import static app.cipher.StringDecryptor.decrypt;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.command.PayInfoCallbackHolder;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.account.PluginVerifier;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.client.loader.SdkInitializer;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayDialogController extends BasePage {

    private CustomDialog dialog;

    public PayDialogController(Activity controller, Map<String, String> param) {
        super(controller, param);
    }

    /**
     * Wraps the single click name in the array form that PayReporter takes.
     */
    public static void reportEvent(Context context, String page, String clickName) {
        PayReporter.reportEvent(context, page, new String[]{clickName});
    }

    @Override
    public void onInit() {
        super.onInit();
        LOG.d(decrypt(new byte[]{}, 49), decode(new byte[]{}, 134));
        if (dialog != null) {
            // Lets a dialog kept from an earlier show accept a tap again.
            dialog.resetClicked();
        }
        String event = params.get(decode(new byte[]{}, 248));
        if (TextUtils.equals(event, decrypt(new byte[]{}, 243))) {
            close();
            PluginVerifier.getInstance().notifyFailed(102);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        String type = params.get(decode(new byte[]{}, 112));
        LOG.d(decrypt(new byte[]{}, 43), decode(new byte[]{}, 51) + type);
        // String.valueOf turns a missing type into the text "null", so the equals calls cannot
        // throw, and a missing type falls through to the failure branch.
        String typeKey = String.valueOf(type);
        if (typeKey.equals(decrypt(new byte[]{}, 251))) {
            PayReporter.reportEvent(activity, decode(new byte[]{}, 34), new String[0]);
            dialog = new PayHelpDialog(activity);
        } else if (typeKey.equals(decode(new byte[]{}, 152))) {
            PayReporter.reportEvent(activity, decode(new byte[]{}, 182), new String[0]);
            dialog = new PayConfirmDialog(activity);
        } else {
            close();
            PluginVerifier.getInstance().notifyFailed(107);
        }

        if (dialog != null) {
            // Fires when the dialog is cancelled by a button's cancel() or by back, and closes the
            // page with it.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    close();
                }
            });
            dialog.show();
        }
    }

    @Override
    public boolean handleBack() {
        LOG.d(decrypt(new byte[]{}, 206), decode(new byte[]{}, 196));
        return super.handleBack();
    }

    @Override
    public int getType() {
        return 1;
    }

    public static class PayHelpDialog extends CustomDialog {

        public PayHelpDialog(Context context) {
            super(context);
            initButtons();
        }

        public void initButtons() {
            setTitleText(decrypt(new byte[]{}, 134));
            setContentText(decode(new byte[]{}, 215));

            setRightButtonText(decode(new byte[]{}, 230)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores repeat taps until resetClicked runs, so that the browser is opened
                    // once per show.
                    if (clicked) {
                        return;
                    }
                    clicked = true;
                    reportEvent(getContext(), decrypt(new byte[]{}, 127), decrypt(new byte[]{}, 124));

                    // The host context is the activity that onShow passed in, so this cast holds.
                    Activity activity = (Activity) getHostContext();
                    Helpers.openByBrowser(activity, decrypt(new byte[]{}, 70));
                }
            });

            setLeftButtonText(decrypt(new byte[]{}, 134)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), decode(new byte[]{}, 100), decode(new byte[]{}, 129));
                    // Reports 101, and then cancel() closes the page through the listener that
                    // onShow set.
                    PluginVerifier.getInstance().notifyFailed(101);
                    cancel();
                }
            });
            LOG.d(decode(new byte[]{}, 255), decode(new byte[]{}, 155));
        }

        @Override
        public void onBackPressed() {
            // The superclass cancels the dialog, which closes the page; the event and code 101
            // follow, as for the left button.
            super.onBackPressed();
            reportEvent(getContext(), decode(new byte[]{}, 179), decode(new byte[]{}, 28));
            PluginVerifier.getInstance().notifyFailed(101);
        }
    }


    public static class PayConfirmDialog extends CustomDialog {

        public PayConfirmDialog(Context context) {
            super(context);
            initButtons();
        }

        public void initButtons() {
            setTitleText(decode(new byte[]{}, 9));
            setContentText(decrypt(new byte[]{}, 29));

            setRightButtonText(decode(new byte[]{}, 108)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), decode(new byte[]{}, 15), decrypt(new byte[]{}, 71));
                    // dismiss, unlike cancel, does not fire the cancel listener, so the page stays
                    // open while the pay command runs; a later cancel() in the callbacks fires it
                    // and closes the page.
                    dismiss();
                    PayRequest payRequest = new PayRequest();
                    // The request carries the parameters stored in the verifier, and the package
                    // name is sent with the command.
                    payRequest.setParams(PluginVerifier.getInstance().getParams());
                    UnionManager.getInstance().sendPayInfoCommand(payRequest, new PayInfoCallbackHolder() {
                        @Override
                        public void onPayInfo(VivoPayInfo payInfo) {
                            // With no pay info, the code reports 105 and closes without starting a
                            // payment.
                            if (payInfo == null) {
                                PluginVerifier.getInstance().notifyFailed(105);
                                cancel();
                                return;
                            }
                            Activity activity = (Activity) getHostContext();
                            LOG.d(decode(new byte[]{}, 49), decrypt(new byte[]{}, 26));
                            SdkInitializer.getInstance().getProxyClient().payV2(activity, payInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int code, OrderResultInfo info) {
                                    // Code 0 means success; any other result code goes to
                                    // notifyFailed unchanged, and in both cases the page is then
                                    // closed.
                                    if (code == 0) {
                                        PluginVerifier.getInstance().notifySuccess();
                                    } else {
                                        PluginVerifier.getInstance().notifyFailed(code);
                                    }
                                    cancel();
                                }
                            });
                        }
                    }, getContext().getPackageName());
                }
            });

            setLeftButtonText(decrypt(new byte[]{}, 10)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), decrypt(new byte[]{}, 21), decode(new byte[]{}, 166));
                    cancel();
                    PluginVerifier.getInstance().notifyFailed(106);
                }
            });
            LOG.d(decode(new byte[]{}, 31), decrypt(new byte[]{}, 123));
        }

        @Override
        public void onBackPressed() {
            // Back reports the same failure code, 106, as the left button.
            super.onBackPressed();
            reportEvent(getContext(), decode(new byte[]{}, 95), decode(new byte[]{}, 135));
            PluginVerifier.getInstance().notifyFailed(106);
        }
    }

}
