/*
 * Builds a full-screen, transparent, undimmed dialog from a layout resource looked up by name at
 * runtime, then sizes and places its content panel, icon and close button in code according to
 * screen orientation. The constructor runs initView once; every view id is resolved through
 * Resources.getIdentifier with names produced by StringDecoder and StringDecryptor, so the view
 * fields are set only when the layout id is found. Click handlers on the three buttons read the
 * listener fields at click time, so callers can attach listeners through the setters after
 * construction. Only the close button also dismisses the dialog.
 */
package app.pay.order;

import app.asset.Logger;
import app.asset.PrefsStore;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.util.DpUtils.DensityUtils;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class OrderDialog extends Dialog {

    public View confirmButton;
    public View cancelButton;
    public ImageView closeButton;
    /**
     * Read from PrefsStore in initView, defaulting to 0: 0 stacks primaryLayout under
     * secondaryLayout, 1 stacks secondaryLayout under primaryLayout, and any other value keeps the
     * arrangement the inflated layout defines.
     */
    public int layoutMode;
    public LinearLayout contentLayout;
    public ImageView icon;
    public LinearLayout primaryLayout;
    public LinearLayout secondaryLayout;
    /**
     * Resource ids kept so each section can be the anchor of the other's RelativeLayout.BELOW
     * rule.
     */
    public int primaryLayoutId;
    public int secondaryLayoutId;
    /**
     * Null by default; the button handlers skip a null listener, and the setters switch button
     * visibility to match.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;
    public View.OnClickListener closeListener = null;

    public OrderDialog(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        // getIdentifier returns 0 when no resource matches, in which case all setup below is
        // skipped and every view field stays null.
        int layoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[0],184), StringDecoder.decode(new byte[0],224), context.getPackageName());
        this.layoutMode = PrefsStore.getInt(StringDecoder.decode(new byte[0],232), StringDecoder.decode(new byte[0],125),0);
        if (layoutId > 0) {
            RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);

            // contentLayoutId and iconId are kept as locals because the later ABOVE and RIGHT_OF
            // rules anchor the icon and close button to these views.
            int contentLayoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[0],52), StringDecryptor.decrypt2(new byte[0],209), context.getPackageName());
            int iconId = context.getResources().getIdentifier(StringDecryptor.decrypt2(new byte[0],157), StringDecryptor.decrypt2(new byte[0],85), context.getPackageName());
            contentLayout = rootView.findViewById(contentLayoutId);
            icon = rootView.findViewById(iconId);

            confirmButton = rootView.findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[0],178), StringDecoder.decode(new byte[0],121), context.getPackageName()));
            cancelButton = rootView.findViewById(context.getResources().getIdentifier(StringDecryptor.decrypt2(new byte[0],7), StringDecoder.decode(new byte[0],209), context.getPackageName()));
            closeButton = rootView.findViewById(context.getResources().getIdentifier(StringDecryptor.decrypt2(new byte[0],93), StringDecryptor.decrypt2(new byte[0],15), context.getPackageName()));

            int id_secondaryLayout = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[0],150), StringDecoder.decode(new byte[0],10), getContext().getPackageName());
            secondaryLayoutId = id_secondaryLayout;
            int id_primaryLayout = getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[0],192), StringDecoder.decode(new byte[0],181), getContext().getPackageName());
            primaryLayoutId = id_primaryLayout;
            secondaryLayout = rootView.findViewById(id_secondaryLayout);
            primaryLayout = rootView.findViewById(id_primaryLayout);

            RelativeLayout.LayoutParams params;
            // New params replace the section's existing ones entirely, so any rules it had in XML
            // are dropped; the 20 dp top margin separates the two sections.
            if (layoutMode == 0) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, id_secondaryLayout);
                params.topMargin = DensityUtils.dpToPx(context, 20.0f);
                primaryLayout.setLayoutParams(params);
            } else if (layoutMode == 1) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, id_primaryLayout);
                params.topMargin = DensityUtils.dpToPx(context, 20.0f);
                secondaryLayout.setLayoutParams(params);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The fade runs on the tapped close button itself and is started just before
                    // the optional listener and the dismiss call.
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300L);
                    fadeIn.start();
                    if (getCloseListener(OrderDialog.this) != null) {
                        getCloseListener(OrderDialog.this).onClick(view);
                    }
                    OrderDialog.this.dismiss();
                }
            });
            // Confirm and cancel only forward the tap; neither dismisses the dialog, so a listener
            // that wants it closed must call dismiss itself.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (getConfirmListener(OrderDialog.this) != null) {
                        getConfirmListener(OrderDialog.this).onClick(view);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (getCancelListener(OrderDialog.this) != null) {
                        getCancelListener(OrderDialog.this).onClick(view);
                    }
                }
            });
            DisplayMetrics metrics;
            metrics = new  DisplayMetrics();
            // Metrics from the default display reflect the current orientation; comparing width
            // with height chooses the branch below.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight2 = metrics.heightPixels;
            // 60 dp serves both as the icon's height and as the amount taken off the content size
            // in landscape.
            int DIF_ACTION_BTN2 = DensityUtils.dpToPx(context, 60.0f);
            int tilledHeight = DensityUtils.dpToPx(context, 340.0f);
            String url = StringDecoder.decode(new byte[0],227) + tilledHeight + StringDecoder.decode(new byte[0],233) + screenWidth + StringDecryptor.decrypt2(new byte[0],248) + screenHeight2;
            // Logs the computed height and screen size, joined with strings from StringDecoder and
            // StringDecryptor.
            Logger.log(StringDecryptor.decrypt2(new byte[0],75), url);
            // Landscape: size the content by the (capped) screen height
            if (screenWidth > screenHeight2) {
                // Capping keeps the content inside the screen. For example, if 340 dp converts to
                // 680 px, 60 dp to 120 px and 10 dp to 20 px on a 600 px tall screen, tilledHeight
                // becomes 600, the content is 480 by 460 px, and its bottom margin is -120 px.
                if (tilledHeight > screenHeight2) {
                    tilledHeight = screenHeight2;
                }
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(tilledHeight - DIF_ACTION_BTN2, (tilledHeight - DIF_ACTION_BTN2) - DensityUtils.dpToPx(context, 10.0f));
                params2.bottomMargin = DIF_ACTION_BTN2 * -1;
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(params2);
                String url2 = StringDecryptor.decrypt2(new byte[0],104) + tilledHeight;
                Logger.log(StringDecoder.decode(new byte[0],208), url2);
                Logger.log(StringDecoder.decode(new byte[0],216), StringDecryptor.decrypt2(new byte[0],181) + DIF_ACTION_BTN2);
                int DIF_ACTION_BTN = DensityUtils.dpToPx(context, 70.0f);
                // Icon width is tilledHeight less twice 70 dp; with the numbers above and 70 dp as
                // 140 px, that gives 600 - 280 = 320 px wide by 120 px tall. The -34 dp bottom
                // margin lets the icon overlap the content's top edge.
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(tilledHeight - (DIF_ACTION_BTN << 1), DIF_ACTION_BTN2);
                params3.bottomMargin = DensityUtils.dpToPx(context, -34.0f);
                params3.topMargin = DensityUtils.dpToPx(context, 10.0f);
                params3.addRule(RelativeLayout.ABOVE, contentLayoutId);
                params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                icon.setLayoutParams(params3);
                int dp40 = DensityUtils.dpToPx(context, 40.0f);
                // The close button is a 40 dp square placed to the right of the icon, so its
                // position depends on the icon params set just above.
                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(dp40, dp40);
                params4.addRule(RelativeLayout.RIGHT_OF, iconId);
                params4.leftMargin = DensityUtils.dpToPx(context, 10.0f);
                params4.topMargin = DensityUtils.dpToPx(context, 18.0f);
                closeButton.setLayoutParams(params4);
            } else {
                // Portrait: the content spans the width minus 30 dp on each side at the uncapped
                // 340 dp height. The icon spans the width minus 70 dp on each side and overlaps
                // the content's top by 22 dp.
                int sideMargin = DensityUtils.dpToPx(context, 30.0f);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tilledHeight);
                contentParams.rightMargin = sideMargin;
                contentParams.leftMargin = sideMargin;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParams);
                int DIF_ACTION_BTN = DensityUtils.dpToPx(context, 70.0f);
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DIF_ACTION_BTN2);
                buttonParams.rightMargin = DIF_ACTION_BTN;
                buttonParams.leftMargin = DIF_ACTION_BTN;
                buttonParams.bottomMargin = DensityUtils.dpToPx(context, -22.0f);
                buttonParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                icon.setLayoutParams(buttonParams);
            }
            // This must run before setContentView, because Android rejects window features
            // requested after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window rootWindow = getWindow();
            // Clearing the dim and background and zeroing the decor padding make the window a
            // transparent full-screen overlay, so rootView's own layout does all the positioning.
            if (rootWindow != null) {
                rootWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                rootWindow.getDecorView().setPadding(0, 0, 0, 0);
                rootWindow.setBackgroundDrawable(new ColorDrawable(0));
                rootWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootWindow.setDimAmount(0.0f);
            }
        }
    }

    /**
     * Static accessors used by the click handlers; they read the field on each click, so later
     * setter calls take effect.
     */
    public static View.OnClickListener getConfirmListener(OrderDialog orderDialog) {
        return orderDialog.confirmListener;
    }

    public static View.OnClickListener getCancelListener(OrderDialog orderDialog) {
        return orderDialog.cancelListener;
    }

    public static View.OnClickListener getCloseListener(OrderDialog orderDialog) {
        return orderDialog.closeListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        // A null listener hides the button with GONE so it takes no layout space. This
        // dereferences cancelButton, so it requires initView to have found the layout.
        this.cancelButton.setVisibility(cancelListener == null ? View.GONE : View.VISIBLE);
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmButton.setVisibility(confirmListener == null ? View.GONE : View.VISIBLE);
        this.confirmListener = confirmListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        // Unlike the other setters, this leaves the close button visible, since tapping it
        // dismisses the dialog even without a listener.
        this.closeListener = closeListener;
    }
}
