package app.sdk.ad.data;

import android.graphics.Bitmap;
import android.view.View;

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
}
