/*
 * Getters read the wrapped AdModel, falling back to an empty string, null or 0 where the material,
 * ad mark, app or bidding part is missing. Bid results go out through ReportSender. registerView
 * wires the app's views: a click is dispatched through ClickHandler before the NativeAdListener
 * hears of it, and the container's show reaches onAdShow.
 */
package com.vivo.ad.nativead;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.vivo.ad.dialog.AppDetailDialog;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.ClickHandler;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.ReportSender;

import java.util.List;

// A loaded native ad: its material for the app to draw, and the view the app registers for its show and clicks
public class NativeResponse {
    private final AdModel adModel;
    /**
     * Receives the click and show callbacks set up in registerView.
     */
    private final NativeAdListener listener;

    public NativeResponse(AdModel adModel, NativeAdListener listener) {
        this.adModel = adModel;
        this.listener = listener;
    }

    public String getTitle() {
        return AdDataUtils.getTitle(adModel);
    }

    public String getDesc() {
        return adModel.getMaterial() == null ? "" : adModel.getMaterial().getDescription();
    }

    public String getIconUrl() {
        return adModel.getIconUrl();
    }

    public String getAdMarkUrl() {
        return adModel.getAdMarkInfo() == null ? "" : adModel.getAdMarkInfo().getMarkUrl();
    }

    public String getAdMarkText() {
        return adModel.getAdMarkInfo() == null ? "" : adModel.getAdMarkInfo().getMarkText();
    }

    public List<String> getImgUrl() {
        // Unlike the text getters, this gives null rather than an empty list when there is no
        // material, so callers must check.
        return adModel.getMaterial() == null ? null : adModel.getMaterial().getImageUrls();
    }

    // 4 a video ad, else the material's type
    public int getMaterialMode() {
        return adModel.getVideo() != null ? 4 : adModel.getMaterialType();
    }

    // 0 an app to install, 1 an installed app, 2 no app
    public int getAPPStatus() {
        if (adModel.getAppInfo() == null) {
            return 2;
        }
        // Asked of PackageUtils with the SDK's context on every call; nothing is cached here, so
        // the value can move from 0 to 1 once the package is installed.
        return PackageUtils.isInstalled(SdkManager.getInstance().getContext(), adModel.getAppInfo().getPackageName()) ? 1 : 0;
    }

    public String getAppName() {
        return adModel.getAppName();
    }

    public String getDeveloper() {
        return adModel.getAppInfo() == null ? "" : adModel.getAppInfo().getDeveloper();
    }

    public String getVersionName() {
        return adModel.getAppInfo() == null ? "" : adModel.getAppInfo().getVersionName();
    }

    public int getPrice() {
        // 0 when the model carries no bidding info.
        return adModel.getBiddingInfo() == null ? 0 : adModel.getBiddingInfo().getPrice();
    }

    public void sendWinNotification(int price) {
        // The model goes into the report as text; String.valueOf writes "null" rather than
        // throwing if the model is null.
        ReportSender.send("bidWin", String.valueOf(adModel), price);
    }

    public void sendLossNotification(int reason, int price) {
        // Same report shape as the win notice, with the caller's loss reason placed before the
        // price.
        ReportSender.send("bidLoss", String.valueOf(adModel), reason, price);
    }

    // The app's details, privacy and permissions for an app ad
    public void showAppDetail(Context context) {
        new AppDetailDialog.Builder(context).setAd(adModel).show(Gravity.BOTTOM, 0);
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        // Passes no video view, so no playback starts.
        registerView(container, clickView, null);
    }

    // The container's show counts as the ad's show, a click on the view follows the ad; a video view plays its video
    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        // Replaces any click listener already on the view; the SDK's click dispatch runs before
        // the app's onClick callback.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickHandler.dispatchClick(view.getContext(), adModel, new AdClickEvent().setView(view));
                listener.onClick(NativeResponse.this);
            }
        });
        // The container decides when it counts as shown; this runnable only forwards that moment
        // to the listener.
        container.setOnShowListener(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(NativeResponse.this);
            }
        });
        // Playback needs both a video view and a video in the ad; for a non-video ad the view is
        // left untouched.
        if (videoView != null && adModel.getVideo() != null) {
            videoView.setVideoPath(adModel.getVideo().getVideoUrl());
            videoView.start();
        }
    }
}
