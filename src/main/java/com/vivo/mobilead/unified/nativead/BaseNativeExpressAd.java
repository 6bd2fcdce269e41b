package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ErrorInfo;

import java.util.UUID;

// A native express ad from one source: it loads, makes its view and tells the listener
public abstract class BaseNativeExpressAd {
    protected final Context context;
    protected final AdParams adParams;
    protected final ReportInfo reportInfo = new ReportInfo();
    protected final long requestTime = System.currentTimeMillis();
    protected boolean isBidding;
    protected Object listener;
    protected VivoNativeExpressView expressView;
    protected AdModel adModel;

    public BaseNativeExpressAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        reportInfo.mediaId = SdkManager.getInstance().getAppId();
        reportInfo.positionId = adParams == null ? "" : adParams.getPositionId();
        reportInfo.requestId = UUID.randomUUID().toString();
    }

    public void setListener(UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public abstract void loadAd();

    public abstract void createExpressView();

    // The ad that the server chose, loaded from this source
    public abstract void onAdResult(AdModel adModel, long adBuildTime);

    // The bid's price
    public int getPrice() {
        return adModel == null || adModel.getBiddingInfo() == null ? -1 : adModel.getBiddingInfo().getPrice();
    }

    // A success makes the ad's view
    protected void notifyResult(ErrorInfo result) {
        UnifiedVivoNativeExpressAdListener expressListener = (UnifiedVivoNativeExpressAdListener) listener;
        if (result.isSuccess()) {
            createExpressView();
        }
        if (expressListener == null) {
            return;
        }
        if (result.isSuccess() && expressView != null) {
            expressListener.onAdReady(expressView);
        } else {
            expressListener.onAdFailed(new VivoAdError(result.getCode(), result.getMessage()));
        }
    }

    // The width asked for (dp), no wider than the screen; -1 when none was asked for
    protected int toWidthDp(Context context, int widthDp) {
        return widthDp <= 0 ? -1 : Math.min(widthDp, DisplayUtils.px2dp(context, DisplayUtils.getScreenWidth(context)));
    }

    public static class ReportInfo {
        public String mediaId;
        public String positionId;
        public String requestId;
    }
}
