/*
 * Builds a native ad view, sizes and positions it on screen from the ad's parameters, and wires
 * its close and icon controls. initViews chooses between a bare white frame and an inflated layout
 * based on the display type, and stores that type in mode. isReady later compares mode to pick one
 * of three sizing branches. In the third branch, a global layout listener recomputes the top and
 * left margins from screen percentages each time the measured size changes. selectItem supplies
 * those percentages, choosing one configured position by weight. The close, dismiss and sized-icon
 * clicks all end in onAdError, and onClick can enlarge the sized icon.
 */
package ad.splash.dual;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.ads.manager.AdManager;
import app.ads.core.nativead.NativeAdBean;
import app.ads.core.nativead.NativeAdHolder;
import ad.view.overlay.BaseNativeAdView;
import app.ad.util.AdViewHelper;
import app.config.remote.SplashConfig;
import app.init.SdkManager;
import app.asset.IntPair;
import app.asset.Logger;
import app.registry.ServiceRegistry;
import app.sdk.core.support.ui.DensityUtils;
import app.sdk.core.support.ui.ViewUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.widget.ScalableLayout;
import com.device.core.util.common.DeviceUtil;
import com.xd.hdrqjh.xxx.vivo.R;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single root view, built in initViews, is added as the only child. The creative is placed into
 * contentView by attachView or onBitmapLoaded.
 */
public class BannerAdView extends BaseNativeAdView {


    /**
     * Copied from the display type in initViews, but reassigned by the third branch of isReady, so
     * later checks in onClick see whichever value was stored last.
     */
    public String mode;

    /**
     * Both buttons, like the three icons below, are set only when initViews inflates the layout
     * resource; in the plain-frame branch they stay null, which is why bindListeners checks each
     * for null.
     */
    public ImageView dismissButton;
    public ImageView closeButton;

    /**
     * Made visible by isReady only for one style whose configured close value is positive; it
     * consumes touches without acting on them.
     */
    public ImageView dragIcon;

    public ImageView rightIcon;

    /**
     * Its size in dp is set through resizeIcon, clamped to 10 to 20 by isReady and raised to 20 by
     * onClick.
     */
    public ImageView sizedIcon;


    /**
     * Holds the ad creative; isReady resets its scale and offset in landscape in the third branch.
     */
    public ScalableLayout contentView;

    /**
     * rootLayout is always created by initViews; paddedLayout is only found in the inflated layout
     * and is null in the plain-frame branch.
     */
    public ViewGroup rootLayout;
    public RelativeLayout paddedLayout;



    public BannerAdView(@NonNull Context context, NativeAdBean adParam) {
        super(context, adParam);
    }

    /**
     * Disables clicks on this view, then computes layout params from screen size and ad parameters
     * and applies them. Returns true when the try block completes; any exception inside it is
     * tracked and logged, and the method returns false.
     */
    @Override
    public boolean isReady() {
        setEnabled(false);
        setClickable(false);

        // Screen size comes from the ad manager's current activity, while orientation checks below
        // use the SDK's current or top activity.
        IntPair screenDim = DeviceUtil.getScreenSize(AdManager.getAdManager()
                .getCurrentActivity());
        //广告期望的宽高
        int minWidth = Integer.parseInt(adParam.getParam(StringDecryptor.decrypt2(new byte[]{}, 35)));
        // Both values are parsed outside the try block, so a missing or non-numeric parameter
        // throws NumberFormatException out of isReady instead of producing false.
        int minHeight = Integer.parseInt(adParam.getParam(StringDecryptor.decrypt2(new byte[]{}, 140)));
        //屏幕宽高
        int screenWidth = screenDim.getFirst();
        int screenHeight = screenDim.getSecond();

        // 没有设置宽高则采用自适应方式
        if (minWidth == 0 || minHeight == 0) {
            // Example: portrait 1080x2400 with no width set gives minWidth 1080 and minHeight
            // WRAP_CONTENT (-2); landscape instead fixes height to the screen height and wraps the
            // width.
            if (ViewUtils.isPortrait(SdkManager.instance().currentContext())) {
                minWidth = screenWidth;
                minHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                minHeight = screenHeight;
                minWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        // A value of -1 on either axis means no position was configured for that axis; (-1, -1)
        // means none at all.
        Pair<Integer, Integer> positionPer = selectItem(adParam.getParam(StringDecoder.decode(new byte[]{}, 39)));
        int percentX = positionPer.first;
        int percentY = positionPer.second;

        // Pixels per percent of screen, e.g. 1080 wide gives 10.8, so 50 percent maps to 540 px.
        float perOfWidth = screenWidth / 100f;
        float perOfHeight = screenHeight / 100f;

        // Used only by the listener when neither percentage is set and the ad type matches none of
        // the three special types.
        int defaultLeftMargin = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 198)));
        int defaultTopMargin = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 228)));

        FrameLayout.LayoutParams layoutParams;

        // Two ad types wrap both dimensions; every other type starts at full width with wrapped
        // height, and the branches below may override either.
        if (adParam.getAdType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 247)) || adParam.getAdType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 18))) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        Logger.debug(StringDecoder.decode(new byte[]{}, 249), StringDecryptor.decrypt2(new byte[]{}, 117) + adParam.getAdName());
        Logger.debug(StringDecoder.decode(new byte[]{}, 239), StringDecryptor.decrypt2(new byte[]{}, 241) + screenWidth);
        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 41), StringDecryptor.decrypt2(new byte[]{}, 88) + screenHeight);
        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 51), StringDecryptor.decrypt2(new byte[]{}, 121) + minWidth);
        Logger.debug(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 69) + minHeight);
        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 89) + percentX);
        Logger.debug(StringDecoder.decode(new byte[]{}, 197), StringDecryptor.decrypt2(new byte[]{}, 250) + percentY);


        // Everything from here on runs inside the try, so an exception such as one from a view
        // that initViews left null ends in the catch and a false result.
        try {
            String styleName;
            // Normalised to lower case, and to an empty string when unset, so the equality checks
            // below never compare against null.
            if (TextUtils.isEmpty(adParam.getStyleName())) {
                styleName = "";
            } else {
                styleName = adParam.getStyleName().toLowerCase();
            }

            if (mode.equals(StringDecoder.decode(new byte[]{}, 89))) {
                // Fixed 200 px height, full width, centered; none of the style checks of the other
                // branches apply here.
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                layoutParams.gravity = Gravity.CENTER;
            } else if (mode.equals(StringDecoder.decode(new byte[]{}, 112))) {
                // 10 dp converted to pixels, used for the padded panel in three styles below.
                int padding = DensityUtils.dpToPx(getContext(), 10);
                Logger.debug(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 202) + adParam.getAdType());
                // Two ad types keep a wrapped, centered height; other types fill the parent's
                // height and get a background color parsed from a configured string.
                if (adParam.getAdType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 74)) || adParam.getAdType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 251))) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{},43)));
                }
                // Makes the panel a square as wide as the screen, e.g. 1080x1080 on a 1080 px wide
                // screen.
                if (TextUtils.equals(styleName, StringDecoder.decode(new byte[]{}, 32))) {
                    ViewGroup.LayoutParams layoutParams1 = paddedLayout.getLayoutParams();
                    layoutParams1.width = screenDim.getFirst();
                    layoutParams1.height = screenDim.getFirst();
                    paddedLayout.setLayoutParams(layoutParams1);
                }
                String extras = adParam.getExtraInfo();
                int orientation = SdkManager.instance().getTopActivity().getResources().getConfiguration().orientation;// 横竖屏判断
                // Needs this style, a marker in the extras and landscape. Example: a 2400 px wide
                // screen gives 3*2400/4 = 1800 wide and 1800*3/4 = 1350 high; multiplying before
                // dividing keeps integer precision.
                if (TextUtils.equals(styleName,StringDecoder.decode(new byte[]{}, 146)) && extras.contains(StringDecoder.decode(new byte[]{}, 204)) && orientation == Configuration.ORIENTATION_LANDSCAPE){
                    ViewGroup.LayoutParams layoutParams1 = paddedLayout.getLayoutParams();
                    layoutParams1.width = 3* screenDim.getFirst()/4;
                    layoutParams1.height = layoutParams1.width * 3 / 4;
                    paddedLayout.setLayoutParams(layoutParams1);
                }


                // These three styles get the padded background; ad mode 0 shows closeButton, while
                // any other mode shows a separate view plus dismissButton.
                if (TextUtils.equals(styleName, StringDecryptor.decrypt2(new byte[]{}, 254)) || TextUtils.equals(styleName,StringDecoder.decode(new byte[]{}, 38)) || TextUtils.equals(styleName,StringDecoder.decode(new byte[]{}, 253))) {
                    paddedLayout.setPadding(padding, padding, padding, padding);
                    paddedLayout.setBackgroundResource(R.drawable.smy);
                    int adMode = SplashConfig.getInstance().getAdMode();
                    if (adMode == 0) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        View view = rootLayout.findViewById(R.id.jka);
                        view.setVisibility(View.VISIBLE);
                        dismissButton.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(styleName,StringDecoder.decode(new byte[]{}, 78))) {
                    // Example of the clamp below: 5 becomes 10, 15 stays 15, 25 becomes 20; zero
                    // or a negative value leaves the icons hidden.
                    int close = adParam.getIntParam(StringDecoder.decode(new byte[]{}, 234));
                    Logger.info(StringDecryptor.decrypt2(new byte[]{}, 3), StringDecryptor.decrypt2(new byte[]{}, 194) + close);
                    if (close > 0) {
                        dragIcon.setVisibility(View.VISIBLE);
                        rightIcon.setVisibility(View.VISIBLE);
                        sizedIcon.setVisibility(View.VISIBLE);
                        // 控制sizedIcon 的宽高
                        resizeIcon(close < 10 ? 10 : close >= 20 ? 20 : close);
                    }
                }
            } else {
                // Overwrites mode, which onClick later compares against, so clicks after this
                // branch see this value and not the display type.
                mode = StringDecryptor.decrypt2(new byte[]{},178);
                // For one style, when the ad type lacks a marker, a width under 240 dp is raised
                // so both sides become 240 dp, giving a square.
                if (!adParam.getAdType().contains(StringDecoder.decode(new byte[]{}, 115)) && TextUtils.equals(styleName, StringDecryptor.decrypt2(new byte[]{}, 186)) && minWidth < DensityUtils.dpToPx(SdkManager.instance().currentContext(),240f)) {
                    minWidth = minHeight = DensityUtils.dpToPx(SdkManager.instance().currentContext(), 240f);
                }

                // When the resolver exists and refuses this type and display type, the view
                // shrinks to a square a third of the screen width, e.g. 1080 gives 360x360.
                if (adParam.getAdType().contains(StringDecoder.decode(new byte[]{}, 138)) && ServiceRegistry.pathResolver != null && !ServiceRegistry.pathResolver.isAllowed(adParam.getAdType(), adParam.getDisplayType(), true, true,false)) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 98));
                    minWidth = minHeight = screenDim.getFirst() / 3;
                }

                // A zero size here would collapse the view, so it falls back to WRAP_CONTENT; the
                // earlier adaptive step already handled the case where both were zero.
                if (minHeight == 0) {
                    minHeight =  ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                if (minWidth == 0) {
                    minWidth =  ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                layoutParams.width = minWidth;
                layoutParams.height = minHeight;

                // Height becomes 90% of width on both this view and the root, e.g. 600 wide gives
                // 540 high.
                if (TextUtils.equals(styleName,StringDecoder.decode(new byte[]{}, 127))) {
                    FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
                    layoutParams.height = rootParams.height = (int) (minWidth * 0.9);// 9:10的比例
                    rootLayout.setLayoutParams(rootParams);
                }
                // Writes the resolved sizes and default margins back into the ad parameters as
                // strings.
                adParam.putParam(StringDecoder.decode(new byte[]{}, 158),  "" + minWidth);
                adParam.putParam(StringDecoder.decode(new byte[]{}, 112),  "" + minHeight);
                adParam.putParam(StringDecoder.decode(new byte[]{}, 10),  "" + defaultLeftMargin);
                adParam.putParam(StringDecoder.decode(new byte[]{}, 247),  "" + defaultTopMargin);
                if (TextUtils.equals(styleName, StringDecoder.decode(new byte[]{}, 97)) || TextUtils.equals(styleName, StringDecoder.decode(new byte[]{}, 157))) {
                    // Two styles get a thinner 5 dp padding with the same background and a visible
                    // close button.
                    int p = DensityUtils.dpToPx(getContext(), 5);
                    paddedLayout.setPadding(p, p, p, p);
                    paddedLayout.setBackgroundResource(R.drawable.smy);
                    closeButton.setVisibility(VISIBLE);
                }
                ViewGroup.LayoutParams layoutParams1 = contentView.getLayoutParams();
                // 获取当前的topActivity
                if (!ViewUtils.isPortrait(SdkManager.instance().getTopActivity())) {
                    layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentView.setScale(1f);
                    contentView.setOffset(0);
                } else {
                    layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                contentView.setLayoutParams(layoutParams1);
                // Positioning needs the measured size, so margins are set after layout instead of
                // here; the listener is never removed and runs on every later global layout.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Kept across callbacks so an unchanged size can be detected and the last
                    // margins reused.
                    private int lastHeight = 0;
                    private int lastWidth = 0;
                    private int topMargin;
                    private int leftMargin;


                    @Override
                    public void onGlobalLayout() {

                        // Returns when the size is unchanged; without this, the setLayoutParams
                        // call at the end would trigger another layout and loop.
                        if (lastHeight == getHeight() && lastWidth == getWidth()) {
                            return;
                        }
                        int yPercent = percentY;
                        int xPercent = percentX;
                        lastHeight = getHeight();
                        lastWidth = getWidth();
                        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 98),StringDecryptor.decrypt2(new byte[]{}, 5) + adParam.getAdType() + this);
                        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 187) + screenWidth);
                        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 39), StringDecryptor.decrypt2(new byte[]{}, 188) + screenHeight);
                        Logger.info(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 216) + xPercent);
                        Logger.info(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 143) + yPercent);
                        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 212) + lastWidth);
                        Logger.info(StringDecoder.decode(new byte[]{}, 255), StringDecryptor.decrypt2(new byte[]{}, 105) + lastHeight);
                        // No configured position: three ad types use fixed anchor points, and all
                        // other types use the default margins.
                        if (yPercent == -1 && xPercent == -1) {
                            if (StringDecryptor.decrypt2(new byte[]{}, 51).equals(adParam.getAdType())) {
                                // Margins center the view on the anchor. Example: portrait
                                // 1080x2400 with a 1000x300 view gives top 24*20 - 150 = 330 and
                                // left 10.8*50 - 500 = 40.
                                if (screenHeight > screenWidth) {
                                    yPercent = 20;
                                    xPercent = 50;
                                } else {
                                    yPercent = 50;
                                    xPercent = 20;
                                }
                                topMargin = (int) (perOfHeight * yPercent) - lastHeight / 2;
                                leftMargin = (int) (perOfWidth * xPercent) - lastWidth / 2;

                            } else if (StringDecoder.decode(new byte[]{}, 123).equals(adParam.getAdType())) {
                                // Same centering as above, but anchored at 80 percent down in
                                // portrait, or 80 percent across in landscape.
                                if (screenHeight > screenWidth) {
                                    yPercent = 80;
                                    xPercent = 50;
                                } else {
                                    yPercent = 50;
                                    xPercent = 80;
                                }
                                topMargin = (int) (perOfHeight * yPercent) - lastHeight / 2;
                                leftMargin = (int) (perOfWidth * xPercent) - lastWidth / 2;

                            } else if (adParam.getAdType().equals(StringDecryptor.decrypt2(new byte[]{}, 248))) {
                                // Centers the view on the screen; e.g. a 1080x2400 screen with a
                                // 1000x300 view gives top 1050 and left 40.
                                int center = 50;
                                topMargin = (int) (perOfHeight * center) - lastHeight / 2;
                                leftMargin = (int) (perOfWidth * center) - lastWidth / 2;
                                xPercent = yPercent = center;
                            } else {
                                topMargin = defaultTopMargin;
                                leftMargin = defaultLeftMargin;
                            }
                        } else {
                            // A configured position counts y from the bottom, so y 30 becomes 70
                            // percent down; a missing axis defaults to 50. Example: 2400 high,
                            // view 300 high, y 30 gives top 24*70 - 150 = 1530.
                            if (yPercent == -1) {
                                yPercent = 50;
                            }
                            int heightPer = 100 - yPercent;
                            yPercent = heightPer;
                            topMargin = (int) (perOfHeight * yPercent) - lastHeight / 2;
                            if (xPercent == -1) {
                                xPercent = 50;
                            }
                            leftMargin = (int) (perOfWidth * xPercent) - lastWidth / 2;
                        }
                        // Margins take effect only when the parent gives FrameLayout params;
                        // otherwise only logging happens and the same params are reapplied.
                        ViewGroup.LayoutParams params = getLayoutParams();
                        if (params instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) params).topMargin = topMargin;
                            ((FrameLayout.LayoutParams) params).leftMargin = leftMargin;
                        }
                        Logger.info(StringDecoder.decode(new byte[]{}, 25), StringDecryptor.decrypt2(new byte[]{}, 131) + xPercent);
                        Logger.info(StringDecoder.decode(new byte[]{}, 153), StringDecryptor.decrypt2(new byte[]{}, 252) + yPercent);
                        Logger.info(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 131) + leftMargin);
                        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 167), StringDecryptor.decrypt2(new byte[]{}, 147) + topMargin);
                        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 22), StringDecryptor.decrypt2(new byte[]{}, 72) + params.width);
                        Logger.info(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 170) + params.height);
                        Logger.info(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 154) + lastWidth);
                        Logger.info(StringDecryptor.decrypt2(new byte[]{}, 162), StringDecryptor.decrypt2(new byte[]{}, 7) + lastHeight);


                        // Reapplying forces a new layout; the size check at the top stops the next
                        // callback unless the size changed.
                        setLayoutParams(params);
                    }
                });
            }

            // Sizes apply at once, while margins follow from the listener once the view has been
            // measured.
            setLayoutParams(layoutParams);


            return true;
        } catch (Exception e) {
            // Failures are reported as a tracked event before being logged, and the method falls
            // through to return false.
            adParam.trackEvent(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 253), "", "");
            Logger.error(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 109) + adParam.getAdName() + StringDecryptor.decrypt2(new byte[]{}, 73), e);
        }

        return false;
    }


    /**
     * size is in dp. At 10 or below, the params are replaced by a copy with 22 px top and left
     * margins (raw pixels, not dp); then width and height are set on whatever params the icon now
     * has, and requestLayout applies them.
     */
    public final void resizeIcon(float size) {
        if (size <= 10) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizedIcon.getLayoutParams());
            params.setMargins(22, 22, 0, 0);
            sizedIcon.setLayoutParams(params);
        }
        sizedIcon.getLayoutParams().width = DensityUtils.dpToPx(SdkManager.instance().getApplication(), size);
        sizedIcon.getLayoutParams().height = DensityUtils.dpToPx(SdkManager.instance().getApplication(), size);
        sizedIcon.requestLayout();
    }


    @Override
    public String getAdType() {
        // Returns the display type, not adParam.getAdType, so callers see the same value initViews
        // stored in mode.
        return adParam.getDisplayType();
    }

    @Override
    public void onAdError() {
        super.onAdError();
    }

    @Override
    public void attachView(View view) {
        // -2 is WRAP_CONTENT; the creative keeps its own size and is centered in contentView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        contentView.addView(view, params);
        AdViewHelper.observeViewWidth(view);
    }

    /**
     * Parses a JSON object holding a positions array and a parallel weights array. Differing
     * lengths throw and fall back to (-1, -1), as does an empty array. A single entry returns its
     * percentages; missing keys become -1. Several entries are picked at random by weight.
     */
    public Pair<Integer, Integer> selectItem(String adParamNew) {
        try {
            Logger.info(StringDecryptor.decrypt2(new byte[]{78,86,81,103,83,84,57,97,65,51,89,88,101,81,112,99,78,86,65,110,10}, 123), StringDecryptor.decrypt2(new byte[]{}, 193) + adParamNew);


            JSONObject jsonObject = new JSONObject(adParamNew);
            Logger.info(StringDecoder.decode(new byte[]{}, 184), StringDecryptor.decrypt2(new byte[]{}, 91) + jsonObject);
            JSONArray position = jsonObject.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 100));
            JSONArray pmc = jsonObject.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 139));
            if (pmc.length() != position.length()) {
                throw new Exception(StringDecryptor.decrypt2(new byte[]{}, 207));
            }
            if (position.length() == 0) {
                return new Pair<>(-1, -1);
            }
            if (position.length() == 1) {
                JSONObject jsonObjectRaw = position.getJSONObject(0);
                int percentX = jsonObjectRaw.optInt(StringDecoder.decode(new byte[]{}, 231), -1);
                int percentY = jsonObjectRaw.optInt(StringDecoder.decode(new byte[]{}, 219), -1);
                return new Pair<>(percentX, percentY);
            }
            // Total weight; random.nextInt below needs this to be positive, and a non-positive
            // total throws and falls back to (-1, -1).
            int sum = 0;
            for (int j = 0; j < pmc.length(); j++) {
                sum += pmc.getInt(j);
            }

            Random random = new Random();
            // Uniform in [0, sum), so each index is chosen with probability weight/sum.
            int value = random.nextInt(sum);

            Logger.info(StringDecryptor.decrypt2(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 105) + sum);
            Logger.info(StringDecryptor.decrypt2(new byte[]{48,114,80,72,114,116,105,57,53,74,72,119,110,117,50,55,48,114,102,65,10}, 156), StringDecryptor.decrypt2(new byte[]{}, 156) + value);

            // 按权重累加，落在哪个区间就取哪个位置
            int preSum = 0;
            // Example weights [1, 3]: sum 4; value 0 falls under preSum 1 and picks index 0, while
            // 1 to 3 fall under preSum 4 and pick index 1, giving 25% and 75%.
            for (int i = 0; i < pmc.length(); i++) {
                preSum += pmc.getInt(i);
                if (value < preSum) {
                    JSONObject jsonObjectRaw = position.getJSONObject(i);
                    int percentX = jsonObjectRaw.optInt(StringDecoder.decode(new byte[]{}, 231), -1);
                    int percentY = jsonObjectRaw.optInt(StringDecoder.decode(new byte[]{}, 219), -1);
                    Logger.info(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 48) + percentX);
                    Logger.info(StringDecoder.decode(new byte[]{}, 109), StringDecryptor.decrypt2(new byte[]{}, 68) + percentY);
                    Logger.info(StringDecryptor.decrypt2(new byte[]{}, 11), StringDecryptor.decrypt2(new byte[]{}, 62) + i);
                    Logger.info(StringDecryptor.decrypt2(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 80) + pmc.getInt(i));
                    return new Pair<>(percentX, percentY);
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt2(new byte[]{}, 33),StringDecryptor.decrypt2(new byte[]{}, 91) + e.getMessage(), e);
        }
        // Reached on any parse or weight error, and also if the loop ends without a match.
        return new Pair<>(-1, -1);
    }


    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A bitmap creative fills the content width with wrapped height, scaled to fit and
        // centered.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.CENTER;
        contentView.addView(imageView, layoutParams);
    }

    @Override
    public void initViews() {

        mode = adParam.getDisplayType();

        FrameLayout.LayoutParams layoutParams =null;

        // Plain-frame branch: only rootLayout and contentView exist here, so the buttons, icons
        // and paddedLayout remain null.
        if (TextUtils.equals(mode, StringDecryptor.decrypt2(new byte[]{}, 0))) {
            rootLayout = new FrameLayout(getContext());
            rootLayout.setBackgroundColor(Color.WHITE);
            contentView = new ScalableLayout(getContext());
            rootLayout.addView(contentView);

            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        } else {
            // Inflated with a null parent, so its layout params come from the addView call below.
            rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.vuk, null);
            paddedLayout = rootLayout.findViewById(R.id.aaj);
            contentView = rootLayout.findViewById(R.id.tl2);

            dismissButton = rootLayout.findViewById(R.id.joh);
            closeButton = rootLayout.findViewById(R.id.j8);

            dragIcon = rootLayout.findViewById(R.id.fyj);
            rightIcon = rootLayout.findViewById(R.id.z5j);
            sizedIcon = rootLayout.findViewById(R.id.bnk);

            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        }

        // The content view's id is registered as the item's click target, and the item becomes the
        // base class's ad listener.
        NativeAdHolder.AdItem item = new NativeAdHolder.AdItem(this.rootLayout);
        item.setClickId(R.id.tl2);
        adListener = item;
        bindListeners();
        // paddedLayout is added even when the plain-frame branch left it null.
        addedViews.add(paddedLayout);
        addedViews.add(contentView);
        layoutParams.gravity = Gravity.CENTER;
        // The root is centered inside this view with wrapped size in both branches.
        addView(rootLayout, layoutParams);
    }

    /**
     * Null checks cover the plain-frame branch of initViews, where none of these controls exist.
     */
    public final void bindListeners() {
        if (dismissButton != null) {
            dismissButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdError();
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdError();
                }
            });
        }

        if (dragIcon != null) {
            // Returns true, so the icon consumes every touch and only logs it; no drag is
            // performed.
            dragIcon.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 47),StringDecryptor.decrypt2(new byte[]{}, 208));
                    return true;
                }
            });
        }

        if (sizedIcon != null) {
            // Tapping the sized icon ends the ad through onAdError, the same as the close and
            // dismiss buttons.
            sizedIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 11));
                    onAdError();
                }
            });
        }
        // 空实现，拦截自身的点击
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Runs the base click handling first; then, for one style while mode holds a particular value,
     * grows the sized icon to the 20 dp maximum.
     */
    @Override
    public void onClick() {
        super.onClick();
        String styleName;
        if (TextUtils.isEmpty(adParam.getStyleName())) {
            styleName = "";
        } else {
            styleName = adParam.getStyleName().toLowerCase();
        }
        // mode may have been overwritten by the third branch of isReady, so this check depends on
        // which sizing branch ran.
        if (TextUtils.equals(styleName, StringDecoder.decode(new byte[]{}, 36)) && StringDecryptor.decrypt2(new byte[]{}, 113).equals(mode)) {
            Logger.info(StringDecryptor.decrypt2(new byte[]{}, 147),StringDecryptor.decrypt2(new byte[]{}, 58));
            resizeIcon(20);
        }
    }


}
