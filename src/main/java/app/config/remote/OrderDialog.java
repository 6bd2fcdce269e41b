/*
 * Holds splash-screen settings, fills them from an XML config, and builds the splash view that
 * shows them. loadConfig runs once per object: it gets the config text from assets, decoding it
 * twice through HashUtil where the source calls for it, and parses the root's child elements into
 * configValues. It then copies each value into a typed field through the parse helpers, with
 * defaults for absent keys. buildView reads mostly through the shared SplashConfig from
 * getInstance: it picks an image, centers the info lines with padding, and adds an optional link
 * line and an icon whose tap opens a channel-text dialog. applyWindowFlags and the static link
 * helpers set the window mode and launch the browser.
 */
package app.config.remote;

import app.asset.AssetLoader;
import app.asset.HashUtil;
import app.asset.Logger;
import app.asset.MetaDataReader;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.config3.ConfigStore;
import app.debug.DebugTool;
import app.init.DpUtils;
import app.init.SdkManager;
import app.core.sdk.module.widget.AutoResizeTextView;
import app.core.sdk.module.widget.LineTextHelper;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.miririx.devnok;
import com.shell.sdk.core.util.xxx.Utils;
import com.xd.hdrqjh.xxx.vivo.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OrderDialog {

    /**
     * Lazily created shared config. buildView, resolveChannelName, applyWindowFlags and loadConfig
     * read settings from it, so those methods see the shared instance's values whichever object
     * they are called on.
     */
    public static SplashConfig instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards;
     * nothing here resets it.
     */
    public static SplashConfig getInstance() {
        if (instance == null) {
            instance = new SplashConfig();
        }
        return instance;
    }

    public String titleText;

    /**
     * After loadConfig this is 0 or 1: 0 when the mode value matches the expected keyword ignoring
     * case, and 1 for anything else, including an absent key.
     */
    public int adMode;


    /**
     * 获取广告模式
     */
    public int getAdMode() {
        return adMode;
    }

    /**
     * 设置广告模式
     */
    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }


    /**
     * A non-empty value enables the link line in buildView, whose visible text is a prefix
     * followed by this url. The span itself is given a separate target string built in buildView.
     */
    public String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * 是否启用缓存
     */
    public boolean enableCache = false;

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }


    public String getTitleText() {
        return titleText;
    }


    public void setShowCountdown(boolean showCountdown) {
        this.showCountdown = showCountdown;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean hasSkip;
    /**
     * Bottom margin, in pixels, for the info column. loadConfig stores -1 when the key is absent,
     * and buildView then uses 30dp instead.
     */
    public int infoBottomMargin;
    /**
     * loadConfig stores -1 here when its key is absent.
     */
    public int waitSeconds;
    public boolean showClose = false;
    public String hintText = "";

    public void setInfoBottomMargin(int infoBottomMargin) {
        this.infoBottomMargin = infoBottomMargin;
    }

    public int getInfoBottomMargin() {
        return infoBottomMargin;
    }

    public void setWaitSeconds(int waitSeconds) {
        this.waitSeconds = waitSeconds;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }


    /**
     * Passes ignored as true, so the splash icon keeps the visibility chosen from the splash id
     * instead of being forced hidden.
     */
    public View createView(final Context context, boolean isFull) {
        return buildView(context, isFull, true);
    }


    public void setIgnoredText(String ignored) {
    }


    /**
     * Builds the splash content. Full mode returns a black, stretched ImageView with no image set.
     * Otherwise, if the shared config is full-screen, nothing is built and null is returned, so no
     * touch listener is attached either. Else a layout the host package supplies by name is
     * inflated and returned unfilled; failing that, the bundled layout is filled with background,
     * info lines and version text. The third argument only decides whether the icon may be shown.
     */
    public View buildView(final Context context, boolean isFull, boolean ignored) {
        Logger.d(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 2));
        View view = null;
        if (isFull) {
            ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(rlp);
            imageView.setBackgroundColor(Color.BLACK);
            view = imageView;
        } else {
            if (!getInstance().isFullScreen()) {
                // The scale type comes from a manifest meta-data string compared against three
                // values, and anything unmatched keeps FIT_XY. equals is called on the result, so
                // it must be non-null.
                String srcType = MetaDataReader.getMetaData(context, StringDecryptor.decrypt2(new byte[]{}, 12));
                ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
                if (srcType.equals(StringDecryptor.decrypt2(new byte[]{}, 240))) {
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                } else if (srcType.equals(StringDecryptor.decrypt2(new byte[]{}, 45))) {
                    scaleType = ImageView.ScaleType.FIT_XY;
                } else if (srcType.equals(StringDecoder.decode(new byte[]{}, 70))) {
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }

                Resources resources = context.getResources();
                String name = context.getPackageName();
                // A positive id means the package ships its own splash layout under this name. It
                // is used as-is, with none of the image, text or version filling below.
                int layoutId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 203), name);
                if (layoutId > 0) {
                    view = View.inflate(context, layoutId, null);
                } else {
                    view = View.inflate(context, R.layout.pnq, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.vuc);
                    imageView.setScaleType(scaleType);
                    // Only FIT_XY gets match-parent params, so the image is stretched over the
                    // whole frame; the other scale types keep the params from the bundled layout.
                    if (scaleType == ImageView.ScaleType.FIT_XY) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(lp);
                    }
                    // A config-named asset image wins over the built-in backgrounds. An
                    // IOException while opening or reading it is printed and leaves the image
                    // unset.
                    if (!TextUtils.isEmpty(getInstance().getImageAsset())) {
                        try {
                            InputStream is = context.getAssets().open(getInstance().getImageAsset());
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            is.close();
                            imageView.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        int width = context.getResources().getDisplayMetrics().widthPixels;
                        int height = context.getResources().getDisplayMetrics().heightPixels;
                        String resol = StringDecoder.decode(new byte[]{}, 178) + width + StringDecoder.decode(new byte[]{}, 65) + height;
                        Logger.d(StringDecryptor.decrypt2(new byte[]{}, 66), resol);
                        // Short side over long side, so orientation does not matter. A 1080x1920
                        // screen gives about 0.56, which is below 0.8, so jcj is used; 1600x1920
                        // gives about 0.83 and picks i7m.
                        double ratio = 0;
                        if (width < height) {
                            ratio = MetaDataReader.divide(width, height, 1);
                        } else {
                            ratio = MetaDataReader.divide(height, width, 1);
                        }
                        String ratioStr = StringDecryptor.decrypt2(new byte[]{}, 9) + ratio;
                        Logger.d(StringDecryptor.decrypt2(new byte[]{}, 180), ratioStr);
                        int bgId = 0;
                        if (ratio < 0.8) {
                            bgId = R.drawable.jcj;
                        } else {
                            bgId = R.drawable.i7m;
                        }
                        if (bgId > 0) {
                            imageView.setImageResource(bgId);
                        }
                    }

                    LinearLayout layout = (LinearLayout) view.findViewById(R.id.r04);
                    int hMargin = DpUtils.dp2px(context, 6);
                    int bottomMargin = DpUtils.dp2px(context, 30);
                    // Text size for the auto-resizing lines is 12sp in portrait and 14sp in
                    // landscape; the heading line stays at a fixed 16sp.
                    int textSize = 12;
                    if (context.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE) {
                        textSize = 14;
                    }
                    // Everything in this branch (margins, text lines, icon and link) is built only
                    // when the shared countdown flag is set. Otherwise the bundled column keeps
                    // whatever its XML defines.
                    if (getInstance().isShowCountdown()) {
                        // -1 means unset and falls back to 30dp; any other value, 0 included, is
                        // passed straight to setMargins as pixels.
                        if (getInstance().getInfoBottomMargin() != -1) {
                            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) layout.getLayoutParams();
                            lp2.setMargins(hMargin, 0, hMargin, getInstance().getInfoBottomMargin());
                            layout.setLayoutParams(lp2);
                        } else {
                            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) layout.getLayoutParams();
                            lp2.setMargins(hMargin, 0, hMargin, bottomMargin);
                            layout.setLayoutParams(lp2);
                        }

                        // Heading line from a fixed string resource, bold and 16sp. Unlike the
                        // lines below it is a plain TextView and is not auto-resized.
                        final TextView infoView = new TextView(context);
                        infoView.setMaxLines(1);
                        infoView.setGravity(Gravity.CENTER);
                        infoView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        infoView.setTextColor(context.getResources().getColor(android.R.color.black));
                        infoView.setText(context.getResources().getString(R.string.cij));
                        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                        // Starts GONE, and a task posted for 100 ms later sets it VISIBLE.
                        // postDelayed on a view that is not yet attached queues the task until
                        // attachment, so the delay counts from when the view is attached.
                        final AutoResizeTextView cptTitleView = new AutoResizeTextView(context);
                        cptTitleView.setMaxLines(1);
                        cptTitleView.setGravity(Gravity.CENTER);
                        cptTitleView.setTextColor(context.getResources().getColor(android.R.color.black));
                        cptTitleView.setmMaxTextSize(DpUtils.dp2px(context, 14));
                        cptTitleView.setmMinTextSize(DpUtils.dp2px(context, 8));
                        cptTitleView.setmMargin(DpUtils.dp2px(context, 6));
                        cptTitleView.setVisibility(View.GONE);
                        cptTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        cptTitleView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cptTitleView.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoResizeTextView cptIdView = new AutoResizeTextView(context);
                        cptIdView.setMaxLines(1);
                        cptIdView.setGravity(Gravity.CENTER);
                        cptIdView.setTextColor(context.getResources().getColor(android.R.color.black));
                        cptIdView.setmMaxTextSize(DpUtils.dp2px(context, 14));
                        cptIdView.setmMinTextSize(DpUtils.dp2px(context, 8));
                        cptIdView.setmMargin(DpUtils.dp2px(context, 6));
                        cptIdView.setVisibility(View.GONE);
                        cptIdView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        cptIdView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cptIdView.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoResizeTextView ownerTitleView = new AutoResizeTextView(context);
                        ownerTitleView.setMaxLines(1);
                        ownerTitleView.setGravity(Gravity.CENTER);
                        ownerTitleView.setTextColor(context.getResources().getColor(android.R.color.black));
                        ownerTitleView.setmMaxTextSize(DpUtils.dp2px(context, 14));
                        ownerTitleView.setmMinTextSize(DpUtils.dp2px(context, 8));
                        ownerTitleView.setmMargin(DpUtils.dp2px(context, 6));
                        ownerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        ownerTitleView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ownerTitleView.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoResizeTextView ownerIdView = new AutoResizeTextView(context);
                        ownerIdView.setMaxLines(1);
                        ownerIdView.setGravity(Gravity.CENTER);
                        ownerIdView.setTextColor(context.getResources().getColor(android.R.color.black));
                        ownerIdView.setmMaxTextSize(DpUtils.dp2px(context, 14));
                        ownerIdView.setmMinTextSize(DpUtils.dp2px(context, 8));
                        ownerIdView.setmMargin(DpUtils.dp2px(context, 6));
                        ownerIdView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        ownerIdView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ownerIdView.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        // Holds the link line and its padded text. It is set only when a link url
                        // exists and is null otherwise.
                        final Pair<AutoResizeTextView, String> linkPair;
                        final AutoResizeTextView childDescView = new AutoResizeTextView(context);
                        childDescView.setMaxLines(1);
                        childDescView.setGravity(Gravity.CENTER);
                        childDescView.setTextColor(context.getResources().getColor(android.R.color.black));
                        childDescView.setmMaxTextSize(DpUtils.dp2px(context, 14));
                        childDescView.setmMinTextSize(DpUtils.dp2px(context, 8));
                        childDescView.setmMargin(DpUtils.dp2px(context, 6));
                        childDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        childDescView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                childDescView.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoResizeTextView footerDescView = new AutoResizeTextView(context);
                        footerDescView.setMaxLines(1);
                        footerDescView.setGravity(Gravity.CENTER);
                        footerDescView.setTextColor(context.getResources().getColor(android.R.color.black));
                        footerDescView.setmMaxTextSize(DpUtils.dp2px(context, 14));
                        footerDescView.setmMinTextSize(DpUtils.dp2px(context, 8));
                        footerDescView.setmMargin(DpUtils.dp2px(context, 6));
                        footerDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        footerDescView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerDescView.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        // The length of this caption string is the width target that every padded
                        // line below is centered against.
                        String figs = context.getResources().getString(R.string.kws);
                        cptTitleView.setText(figs);
                        cptIdView.setText(R.string.b02);
                        // String + turns a null part into "null", so this text is empty only when
                        // name, separator and tag are all empty. Whether the line is added at all
                        // is decided later from name and tag alone.
                        String ownerIdText = getInstance().getNameText() + StringDecryptor.decrypt2(new byte[]{}, 139) + getInstance().getTagText();
                        if (!TextUtils.isEmpty(ownerIdText)) {
                            int count = 0;
                            float len = 0;
                            count = ownerIdText.length();
                            // 估算显示宽度：字母和数字按半个字宽计算
                            while (--count >= 0) {
                                char ch = ownerIdText.charAt(count);
                                if (Character.isDigit(ch) || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
                                    len = (float) (len + 0.5);
                                } else {
                                    len++;
                                }
                            }
                            // Padding per side is (target - estimate) / 2 + 1, truncated. For a
                            // 20-character target and the text "AB12" plus a space and two CJK
                            // characters, the estimate is 2 + 1 + 2 = 5, so 8 pad units go on each
                            // side. A text as wide as the target or wider gets none. Whenever this
                            // branch runs, num is at least 1.
                            if (figs.length() > len) {
                                int num = (int) ((figs.length() - len) / 2 + 1);
                                if (num > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < num; i++) {
                                        sb.append(StringDecoder.decode(new byte[]{}, 247));
                                    }
                                    ownerIdText = sb.toString() + ownerIdText + sb.toString();
                                }
                            }
                            ownerIdView.setText(ownerIdText);
                        }
                        // Same estimate and padding as the id line, using its own pad string.
                        // Title and owner are joined by a separator, and null parts again appear
                        // as "null".
                        String ownerTitleText = getInstance().getTitleText() + StringDecoder.decode(new byte[]{}, 131) + getInstance().getOwnerText();
                        if (!TextUtils.isEmpty(ownerTitleText)) {
                            int count = 0;
                            float len = 0;
                            count = ownerTitleText.length();
                            while (--count >= 0) {
                                char ch = ownerTitleText.charAt(count);
                                if (Character.isDigit(ch) || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
                                    len = (float) (len + 0.5);
                                } else {
                                    len++;
                                }
                            }
                            if (figs.length() > len) {
                                int num = (int) ((figs.length() - len) / 2 + 1);
                                if (num > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < num; i++) {
                                        sb.append(StringDecoder.decode(new byte[]{}, 144));
                                    }
                                    ownerTitleText = sb.toString() + ownerTitleText + sb.toString();
                                }
                            }
                            ownerTitleView.setText(ownerTitleText);
                        }
                        // Secondary text gets the same padding, and the computed pad count is
                        // logged. An empty value leaves the view without text, and the view is
                        // hidden further down.
                        String childDescText = getInstance().getSecondaryText();
                        if (!TextUtils.isEmpty(childDescText)) {
                            int count = 0;
                            float len = 0;
                            count = childDescText.length();
                            while (--count >= 0) {
                                char ch = childDescText.charAt(count);
                                if (Character.isDigit(ch) || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
                                    len = (float) (len + 0.5);
                                } else {
                                    len++;
                                }
                            }

                            if (figs.length() > len) {
                                int num = (int) ((figs.length() - len) / 2 + 1);
                                String flag4 = StringDecryptor.decrypt2(new byte[]{}, 37) + num;
                                Logger.i(StringDecoder.decode(new byte[]{}, 100), flag4);
                                if (num > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < num; i++) {
                                        sb.append(StringDecoder.decode(new byte[]{}, 141));
                                    }
                                    childDescText = sb.toString() + childDescText + sb.toString();
                                }
                            }
                            childDescView.setText(childDescText);
                        }
                        // Subtitle line, padded the same way; an empty subtitle is hidden further
                        // down rather than added.
                        String footerDescText = getInstance().getSubtitle();
                        if (!TextUtils.isEmpty(footerDescText)) {
                            int count = 0;
                            float len = 0;
                            count = footerDescText.length();
                            while (--count >= 0) {
                                char ch = footerDescText.charAt(count);
                                if (Character.isDigit(ch) || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
                                    len = (float) (len + 0.5);
                                } else {
                                    len++;
                                }
                            }
                            if (figs.length() > len) {
                                int num = (int) ((figs.length() - len) / 2 + 1);
                                String flag5 = StringDecryptor.decrypt2(new byte[]{}, 228) + num;
                                Logger.i(StringDecryptor.decrypt2(new byte[]{}, 118), flag5);
                                if (num > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < num; i++) {
                                        sb.append(StringDecryptor.decrypt2(new byte[]{}, 233));
                                    }
                                    footerDescText = sb.toString() + footerDescText + sb.toString();
                                }
                            }
                            footerDescView.setText(footerDescText);
                        }

                        // The config color, parsed from hex with opaque black as the default,
                        // replaces the black set on each view when it was created.
                        int colors = getInstance().getTextColor();
                        // The link line shows a prefix plus the url, and applyLinkSpan makes the
                        // part after its marker tappable. The span opens the target string passed
                        // here, not the url.
                        if (!TextUtils.isEmpty(getLinkUrl())) {
                            String drawStr = StringDecoder.decode(new byte[]{}, 7) + getLinkUrl();
                            linkPair = buildCaptionView(context, drawStr, figs, textSize);
                            linkPair.first.setTextColor(colors);
                            applyLinkSpan(linkPair.first, drawStr, StringDecryptor.decrypt2(new byte[]{}, 118), colors);
                        } else {
                            linkPair = null;
                        }
                        infoView.setTextColor(colors);
                        cptTitleView.setTextColor(colors);
                        cptIdView.setTextColor(colors);
                        ownerIdView.setTextColor(colors);
                        ownerTitleView.setTextColor(colors);
                        childDescView.setTextColor(colors);
                        footerDescView.setTextColor(colors);
                        // The heading and both caption lines show only if the caption string is
                        // non-empty and the shared showIcon flag is set.
                        int flag = ((cptTitleView.getText().length() > 0) && getInstance().isShowIcon()) ? View.VISIBLE : View.GONE;
                        infoView.setVisibility(flag);
                        cptTitleView.setVisibility(flag);
                        cptIdView.setVisibility(flag);
                        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Clears the bundled column first, then adds lines in a fixed order: icon,
                        // heading, caption title and id, owner id, owner title, secondary text,
                        // link, subtitle.
                        layout.removeAllViews();
                        // getSplashId is read once and captured, so the icon image and the click
                        // handler use the id as it stood when the view was built, even if the
                        // stored value changes later.
                        final int splashId = getInstance().getSplashId();
                        final ImageView splashIcon = new ImageView(context);
                        // Ids 1, 2 and 3 each pick a bundled icon drawable; any other id hides the
                        // icon.
                        switch (splashId) {
                            case 1:
                                splashIcon.setVisibility(View.VISIBLE);
                                Drawable d = context.getResources().getDrawable(R.drawable.gri);
                                splashIcon.setImageDrawable(d);
                                break;
                            case 2:
                                splashIcon.setVisibility(View.VISIBLE);
                                Drawable d2 = context.getResources().getDrawable(R.drawable.si6);
                                splashIcon.setImageDrawable(d2);
                                break;
                            case 3:
                                splashIcon.setVisibility(View.VISIBLE);
                                Drawable d3 = context.getResources().getDrawable(R.drawable.uop);
                                splashIcon.setImageDrawable(d3);
                                break;
                            default:
                                splashIcon.setVisibility(View.GONE);
                                break;
                        }
                        // When ignored is false the icon is hidden whatever the id; createView
                        // always passes true.
                        if (!ignored) {
                            splashIcon.setVisibility(View.GONE);
                        }
                        // A tap resolves the channel text for the captured id and shows it in a
                        // dialog on the build-time context. An empty result shows nothing.
                        splashIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String name = resolveChannelName(context, splashId);
                                if (!TextUtils.isEmpty(name)) {
                                    showDialog(context, name);
                                }
                            }
                        });

                        // Icon box of 40x50 dp, centered horizontally, with 20dp below it before
                        // the heading.
                        int width1 = DpUtils.dp2px(context, 40);
                        int height1 = DpUtils.dp2px(context, 50);
                        LinearLayout.LayoutParams llpImg = new LinearLayout.LayoutParams(width1, height1);
                        llpImg.bottomMargin = DpUtils.dp2px(context, 20);
                        llpImg.gravity = Gravity.CENTER_HORIZONTAL;
                        layout.addView(splashIcon, llpImg);
                        layout.addView(infoView, mLayoutParams);
                        layout.addView(cptTitleView, mLayoutParams);
                        layout.addView(cptIdView, mLayoutParams);
                        // The owner id line is added only if name or tag is non-empty; otherwise
                        // it is hidden and left out of the column.
                        if (TextUtils.isEmpty(getInstance().getNameText()) && TextUtils.isEmpty(getInstance().getTagText())) {
                            ownerIdView.setVisibility(View.GONE);
                        } else {
                            Logger.i(StringDecoder.decode(new byte[]{}, 159), StringDecryptor.decrypt2(new byte[]{}, 255));
                            layout.addView(ownerIdView, mLayoutParams);
                        }
                        // Same rule for the title line, keyed on title text and owner text.
                        if (TextUtils.isEmpty(getInstance().getTitleText()) && TextUtils.isEmpty(getInstance().getOwnerText())) {
                            ownerTitleView.setVisibility(View.GONE);
                        } else {
                            layout.addView(ownerTitleView, mLayoutParams);
                        }

                        if (!TextUtils.isEmpty(getInstance().getSecondaryText())) {
                            layout.addView(childDescView, mLayoutParams);
                        } else {
                            childDescView.setVisibility(View.GONE);
                        }

                        // The link line is added only when a url exists, the same test that
                        // decided whether linkPair was built.
                        if (!TextUtils.isEmpty(getLinkUrl())) {
                            if (linkPair != null) {
                                layout.addView(linkPair.first, mLayoutParams);
                            }
                        } else {
                            if (linkPair != null) {
                                linkPair.first.setVisibility(View.GONE);
                            }
                        }

                        if (!TextUtils.isEmpty(getInstance().getSubtitle())) {
                            layout.addView(footerDescView, mLayoutParams);
                        } else {
                            footerDescView.setVisibility(View.GONE);
                        }
                    }

                    // The version line lives in the bundled layout outside the column, so it is
                    // set whether or not the countdown branch ran. It is hidden only when the
                    // combined text is empty.
                    String size = StringDecoder.decode(new byte[]{}, 95) + Utils.getVersionText();
                    final TextView sizeView = (TextView) view.findViewById(R.id.w07);
                    if (!TextUtils.isEmpty(size)) {
                        sizeView.setText(size);
                        sizeView.setVisibility(View.VISIBLE);
                    } else {
                        sizeView.setVisibility(View.GONE);
                    }
                }


            }
        }

        // Counts ACTION_DOWN events within 200x200 pixels of the view's top-left corner. The third
        // one opens DebugTool on the current context and then logs debug info. Taps elsewhere do
        // not reset the count. After firing, the count is set to -1000, so another 1003 corner
        // taps would be needed to fire again.
        if (view != null) {
            // 左上角连续点击三次触发
            view.setOnTouchListener(new View.OnTouchListener() {
                // Per-listener counter: each buildView call attaches a new listener whose count
                // starts at 0.
                public int tapCount = 0;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Only down events are counted, so one tap counts once regardless of its move
                    // and up events. The listener returns true for every event it receives.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        String f1 = StringDecryptor.decrypt2(new byte[]{}, 128) + tapCount;
                        Logger.d(StringDecryptor.decrypt2(new byte[]{}, 66), f1);
                        if (x < 200 && y < 200) {
                            if (++tapCount >= 3) {
                                tapCount = -1000;
                                // Failures in DebugTool are only printed, and the debug info is
                                // logged afterwards either way.
                                try {
                                    DebugTool.show(SdkManager.instance().currentContext());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                String flag4 = StringDecoder.decode(new byte[]{}, 8) + Utils.getDebugInfo();
                                Logger.d(StringDecryptor.decrypt2(new byte[]{}, 187), flag4);
                            }
                        }
                    }
                    return true;
                }
            });
        }

        return view;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public void setReservedValue(int value) {
    }

    public String footerText = "";

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setReservedText(String text) {
    }


    /**
     * Picks the text shown for an icon tap. For id 2, while the current stored id differs, it
     * returns a fixed string resource. Otherwise it takes a stored config value, falls back to the
     * remote message when that is empty, and for id 2 falls back once more to the resource. For
     * example, an icon built with id 2 when getSplashId now returns 1 gives the resource text. One
     * built with id 1 gives the stored or remote value, which may be empty, and then no dialog
     * opens.
     */
    public String resolveChannelName(final Context context, int splashId) {
        String name = null;
        int currentId = getInstance().getSplashId();
        String flag2 = StringDecoder.decode(new byte[]{}, 62) + splashId + StringDecryptor.decrypt2(new byte[]{}, 244) + currentId;
        Logger.i(StringDecryptor.decrypt2(new byte[]{}, 39), flag2);
        if (splashId != 2 || currentId == splashId) {
            name = devnok.loadConfig(StringDecoder.decode(new byte[]{}, 133));
            String flag3 = StringDecryptor.decrypt2(new byte[]{}, 184) + name;
            Logger.i(StringDecryptor.decrypt2(new byte[]{}, 23), flag3);
            if (TextUtils.isEmpty(name)) {
                name = getInstance().getChannel();
            }
            String flag5 = StringDecryptor.decrypt2(new byte[]{}, 143) + name;
            Logger.i(StringDecoder.decode(new byte[]{}, 213), flag5);

            if (splashId == 2 && TextUtils.isEmpty(name)) {
                name = context.getResources().getString(R.string.pjq);
            }
        } else {
            name = context.getResources().getString(R.string.pjq);
        }
        String flag4 = StringDecoder.decode(new byte[]{}, 226) + name;
        Logger.i(StringDecryptor.decrypt2(new byte[]{}, 201), flag4);
        return name;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Gates applyWindowFlags: only when this is true does the window become full-screen and
     * immersive. loadConfig keeps true if the key is absent.
     */
    public boolean enableClick = true;

    public String getFooterText() {
        return footerText;
    }

    /**
     * loadConfig keeps the current value, false by default, when the key is absent.
     */
    public boolean autoClose = false;

    public String secondaryText;

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String buttonText = "";

    /**
     * loadConfig stores 3000 when its key is absent, not the current value.
     */
    public int displayDuration;

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public boolean getAutoClose() {
        return this.autoClose;
    }

    public int getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(int displayDuration) {
        this.displayDuration = displayDuration;
    }


    public String tagText;

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getTagText() {
        return tagText;
    }


    /**
     * Together with a non-empty caption string, decides whether the heading and caption lines
     * show.
     */
    public boolean showIcon = true;

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public String ownerText;

    public boolean isShowCountdown() {
        return showCountdown;
    }

    public void setOwnerText(String ownerText) {
        this.ownerText = ownerText;
    }

    public String getOwnerText() {
        return ownerText;
    }


    /**
     * ARGB color. It stays 0 until loadConfig sets it, and 0 as a color is fully transparent.
     */
    public int textColor;

    public void setTextColor2(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }


    public void setReservedName(String name) {
    }

    public void setReservedInt(int value) {
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    /**
     * When the shared instance has this set, the non-full path of buildView returns null.
     */
    public boolean fullScreen = false;

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }


    /**
     * In applyWindowFlags, true also turns on short-edge cutout mode for tall screens.
     */
    public boolean showSkipButton = true;

    public String splashActivityName = "";

    /**
     * Asset path for the splash image. A non-empty value makes buildView load it instead of the
     * built-in backgrounds.
     */
    public String imageAsset;

    public int selectedIndex;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * loadConfig also forces this to true when the channel name matches a fixed value, unless the
     * config then gives an explicit non-"true" value.
     */
    public boolean useFallbackImage = false;

    public void setUseFallbackImage(boolean useFallbackImage) {
        this.useFallbackImage = useFallbackImage;
    }

    /**
     * Default 1000; loadConfig falls back to the shared instance's value when its key is absent.
     */
    public int delayMillis = 1000;

    public boolean showCountdown = false;

    public String subtitle;

    /**
     * Set before any parsing, so a failed load is not retried on later calls.
     */
    public boolean initialized = false;

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public boolean showBorder = false;

    public String nameText;

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public boolean isShowBorder() {
        return showBorder;
    }


    public boolean isShowClose() {
        return showClose;
    }

    public String getHintText() {
        return hintText;
    }

    public int getWaitSeconds() {
        return waitSeconds;
    }

    public boolean isHasSkip() {
        return hasSkip;
    }

    /**
     * loadConfig either splits config text into this or sets it to an empty array. It stays null
     * if loadConfig never reaches that step.
     */
    public String[] itemArray;

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * Acts only when the shared enableClick is set. It sets the full-screen window flag, then
     * cutout mode if the skip button is enabled, then immersive UI flags on the decor view. It
     * needs an activity whose window already exists.
     */
    public void applyWindowFlags(Activity context) {
        if (getInstance().isEnableClick()) {
            context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getInstance().isShowSkipButton()) {
                setFullScreenCutout(context);
            }
            hideSystemUi(context);
        }
    }

    public void setShowAdLabel(boolean showAdLabel) {
        this.showAdLabel = showAdLabel;
    }

    public String[] getItemArray() {
        return itemArray;
    }

    /**
     * Static entry used by LinkSpan and LinkRetryTask; it forwards to startBrowser.
     */
    public static void openLink(Activity context, String url) {
        startBrowser(context, url);
    }

    public void setHasSkip(boolean hasSkip) {
        this.hasSkip = hasSkip;
    }

    /**
     * Builds an intent from an action string and the parsed uri, then starts it from the activity.
     * A null activity returns without launching, but Uri.parse runs first, so a null url throws
     * before that check. startActivity throws ActivityNotFoundException when no app handles the
     * intent, and nothing here catches it.
     */
    public static void startBrowser(Activity context, String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(StringDecryptor.decrypt2(new byte[]{}, 139), uri);

        Uri content_url = Uri.parse(url);
        it.setData(content_url);
        if (context == null) return;
        context.startActivity(it);
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public String getNameText() {
        return nameText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }


    /**
     * On API 28 and above, lets the window extend into a display cutout along the short edges when
     * short side over long side is below 0.8. A 1080x1920 screen gives about 0.56 and sets it;
     * 1600x1920 gives about 0.83 and leaves the mode unchanged. Older versions are untouched.
     */
    public void setFullScreenCutout(Activity context) {
        if (Build.VERSION.SDK_INT >= 28) {
            int w = context.getResources().getDisplayMetrics().widthPixels;
            int h = context.getResources().getDisplayMetrics().heightPixels;
            String f = StringDecoder.decode(new byte[]{}, 86) + w + StringDecryptor.decrypt2(new byte[]{}, 219) + h;
            Logger.d(StringDecryptor.decrypt2(new byte[]{}, 126), f);
            double rat = 0;
            if (w < h) {
                rat = MetaDataReader.divide(w, h, 1);
            } else {
                rat = MetaDataReader.divide(h, w, 1);
            }
            String st = StringDecoder.decode(new byte[]{}, 41) + rat;
            Logger.d(StringDecryptor.decrypt2(new byte[]{}, 227), st);
            if (rat < 0.8) {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                context.getWindow().setAttributes(lp);
            }
        }
    }


    public void setSplashActivityName(String splashActivityName) {
        this.splashActivityName = splashActivityName;
    }

    public void setImageAsset(String imageAsset) {
        this.imageAsset = imageAsset;
    }

    /**
     * Also hands the same list to Logger, so both refer to one list object.
     */
    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
        Logger.setItems(itemList);
    }

    public List<String> itemList;

    /**
     * Lays the content out behind the status and navigation bars and hides both. With
     * IMMERSIVE_STICKY, a swipe shows the bars only temporarily. Runs on API 19 and above.
     */
    public void hideSystemUi(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    public boolean isShowAdLabel() {
        return showAdLabel;
    }

    public boolean showAdLabel = false;

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setShowSkipButton(boolean showSkipButton) {
        this.showSkipButton = showSkipButton;
    }

    public boolean isShowSkipButton() {
        return showSkipButton;
    }

    public boolean showProgress = false;

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public boolean showBanner = true;

    public void setIgnoredFlag(boolean flag) {
    }

    /**
     * Display toggles that default to true; loadConfig keeps these defaults when their keys are
     * absent.
     */
    public boolean showLogo = true;
    public boolean showTitle = true;

    public boolean isEnableClick() {
        return enableClick;
    }

    /**
     * Reads the message from RemoteConfig.create() on every call, so the result reflects that
     * object at call time and nothing is kept here.
     */
    public String getChannel() {
        return RemoteConfig.create().getMessage();
    }

    /**
     * Raw string values keyed by element name and filled by loadConfig; a repeated element name
     * keeps the last value. getConfigValues hands out this same map.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> configValues = new ArrayMap<>();

    /**
     * Returns the live map, so changes made by callers affect every later lookup.
     */
    public ArrayMap<String, String> getConfigValues() {
        return configValues;
    }

    /**
     * Returns "" for an absent key; a key present with a null value returns null.
     */
    public String getValue(String key) {
        ArrayMap<String, String> map = configValues;
        if (map != null && map.containsKey(key)) {
            return configValues.get(key);
        }
        return "";
    }

    public String getConfigValue(String key) {
        return getValue(key);
    }

    // The consent screen's names of the config values
    public int getIconType() {
        // Computed through getSplashId on each call, so it can differ between calls if the stored
        // value changes.
        return getSplashId();
    }

    public String[] getProtocolKeys() {
        return getItemArray();
    }

    public int getOrientation() {
        // Same value as selectedIndex, which loadConfig sets to 0 when its key is absent.
        return getSelectedIndex();
    }

    public String getCompanyName() {
        return getFooterText();
    }

    public boolean useFallbackImage() {
        return useFallbackImage;
    }

    /**
     * Returns defaultValue when the key is absent or mapped to null, and always returns it below
     * API 19. loadConfig passes "" as the default for nearly every key, so the parse helpers see
     * "" for absent ones.
     */
    public final String getConfigString(String key, String defaultValue) {
        String ret = defaultValue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getConfigValues().containsKey(key) && getConfigValues().get(key) != null) {
                ret = getConfigValues().get(key);
            }
        }
        return ret;
    }

    /**
     * Any non-empty text other than "true", in any case, gives false rather than the default:
     * "yes" gives false, while "" gives the default.
     */
    public final boolean parseBooleanOr(String node, boolean value) {
        if (!TextUtils.isEmpty(node)) {
            return Boolean.parseBoolean(node);
        }
        return value;
    }

    /**
     * Parses as a long and truncates to int so that eight-digit ARGB text works: "ff336699"
     * becomes 0xff336699, a negative int. A "#" prefix or other non-hex text throws
     * NumberFormatException.
     */
    public final int parseHexInt(String node, int value) {
        if (!TextUtils.isEmpty(node)) {
            return (int) Long.parseLong(node, 16);
        }
        return value;
    }

    /**
     * Non-numeric text throws NumberFormatException. Inside loadConfig that ends the load and
     * leaves later settings at their defaults.
     */
    public final int parseIntOr(String node, int value) {
        if (!TextUtils.isEmpty(node)) {
            return Integer.parseInt(node);
        }
        return value;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public String getImageAsset() {
        return imageAsset;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSplashActivityName() {
        return splashActivityName;
    }


    /**
     * A stored non-empty value overrides the remote splash type. Stored text that is not an
     * integer throws NumberFormatException to the caller.
     */
    public int getSplashId() {
        int type;
        String splashId = devnok.loadConfig(StringDecryptor.decrypt2(new byte[]{}, 37));
        if (TextUtils.isEmpty(splashId)) {
            type = RemoteConfig.create().getSplashType();
        } else {
            type = Integer.parseInt(splashId);
        }
        return type;
    }


    /**
     * Reads one of three sources. The first is text from AssetLoader for the file named in
     * ConfigStore, decoded twice or used raw if decoding fails. The second is a default asset when
     * there is no text and the name is empty or a specific value. The third is the named asset,
     * joined line by line and then decoded twice. The resulting XML's root children fill
     * configValues, and each setter then pulls its key with a default.
     */
    public void loadConfig(Context context) {
        if (initialized) {
            return;
        }
        // Marked before reading, so even a load that throws is not attempted again.
        initialized = true;
        InputStream is = null;
        // Everything below sits in one try whose catch ignores all exceptions. A failure keeps the
        // settings already applied, leaves later fields at their defaults, and leaves initialized
        // true.
        try {
            String file = ConfigStore.getDefault().getString(StringDecryptor.decrypt2(new byte[]{}, 29));
            String result = AssetLoader.readText(context, file);
            String decode;
            if (!TextUtils.isEmpty(result)) {
                try {
                    // Text from AssetLoader is decoded twice. Any Throwable during that makes the
                    // raw text itself be parsed as XML.
                    decode = new String(HashUtil.decode(new String(HashUtil.decode(result))));
                    is = new ByteArrayInputStream(decode.getBytes(StringDecoder.decode(new byte[]{}, 113)));
                } catch (Throwable e) {
                    is = new ByteArrayInputStream(result.getBytes(StringDecoder.decode(new byte[]{}, 123)));
                }
            } else if (TextUtils.isEmpty(file) || file.equals(StringDecryptor.decrypt2(new byte[]{}, 21))) {
                is = context.getAssets().open(StringDecoder.decode(new byte[]{}, 115));
            } else {
                // readLine drops line breaks, so the named asset is joined into one continuous
                // string before being decoded twice. Here a decode failure goes to the outer
                // catch.
                InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(file));
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line = "";
                StringBuffer xmlText = new StringBuffer();
                while ((line = bufReader.readLine()) != null) {
                    xmlText.append(line);
                }
                bufReader.close();
                String xml = xmlText.toString();
                decode = new String(HashUtil.decode(new String(HashUtil.decode(xml))));
                Logger.d(StringDecoder.decode(new byte[]{}, 106), StringDecryptor.decrypt2(new byte[]{}, 102) + decode);
                is = new ByteArrayInputStream(decode.getBytes(StringDecoder.decode(new byte[]{}, 128)));
            }
            // Each branch above has assigned is, so the parser always receives the chosen bytes.
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.parse(is);
            Element root = document.getDocumentElement();
            if (root != null) {
                NodeList childNodes = root.getChildNodes();
                if (childNodes != null) {
                    // Only element children of the root are kept, keyed by tag name with their
                    // whole text content, so nested elements collapse into one string.
                    for (int i = 0; i < childNodes.getLength(); ++i) {
                        if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            getConfigValues().put(childNodes.item(i).getNodeName(), childNodes.item(i).getTextContent());
                        }
                    }
                }
                // A channel match sets useFallbackImage before its key is read. The later setter
                // uses that true as its default, so only an explicit non-"true" value turns it
                // off.
                if (Utils.getChannelName().equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 135))) {
                    useFallbackImage = true;
                }
                setAdMode(getConfigString(StringDecoder.decode(new byte[]{}, 108), "").equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 38)) ? 0 : 1);
                setEnableCache(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 126), ""), enableCache));
                setSplashActivityName(getConfigString(StringDecoder.decode(new byte[]{}, 49), ""));
                setImageAsset(getConfigString(StringDecoder.decode(new byte[]{}, 225), ""));

                setReservedName(getConfigString(StringDecoder.decode(new byte[]{}, 166), ""));
                // Boolean keys default to the field's current value, so absent keys keep the
                // initializers.
                setShowBanner(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 160), ""), showBanner));
                setShowLogo(parseBooleanOr(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 31), ""), showLogo));
                setShowTitle(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 135), ""), showTitle));
                setFullScreen(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 26), ""), isFullScreen()));

                setAutoClose(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 66), ""), getAutoClose()));
                setShowSkipButton(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 81), ""), isShowSkipButton()));
                setUseFallbackImage(parseBooleanOr(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 161), ""), useFallbackImage()));
                setEnableClick(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 224), ""), isEnableClick()));
                // Integer keys differ in their defaults: 3000 here, the shared instance's
                // delayMillis for the delay, 0 for selectedIndex, and -1 for waitSeconds and the
                // bottom margin, where -1 marks unset.
                setDisplayDuration(parseIntOr(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 112), ""), 3000));
                setDelayMillis(parseIntOr(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 164), ""), getInstance().getDelayMillis()));
                setReservedInt(parseIntOr(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 110), ""), 0));
                setSelectedIndex(parseIntOr(getConfigString(StringDecoder.decode(new byte[]{}, 204), ""), 0));
                setWaitSeconds(parseIntOr(getConfigString(StringDecoder.decode(new byte[]{}, 241), ""), -1));
                setHasSkip(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 139), ""), false));

                setShowCountdown(parseBooleanOr(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 189), ""), isShowCountdown()));

                setShowIcon(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 195), ""), isShowIcon()));
                setNameText(getConfigString(StringDecoder.decode(new byte[]{}, 16), ""));

                setTagText(getConfigString(StringDecoder.decode(new byte[]{}, 46), ""));
                setTitleText(getConfigString(StringDecoder.decode(new byte[]{}, 168), ""));

                setOwnerText(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 74), ""));
                setSubtitle(getConfigString(StringDecoder.decode(new byte[]{}, 108), ""));

                setSecondaryText(getConfigString(StringDecoder.decode(new byte[]{}, 233), ""));

                setLinkUrl(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 81), ""));
                // Text color parsed from hex, with opaque black as the default.
                setTextColor2(parseHexInt(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 151), ""), 0xff000000));
                setInfoBottomMargin(parseIntOr(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 86), ""), -1));

                setShowBorder(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 246), ""), isShowBorder()));

                setShowAdLabel(parseBooleanOr(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 119), ""), isShowAdLabel()));

                setShowProgress(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 160), ""), isShowProgress()));

                setShowClose(parseBooleanOr(getConfigString(StringDecoder.decode(new byte[]{}, 239), ""), showClose));
                setHintText(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 254), ""));
                setButtonText(getConfigString(StringDecoder.decode(new byte[]{}, 133), ""));

                setReservedValue(parseIntOr(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 129), ""), 0));
                setReservedText(getConfigString(StringDecoder.decode(new byte[]{}, 213), ""));
                setFooterText(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 1), ""));
                setIgnoredText(getConfigString(StringDecryptor.decrypt2(new byte[]{}, 119), ""));

                // With "" as the default this value is never null, so the test passes and the
                // split of the other key runs. If that key is absent, "".split yields one empty
                // element, and the item list becomes a single empty string. split treats its
                // argument as a regular expression.
                if (getConfigString(StringDecryptor.decrypt2(new byte[]{}, 0), "") != null) {
                    String[] tmpArr = getConfigString(StringDecryptor.decrypt2(new byte[]{}, 188), "").split(StringDecryptor.decrypt2(new byte[]{}, 129));
                    if (tmpArr != null && tmpArr.length > 0) {
                        List<String> tmpList = new ArrayList<>();
                        for (int i = 0; i < tmpArr.length; i++) {
                            tmpList.add(tmpArr[i]);
                        }
                        setItemList(tmpList);
                    }
                }

                // A null default here makes key presence matter. Present with non-empty text, the
                // text is split into itemArray; present but empty, itemArray keeps its previous
                // value; absent or null, itemArray becomes an empty array.
                String tmp_item = getConfigString(StringDecryptor.decrypt2(new byte[]{}, 177), null);
                if (tmp_item != null) {
                    String textValue = getConfigString(StringDecryptor.decrypt2(new byte[]{}, 2), "");
                    if (!TextUtils.isEmpty(textValue)) {
                        String[] xArr = textValue.split(StringDecryptor.decrypt2(new byte[]{}, 144));
                        setItemArray(xArr);
                    }
                } else {
                    setItemArray(new String[]{});
                }
            }

        } catch (Exception e) {
        }
    }

    public void setItemArray(String[] split) {
        this.itemArray = split;
    }

    /**
     * Shows a dialog titled by a string resource, with newText laid out by LineTextHelper into the
     * container. The context must be able to host a dialog window.
     */
    public void showDialog(Context context, String newText) {

        Logger.w(StringDecryptor.decrypt2(new byte[]{}, 168),
                StringDecoder.decode(new byte[]{}, 112));

        TextView btn_close;
        TextView params_name;
        LinearLayout params_lay;
        final Dialog dialog = new Dialog(context, R.style.bd7);

        View view = LayoutInflater.from(context).inflate(R.layout.y7o, null);
        params_name = (TextView) view.findViewById(R.id.ltv);
        btn_close = (TextView) view.findViewById(R.id.g6n);
        params_lay = (LinearLayout) view.findViewById(R.id.vrf);
        params_name.setText(context.getResources().getString(R.string.p4r));
        LineTextHelper.showLines(newText, params_lay);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(vv, View.ALPHA, 0, 1, 300);
                animator.start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Neither back nor outside taps close it; only the close button dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Size is applied after show(): the width becomes 80% of the screen, so 1080 px gives 864
        // px, and the height wraps the content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (width * 0.80);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    /**
     * Makes one auto-resizing line styled like those in buildView and returns it with the padded
     * text. The view's own text is not set here, so the caller must set it.
     */
    public final Pair<AutoResizeTextView, String> buildCaptionView(final Context context, String textValue, String figs, int textSize) {
        final AutoResizeTextView childDescView = new AutoResizeTextView(context);
        childDescView.setMaxLines(1);
        childDescView.setGravity(Gravity.CENTER);
        childDescView.setTextColor(context.getResources().getColor(android.R.color.black));
        childDescView.setmMaxTextSize(DpUtils.dp2px(context, 14));
        childDescView.setmMinTextSize(DpUtils.dp2px(context, 8));
        childDescView.setmMargin(DpUtils.dp2px(context, 6));
        childDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        childDescView.postDelayed(new Runnable() {
            @Override
            public void run() {
                childDescView.setVisibility(View.VISIBLE);
            }
        }, 100);
        String childDescText = textValue;
        if (!TextUtils.isEmpty(childDescText)) {
            int count = 0;
            float len = 0;
            count = childDescText.length();
            // 估算显示宽度：字母和数字按半个字宽计算
            while (--count >= 0) {
                char ch = childDescText.charAt(count);
                if (Character.isDigit(ch) || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
                    len = (float) (len + 0.5);
                } else {
                    len++;
                }
            }
            // Same padding rule as in buildView. For a 20-character target and an all-letter text
            // of 4 characters, the estimate is 2.0, so (20 - 2) / 2 + 1 = 10 pad units go on each
            // side.
            if (figs.length() > len) {
                int num = (int) ((figs.length() - len) / 2 + 1);
                if (num > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < num; i++) {
                        sb.append(StringDecoder.decode(new byte[]{}, 8));
                    }
                    childDescText = sb.toString() + childDescText + sb.toString();
                }
            }
        }
        return new Pair<>(childDescView, childDescText);
    }

    /**
     * Makes the tail of the text a LinkSpan opening url in the given color, and sets
     * LinkMovementMethod so taps reach the span. If the marker is absent, indexOf returns -1 and
     * the span starts at index 7. A start beyond the text length makes setSpan throw
     * IndexOutOfBoundsException.
     */
    public final void applyLinkSpan(AutoResizeTextView textView, String text, String url, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        LinkSpan span = new LinkSpan(url, color);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // 可点击部分从标记位置后移 8 个字符开始，直到结尾
        builder.setSpan(span, text.indexOf(StringDecryptor.decrypt2(new byte[]{}, 139)) + 8, text.length(), 0);
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Same result as createView, so ignored is passed as true.
     */
    public View createSplashView(Context context, boolean isFull) {
        return createView(context, isFull);
    }

    /**
     * Returns this object's own fullScreen flag, while buildView checks the shared instance's
     * flag.
     */
    public boolean getViewStyle() {
        return isFullScreen();
    }
}
