/*
 * Loads one native express ad from a partner ad SDK through Callback2 and relays its lifecycle to
 * the app's listener and to ReportSender. A plain request starts at loadAd and a bidding request
 * starts at onAdResult, and both end in requestAd. From there the listener field receives the
 * result: onADLoaded keeps the first ad, and only onRenderSuccess notifies success.
 * createExpressView wraps the kept ad for display. The click, close and exposure callbacks forward
 * to the app only after that view exists. Inherited state such as reportInfo, isBidding, adModel
 * and requestTime is shared between the request code and the callbacks.
 */
package com.vivo.mobilead.unified.express;

import vendor.ads.api.ad.express.AdSize;
import vendor.ads.api.ad.express.Callback2;
import vendor.ads.api.ad.express.NativeAd;
import vendor.ads.api.ad.options.VideoOptions;
import vendor.ads.api.common.error.AdError;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.event.EventTypes;
import com.vivo.mobilead.sdk.source.SourceIds;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.base.view.partner.PartnerExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.ErrorInfo;
import com.vivo.mobilead.util.ReportSender;

import java.util.List;

public class ExpressAd extends BaseNativeExpressAd {

    private NativeAd ad;

    private Callback2.AdListener adListener = new Callback2.AdListener() {
        public void onADLoaded(List<NativeAd> ads) {
            // A null list, an empty list or a null first element all fail with code 402116, and no
            // ad is kept.
            if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                notifyResult(new ErrorInfo().setMessage(StringDecoder.decode(new byte[]{}, 209)).setCode(402116).setSuccess(false).setSource(SourceIds.PARTNER));
                ReportSender.reportResponse(reportInfo.mediaId, reportInfo.positionId, StringDecryptor.decrypt(new byte[]{}, 220), reportInfo.requestId, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 41), SourceIds.PARTNER, isBidding);
                return;
            }

            // Only the first ad is kept, and success is not notified here.
            ad = ads.get(0);
            ad.loadAdInfo();
        }

        @Override
        public void onNoAD(AdError adError) {
            // A null adError yields code -1 and an empty message. The app receives the mapped
            // code, while the report carries the raw code.
            int code = -1;
            String message = "";
            if (adError != null) {
                code = adError.getCode();
                message = adError.getMessage();
            }

            notifyResult(new ErrorInfo().setMessage(message).setCode(ErrorMessages.mapCode(code)).setSuccess(false).setSource(SourceIds.PARTNER));
            ReportSender.reportResponse(reportInfo.mediaId, reportInfo.positionId, StringDecryptor.decrypt(new byte[]{}, 65), reportInfo.requestId, 0, 1, 2, code, message, SourceIds.PARTNER, isBidding);
        }

        public void onRenderFail(NativeAd nativeAd) {
            notifyResult(new ErrorInfo().setMessage(StringDecryptor.decrypt(new byte[]{}, 55)).setCode(402116).setSuccess(false).setSource(SourceIds.PARTNER));
            // The failed ad is destroyed before the failure is reported.
            if(nativeAd!=null)nativeAd.destroy();
            ReportSender.reportResponse(reportInfo.mediaId, reportInfo.positionId, StringDecryptor.decrypt(new byte[]{}, 121), reportInfo.requestId, 0, 1, 2, 402116, StringDecryptor.decrypt(new byte[]{}, 132), SourceIds.PARTNER, isBidding);
        }

        public void onRenderSuccess(NativeAd nativeAd) {
            notifyResult(new ErrorInfo().setSource(SourceIds.PARTNER).setSuccess(true));
            ReportSender.reportResponse(reportInfo.mediaId, reportInfo.positionId, StringDecryptor.decrypt(new byte[]{}, 159), reportInfo.requestId, 0, 1, 1, -10000, "", SourceIds.PARTNER, isBidding);
        }

        public void onADLeftApplication(NativeAd nativeAd) {

        }

        public void onADClicked(NativeAd nativeAd) {
            // The app callback needs expressView, so clicks that arrive before createExpressView
            // are still reported but not forwarded.
            if(listener!=null && expressView !=null){
                ((UnifiedVivoNativeExpressAdListener)listener).onAdClick(expressView);
            }

            ReportSender.reportClick(StringDecoder.decode(new byte[]{}, 157), String.valueOf(SourceIds.PARTNER), reportInfo.requestId, reportInfo.positionId, reportInfo.mediaId, 0, false, isBidding);
            ReportSender.reportAdEvent(adModel,EventTypes.CLICK,null);
        }

        public void onADClosed(NativeAd nativeAd) {
            if(listener!=null && expressView !=null){
                ((UnifiedVivoNativeExpressAdListener)listener).onAdClose(expressView);
            }
        }

        public void onADExposure(NativeAd nativeAd) {
            if(listener!=null && expressView !=null){
                ((UnifiedVivoNativeExpressAdListener)listener).onAdShow(expressView);
            }

            // This is the latency from the request to the exposure. For example, with requestTime
            // 1000 and a current time of 1750, it reports 750 ms.
            long currentTimeMillis = System.currentTimeMillis() - requestTime;

            ReportSender.reportExposure(StringDecoder.decode(new byte[]{}, 185), String.valueOf(SourceIds.PARTNER), reportInfo.requestId, reportInfo.positionId, reportInfo.mediaId, currentTimeMillis, 0, isBidding);
            ReportSender.reportAdEvent(adModel,EventTypes.EXPOSURE,null);
        }
    };

    public ExpressAd(Context context, AdParams adParams) {
        super(context,adParams);
    }

    // No price is available until a bidding result has been received.
    @Override
    public int getPrice() {
        // Within this class only onAdResult sets isBidding, so after a plain loadAd this method
        // returns -3002.
        if(!isBidding){
            return -3002;
        }
        return super.getPrice();
    }

    @Override
    public void createExpressView() {
        // If no ad has been loaded, expressView keeps its earlier value, possibly null.
        if (ad == null) return;
        expressView = new PartnerExpressView(context, ad, reportInfo.requestId, reportInfo.positionId, reportInfo.mediaId, this);
    }

    @Override
    public void loadAd() {
        requestAd(null);
    }

    public void requestAd(String adMarkup) {
        // Missing context, missing params or an empty position id fail at once with code 402116,
        // and nothing is requested or reported.
        if (context == null
                || adParams == null
                || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyResult(new ErrorInfo().setSource(SourceIds.PARTNER).setCode(402116).setMessage(StringDecryptor.decrypt(new byte[]{}, 53)).setSuccess(false));
            return;
        }

        int widthDpByContext = toWidthDp(context, adParams.getNativeExpressWidth());
        AdSize defaultAdSize = new AdSize(-1, -2);
        AdSize adSize = defaultAdSize;
        // A converted width of zero or less keeps AdSize(-1, -2), while a width of 360 gives
        // AdSize(360, -2); the height argument stays -2 either way.
        if (widthDpByContext > 0){
            adSize = new AdSize(widthDpByContext, -2);
        }

        Callback2 callback2;
        // Non-empty markup selects the constructor that takes it, which is how a bidding result is
        // loaded.
        if (!TextUtils.isEmpty(adMarkup)) {
            callback2 = new Callback2(context, adSize, adParams.getPositionId(), adListener,adMarkup);
        } else {
            callback2 = new Callback2(context, adSize, adParams.getPositionId(), adListener);
        }
        VideoOptions.VideoOptionsBuilder videoOptionsBuilder = new VideoOptions.VideoOptionsBuilder();
        // Video autoplays muted and stays muted on the detail page, and only the play policy comes
        // from params.
        videoOptionsBuilder.setAutoPlayMuted(true);
        videoOptionsBuilder.setVideoPlayPolicy(adParams.getVideoPolicy());
        videoOptionsBuilder.setDetailPageMuted(true);
        callback2.setVideoOptions(videoOptionsBuilder.build());

        // One ad is requested, and the request is reported after the fetch has been started.
        callback2.fetchAds(1);
        ReportSender.reportRequest(reportInfo.mediaId,reportInfo.positionId,StringDecoder.decode(new byte[]{}, 140),1,0,1, SourceIds.PARTNER,1,isBidding);
    }


    @Override
    public void onAdResult(AdModel adModel, long adBuildTime) {
        if (adModel != null && adModel.getBiddingInfo() != null) {
            try {
                // isBidding and adModel are set before requestAd, so that request's report and all
                // later callbacks carry the bidding flag and the model.
                isBidding = true;
                this.adModel = adModel;
                requestAd(adModel.getBiddingInfo().getAdMarkup());
            } catch (Exception e) {
                notifyResult(new ErrorInfo().setMessage(StringDecryptor.decrypt(new byte[]{}, 100)).setCode(402116).setSuccess(false).setSource(SourceIds.PARTNER));
            }
        } else {
            // A result without bidding info fails with code 402116, and no request is made.
            notifyResult(new ErrorInfo().setMessage(StringDecryptor.decrypt(new byte[]{}, 167)).setCode(402116).setSuccess(false).setSource(SourceIds.PARTNER));
        }
    }

}
