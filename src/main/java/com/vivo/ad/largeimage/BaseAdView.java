/*
 * Base for ad dialogs whose subclasses build their views and fill them with the ad's data. The
 * constructor stores the ad, its material, app info, player info and listeners, creates a vertical
 * container as rootView, registers itself as its own show listener and then calls initViews().
 * Each time the dialog shows, refreshContent() runs before the DialogCallback hears onShow. Every
 * dismiss() call also reaches the callback after the dialog closes.
 */
package com.vivo.ad.largeimage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.InteractGuide;
import com.vivo.mobilead.player.PlayerInfo;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

// An ad dialog: the subclass builds its views into the container, its content is refreshed when it shows
public abstract class BaseAdView extends Dialog implements DialogInterface.OnShowListener {
    protected View rootView;
    protected LinearLayout dialogContainer;
    protected ViewGroup imageArea;
    protected TextView infoNameView;
    protected TextView infoVersionView;
    protected TextView infoSizeView;
    protected TextView infoDeveloperView;
    protected TextView detailView;
    protected TextView detailExtraView;
    protected TextView headerNameView;
    protected TextView headerVersionView;
    protected ADWidgetClickListener clickListener;
    protected AdModel adModel;
    protected String reportSource;
    protected int interactType;
    protected AdMaterial materialInfo;
    protected AppInfo storeInfo;
    protected InteractGuide interactionHandle;
    protected PlayerInfo playerInfo;
    private final DialogCallback dialogCallback;

    /**
     * initViews() runs inside this constructor, before any subclass constructor body or field
     * initializer, so subclass fields are still at their defaults when it runs.
     */
    public BaseAdView(Context context, AdModel adModel, AppInfo appInfo, DialogCallback dialogCallback, String source,
                      ADWidgetClickListener clickListener, PlayerInfo playerInfo, int themeResId) {
        super(context, themeResId);
        this.adModel = adModel;
        this.storeInfo = appInfo;
        this.dialogCallback = dialogCallback;
        this.reportSource = source;
        this.clickListener = clickListener;
        this.playerInfo = playerInfo;
        // A null ad gives a null material and interaction mode 0, so subclasses must handle both.
        this.materialInfo = adModel == null ? null : adModel.getMaterial();
        this.interactType = adModel == null ? 0 : adModel.getInteractMode();
        dialogContainer = new LinearLayout(context);
        dialogContainer.setOrientation(LinearLayout.VERTICAL);
        rootView = dialogContainer;
        // This is registered before initViews(), so a subclass that sets its own show listener
        // there replaces this one, and refreshContent() would no longer run on show.
        setOnShowListener(this);
        initViews();
    }

    public abstract void initViews();

    public abstract void refreshContent();

    // The window shows only the ad's own rounded shapes
    protected void prepareRefresh() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        refreshContent();
        if (dialogCallback != null) {
            dialogCallback.onShow();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dialogCallback != null) {
            dialogCallback.dismiss();
        }
    }
}
