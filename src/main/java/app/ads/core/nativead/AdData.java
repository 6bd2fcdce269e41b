package app.ads.core.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.manager.AdInfo;

import java.util.List;

// A loaded native ad: its images, icon and media view
public class AdData {

    public List<String> imageList;
    public Bitmap bigBitmap;
    public AdInfo adParam;
    public String iconUrl;
    public View mediaView;
    public String renderType;
    public DownloadListener downloadListener;

    public List<String> getImageList() {
        return imageList;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public AdInfo getADParam() {
        return adParam;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public View getMediaView() {
        return mediaView;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    // Registers the ad's view with the ad network
    public interface NativeAdRegisterCallback {
        void registerAd(NativeAdHolder holder, List<View> views, FrameLayout.LayoutParams params);
    }

    // The download of an app ad's app
    public interface DownloadListener {
        void appInstalled();

        void downloadActive(int percent);

        void downloadFailed(int code, String reason);

        void downloadFinished();
    }

    public static class ClickEvent {
        // The links of an app ad's compliance row
        public enum Area {
            PRIVACY, PERMISSION, INTRODUCE
        }
    }
}
