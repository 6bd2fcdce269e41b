/*
 * Drives vivo floating icon ads, keeping each loaded ad in a SparseArray under its AdInfo id and
 * sending every SDK event back to that AdInfo. loadIconAD builds an ad on the current top
 * activity, stores it and starts loading. openIconAd reads position and size parameters and shows
 * the stored ad. closeIconAd tears the ad down and starts any load that was held back.
 * canLoadIconAD is cleared when an ad becomes ready and set again on close or timeout cleanup,
 * while opened tells the failure callback whether a show was under way.
 */
package ad.floaticon;

import app.asset.Logger;

import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.init.SdkManager;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIconAdManager
{
    /**
     * Holds only the latest deferred request: a second load while blocked replaces the first,
     * which is never loaded.
     */
    private AdInfo pendingInfo;

    private static final String TAG = null;

    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;

    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray;

    /**
     * True from just before showAd until close or failure; it decides whether a failure is
     * reported as a show failure or a load failure.
     */
    private boolean opened;
    /**
     * Cleared only in onAdReady, so two loads started before either becomes ready both go ahead.
     */
    private boolean canLoadIconAD;

    public FloatIconAdManager()
    {
        iconAdArray = new SparseArray<>();
        canLoadIconAD = true;
    }

    public void loadIconAD(final AdInfo info)
    {
        // One icon at a time: a load while one is there waits for its close
        if (!canLoadIconAD)
        {
            pendingInfo = info;
            return;
        }

        AdParams adParams = new AdParams.Builder(info.getPosId()).build();
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(SdkManager.instance().getTopActivity(), adParams, new UnifiedVivoFloatIconAdListener()
        {
            @Override
            public void onAdReady()
            {
                Logger.log(StringDecryptor.decrypt2(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 150) + info.getId());
                // Blocks further loads until this ad is closed or cleared by clearTimeOutAd.
                canLoadIconAD = false;
                info.onReady();
                info.notifyReady();
            }

            @Override
            public void onAdShow()
            {
                Logger.log(StringDecoder.decode(new byte[]{}, 143), StringDecryptor.decrypt2(new byte[]{}, 138));

                info.reportShow();
                info.onShown();
            }

            @Override
            public void onAdClick()
            {
                Logger.log(StringDecoder.decode(new byte[]{}, 241), StringDecryptor.decrypt2(new byte[]{}, 0));

                info.reportClick();
            }

            @Override
            public void onAdClose()
            {
                Logger.log(StringDecryptor.decrypt2(new byte[]{}, 129), StringDecryptor.decrypt2(new byte[]{}, 251));

                opened = false;
                closeIconAd(info);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError)
            {
                Logger.log(StringDecryptor.decrypt2(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 252) + vivoAdError.getCode() + StringDecryptor.decrypt2(new byte[]{}, 1) + vivoAdError.getMsg());

                // A failure after openIconAd set opened is treated as a show failure and runs the
                // full close path, which also unblocks loading.
                if (opened)
                {
                    opened = false;
                    info.reportShowFailure(vivoAdError.getCode() + "", vivoAdError.getMsg());
                    closeIconAd(info);
                }
                else
                {
                    // A load failure only drops the entry, so a later openIconAd for this id
                    // reports a missing ad; canLoadIconAD is left unchanged.
                    iconAdArray.remove(info.getId());
                    info.reportLoadFailure(vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }
        });
        // The entry is stored before loadAd starts, so callbacks that look up or remove by id can
        // find it.
        iconAdArray.put(info.getId(), unifiedVivoFloatIconAd);

        unifiedVivoFloatIconAd.loadAd();
    }

    public void openIconAd(final AdInfo info, final ActivityAdHost activityAdHost)
    {
        UnifiedVivoFloatIconAd iconAd = iconAdArray.get(info.getId());
        if (null == activityAdHost)
        {
            info.reportFailure(StringDecryptor.decrypt2(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 110), "", "");
            return;
        }
        if (activityAdHost.getActivity() == null)
        {
            info.reportFailure(StringDecryptor.decrypt2(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 45), "", "");
            return;
        }
        if (iconAd == null)
        {
            info.reportFailure(StringDecryptor.decrypt2(new byte[]{}, 98), StringDecryptor.decrypt2(new byte[]{}, 47), "", "");
            return;
        }

        String strW = info.getParam(StringDecryptor.decrypt2(new byte[]{}, 204));
        // -2 equals LayoutParams.WRAP_CONTENT, so a missing width or height wraps content, and a
        // missing left or top reaches showAd as -2. A parameter that is not numeric makes
        // Integer.parseInt throw.
        int left = -2;
        int W = -2;
        if (strW.length() > 0)
            W = Integer.parseInt(strW);

        String strH = info.getParam(StringDecryptor.decrypt2(new byte[]{}, 90));
        int H = -2;
        if (strH.length() > 0)
            H = Integer.parseInt(strH);

        FrameLayout.LayoutParams adLayout = new FrameLayout.LayoutParams(W, H);
        String strLeft = info.getParam(StringDecryptor.decrypt2(new byte[]{}, 200));
        if (strLeft.length() > 0)
            left = Integer.parseInt(strLeft);

        int top = -2;
        String strTop = info.getParam(StringDecryptor.decrypt2(new byte[]{}, 131));
        if (strTop.length() > 0)
            top = Integer.parseInt(strTop);

        adLayout.setMargins(left, top, -1, -1);

        Logger.log(StringDecoder.decode(new byte[]{}, 198), StringDecryptor.decrypt2(new byte[]{}, 115) + info.getAdSlot() + StringDecryptor.decrypt2(new byte[]{}, 151) + left + StringDecoder.decode(new byte[]{}, 80) + top + StringDecryptor.decrypt2(new byte[]{}, 197) + W + StringDecryptor.decrypt2(new byte[]{}, 185) + H);

        // Set before showAd so that a failure raised during the show is counted as a show failure.
        opened = true;

        iconAd.showAd(activityAdHost.getActivity(), left, top);
    }

    public void closeIconAd(AdInfo info)
    {
        UnifiedVivoFloatIconAd iconAd = iconAdArray.get(info.getId());
        if (null == iconAd)
        {
            info.reportFailure(StringDecoder.decode(new byte[]{}, 70), StringDecryptor.decrypt2(new byte[]{}, 183), "", "");
            return;
        }

        // canLoadIconAD is reset before the pending load runs; otherwise that load would be
        // deferred again and lost.
        info.closeAd();
        iconAd.destroy();
        iconAdArray.remove(info.getId());
        canLoadIconAD = true;

        if (null != pendingInfo)
        {
            // Reuses the parameter; pendingInfo is cleared first so the loadIconAD call below
            // cannot pick up the same request twice.
            info = pendingInfo;
            pendingInfo = null;

            loadIconAD(info);
        }
    }

    /**
     * Cleans up silently, with no report if nothing is stored, and unlike closeIconAd it does not
     * start a pending load or call info.closeAd.
     */
    public void clearTimeOutAd(AdInfo info)
    {
        UnifiedVivoFloatIconAd iconAd = iconAdArray.get(info.getId());

        if (null != iconAd)
        {
            iconAd.destroy();
            iconAdArray.remove(info.getId());
            canLoadIconAD = true;
        }
    }

    /**
     * Destroys every stored ad but leaves pendingInfo and both flags as they are.
     */
    public void onDestroy()
    {
        for (int i = 0; i < iconAdArray.size(); i++)
        {
            UnifiedVivoFloatIconAd iconAd = iconAdArray.valueAt(i);

            if (null != iconAd)
                iconAd.destroy();
        }
        iconAdArray.clear();
    }
}
