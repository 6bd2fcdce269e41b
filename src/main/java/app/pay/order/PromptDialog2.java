/*
 * Builds a modal prompt dialog that shows a value given in hundredths and a scrolling message,
 * using whichever layout resources the app package defines. The constructor calls chooseLayout,
 * which reads a saved mode from PrefsStore and then runs buildStyleOne, buildStyleTwo or
 * buildFallback. Each builder inflates its layout, looks views up by runtime resource identifiers,
 * fills in the value and message, and wires the close, left and right controls. The public view
 * and listener fields are shared between the builders and the setters. The setters read views that
 * a builder has already assigned, and the constructor guarantees that a builder has run.
 */
package app.pay.order;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.asset.Logger;
import app.asset.PrefsStore;
import app.pay.core.util.display.DensityUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.xd.hdrqjh.xxx.vivo.R;

import java.text.DecimalFormat;

public class PromptDialog2
        extends Dialog {
    /**
     * Callbacks stored by setPrimaryListener and setSecondaryListener. Click handlers read them
     * when the click happens, not when the handlers are wired, so they can be set after
     * construction. A null callback makes the matching click do nothing.
     */
    public View.OnClickListener primaryListener = null;
    public View.OnClickListener secondaryListener = null;

    public ImageView closeButton;

    public LinearLayout mainPanel;
    public TextView messageView;
    public View leftButton;
    public View rightButton;
    public ImageView shareButton;
    public TextView valueView;
    /**
     * Used only by the buildStyleOne layout. True means the left option is selected, false means
     * the right one is. The share button reads this flag to decide which callback to run.
     */
    public boolean primaryChosen = true;
    /**
     * Loaded from PrefsStore in chooseLayout before any builder runs, with 0 as the default. Only
     * 0 and 1 change the layout. Any other value keeps the default selection and background
     * arrangement.
     */
    public int mode;

    /**
     * Resource ids kept by buildStyleTwo. Mode 0 anchors bottomPanel below the view with
     * topBlockId, and mode 1 anchors leftPanel below the view with rightPanelId.
     */
    public int topBlockId;
    public int rightPanelId;
    public ImageView bottomImage;
    public LinearLayout leftPanel;
    public LinearLayout bottomPanel;

    /**
     * Assigned only in buildFallback. In the other two layouts they stay null, so setPercent and
     * setTitle do nothing there.
     */
    public TextView percentView;
    public ImageView iconView;
    public TextView titleView;

    /**
     * Builds a two-option layout in which the left and right buttons only change the selection.
     * The share button then runs the callback for the selected option. Backgrounds are swapped
     * between the two option panels to show which one is selected.
     */
    public final void buildStyleOne(Context context, int value, String message, int layoutId) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
        // Views are found with Resources.getIdentifier using names supplied at runtime.
        // getIdentifier returns 0 for a name that does not exist, and findViewById then yields
        // null.
        mainPanel = (LinearLayout) layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 95), StringDecryptor.decrypt2(new byte[]{}, 21), getContext().getPackageName()));
        messageView = (TextView) layout.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 67), getContext().getPackageName()));
        valueView = (TextView) layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 71), getContext().getPackageName()));
        leftButton = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 251), getContext().getPackageName()));
        rightButton = layout.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 136), getContext().getPackageName()));

        closeButton = (ImageView) layout.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 169), StringDecryptor.decrypt2(new byte[]{}, 21), getContext().getPackageName()));
        shareButton = (ImageView) layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 157), getContext().getPackageName()));

        // The first drawable marks the selected panel and the second marks the unselected one. The
        // mode branch and both button handlers reuse these two ids.
        int draw_bg_left_id = getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 245), StringDecryptor.decrypt2(new byte[]{}, 142), getContext().getPackageName());
        int draw_bg_right_id = getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 78), getContext().getPackageName());

        int left_id = getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 34), StringDecryptor.decrypt2(new byte[]{}, 73), getContext().getPackageName());
        int right_id = getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 16), getContext().getPackageName());
        // These locals are captured by the click handlers below, so they must stay effectively
        // final.
        LinearLayout ll_left = (LinearLayout) layout.findViewById(left_id);
        LinearLayout ll_right = (LinearLayout) layout.findViewById(right_id);
        // Sets the starting selection from the saved mode. With mode 1, the right panel gets the
        // selected drawable and primaryChosen is false, so the share button runs secondaryListener
        // until the user taps the left button.
        if (mode == 0) {
            primaryChosen = true;
            ll_left.setBackgroundResource(draw_bg_left_id);
            ll_right.setBackgroundResource(draw_bg_right_id);
        } else if (mode == 1) {
            primaryChosen = false;
            ll_right.setBackgroundResource(draw_bg_left_id);
            ll_left.setBackgroundResource(draw_bg_right_id);
        }
        // Zero or negative values leave the value view untouched. A positive value is divided by
        // 100 before formatting, so 1999 reaches the formatter as 19.99, with a prefix string
        // placed in front.
        if (value > 0) {
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 252));
            if (valueView != null) {
                valueView.setText(StringDecryptor.decrypt2(new byte[]{}, 28) + df.format((double) value / 100.0));
            }
        }
        if (!TextUtils.isEmpty(message)) {
            if (messageView != null) {
                messageView.setText(message);

                // Single-line horizontal scrolling with an unlimited marquee repeat (-1), plus
                // focus, lets a long message scroll inside the view. Clicking the view requests
                // focus again so the scrolling can resume.
                messageView.setHorizontallyScrolling(true);
                messageView.setMarqueeRepeatLimit(-1);
                messageView.setClickable(true);
                messageView.setFocusableInTouchMode(true);
                messageView.requestFocus();

                messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageView.setClickable(true);
                        messageView.setFocusableInTouchMode(true);
                        messageView.requestFocus();
                    }
                });
            }
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PromptDialog2.this.dismiss();
            }
        });
        // Selecting the left option restores the mode 0 look and makes the share button use
        // primaryListener.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                primaryChosen = true;
                ll_left.setBackgroundResource(draw_bg_left_id);
                ll_right.setBackgroundResource(draw_bg_right_id);
            }
        });
        // Mirror of the left handler: the drawables are swapped and the share button switches to
        // secondaryListener.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                primaryChosen = false;
                ll_right.setBackgroundResource(draw_bg_left_id);
                ll_left.setBackgroundResource(draw_bg_right_id);
            }
        });
        // Forwards the click to the listener of the currently selected option
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the current selection to the log before dispatching the click.
                String logMessage = StringDecoder.decode(new byte[]{}, 232) + primaryChosen;
                Logger.log(StringDecryptor.decrypt2(new byte[]{}, 50), logMessage);

                if (primaryChosen) {
                    if (primaryListener != null) {
                        primaryListener.onClick(view);
                    }
                } else {
                    if (secondaryListener != null) {
                        secondaryListener.onClick(view);
                    }
                }
            }
        });

        // Reads the default display size to decide between the landscape and portrait layout. When
        // width is greater than height, the text sizes and panel width are adjusted below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        // bannerHeight and panelSize are only written to the log in this method.
        int bannerHeight = DensityUtils.dpToPx(getContext(), 60);
        int panelSize = DensityUtils.dpToPx(getContext(), 350);
        String sizeInfo = StringDecryptor.decrypt2(new byte[]{}, 146) + panelSize + StringDecoder.decode(new byte[]{}, 151) + heightPixels + StringDecoder.decode(new byte[]{}, 86) + widthPixels + StringDecryptor.decrypt2(new byte[]{}, 95) + bannerHeight;
        Logger.log(StringDecoder.decode(new byte[]{}, 241), sizeInfo);
        if (widthPixels > heightPixels) {
            // In landscape, two labels drop to 12sp, but only when both are found.
            TextView textView = (TextView) layout.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 147), StringDecryptor.decrypt2(new byte[]{}, 57), getContext().getPackageName()));
            TextView textView2 = (TextView) layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 239), StringDecryptor.decrypt2(new byte[]{}, 139), getContext().getPackageName()));
            if (textView != null && textView2 != null) {
                textView.setTextSize(12.0f);
                textView2.setTextSize(12.0f);
                Logger.log(StringDecryptor.decrypt2(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 19));
            }
            // Panel height is 70% of the screen height, with a floor of 280dp. For example, a
            // 720px-high screen gives 504px, and if dpToPx(280) is 560, panelHeight becomes 560.
            // The value is only logged, because the layout params below use a fixed 320dp width
            // and wrap_content (-2) height.
            int scaledHeight = (int) (((double) heightPixels) * 0.7d);
            int minHeight = DensityUtils.dpToPx(getContext(), 280);
            int panelHeight = scaledHeight < minHeight ? minHeight : scaledHeight;
            int panelWidth = DensityUtils.dpToPx(getContext(), 320);
            String sizeLog = StringDecryptor.decrypt2(new byte[]{}, 252) + panelWidth + StringDecoder.decode(new byte[]{}, 154) + panelHeight;
            Logger.log(StringDecoder.decode(new byte[]{}, 11), sizeLog);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(panelWidth, -2);
            // Rule 13 is CENTER_IN_PARENT, which centers the main panel inside the RelativeLayout
            // root.
            layoutParams.addRule(13);
            mainPanel.setLayoutParams(layoutParams);
        }
        // FEATURE_NO_TITLE (1) must be requested before setContentView, because Android throws
        // once content has been added.
        requestWindowFeature(1);
        // The root fills the window (-1, -1), so centering rules are applied against the full
        // window after applyWindowStyle makes it full screen.
        setContentView(layout, new FrameLayout.LayoutParams(-1, -1));
        applyWindowStyle();
    }

    /**
     * Builds a layout with separate left and right buttons that call their callbacks directly,
     * with no selection state. It also places a banner image above the main panel and a close
     * button next to the banner, with sizes chosen by screen orientation.
     */
    public final void buildStyleTwo(Context context, int value, String message, int layoutId) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
        int identifier = getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 231), StringDecryptor.decrypt2(new byte[]{}, 138), getContext().getPackageName());
        int identifier2 = getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 102), getContext().getPackageName());
        this.mainPanel = (LinearLayout) relativeLayout.findViewById(identifier);
        this.bottomImage = (ImageView) relativeLayout.findViewById(identifier2);
        this.messageView = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 89), StringDecryptor.decrypt2(new byte[]{}, 212), getContext().getPackageName()));
        this.valueView = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 200), getContext().getPackageName()));
        this.leftButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 88), getContext().getPackageName()));
        this.rightButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 70), StringDecryptor.decrypt2(new byte[]{}, 211), getContext().getPackageName()));
        this.closeButton = (ImageView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 201), getContext().getPackageName()));
        this.topBlockId = getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 1), getContext().getPackageName());
        this.rightPanelId = getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 232), StringDecryptor.decrypt2(new byte[]{}, 99), getContext().getPackageName());
        this.leftPanel = (LinearLayout) relativeLayout.findViewById(this.topBlockId);
        this.bottomPanel = (LinearLayout) relativeLayout.findViewById(this.rightPanelId);
        // Mode changes the vertical order of the two blocks. Mode 0 puts bottomPanel below the top
        // block, and mode 1 puts leftPanel below the view with rightPanelId. Both use a 10dp top
        // margin and full width.
        if (this.mode == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(3, this.topBlockId);
            layoutParams.topMargin = DensityUtils.dpToPx(context, 10);
            this.bottomPanel.setLayoutParams(layoutParams);
        } else if (this.mode == 1) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams2.addRule(3, this.rightPanelId);
            layoutParams2.topMargin = DensityUtils.dpToPx(context, 10);
            this.leftPanel.setLayoutParams(layoutParams2);
        }
        // Same scaling by 100 as in buildStyleOne, but the decoded string is appended after the
        // number instead of placed before it.
        if (value > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, 162));
            if (this.valueView != null) {
                this.valueView.setText(decimalFormat.format(((double) value) / 100.0d) + StringDecryptor.decrypt2(new byte[]{}, 105));
            }
        }
        // message is read with length(), so this builder expects a non-null string.
        if (message.length() > 0 && this.messageView != null) {
            this.messageView.setText(message);
            this.messageView.setHorizontallyScrolling(true);
            this.messageView.setMarqueeRepeatLimit(-1);
            this.messageView.setClickable(true);
            this.messageView.setFocusableInTouchMode(true);
            this.messageView.requestFocus();
            this.messageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PromptDialog2.this.messageView.setClickable(true);
                    PromptDialog2.this.messageView.setFocusableInTouchMode(true);
                    PromptDialog2.this.messageView.requestFocus();
                }
            });
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PromptDialog2.this.dismiss();
            }
        });

        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PromptDialog2.this.primaryListener != null) {
                    PromptDialog2.this.primaryListener.onClick(view);
                }
            }
        });

        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PromptDialog2.this.secondaryListener != null) {
                    PromptDialog2.this.secondaryListener.onClick(view);
                }
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        int bannerHeight = DensityUtils.dpToPx(getContext(), 60);
        int panelSize = DensityUtils.dpToPx(getContext(), 350);
        Logger.logDebug(StringDecryptor.decrypt2(new byte[]{}, 235), StringDecryptor.decrypt2(new byte[]{}, 58) + panelSize + StringDecryptor.decrypt2(new byte[]{}, 174) + widthPixels + StringDecoder.decode(new byte[]{}, 84) + heightPixels);
        // In landscape the panel side is capped at the screen height. For example, with
        // dpToPx(350) = 700 and a 600px-high screen, panelSize becomes 600.
        if (widthPixels > heightPixels) {
            if (panelSize > heightPixels) {
                panelSize = heightPixels;
            }
            // The main panel is (panelSize - banner) wide and (panelSize - banner - 10dp) high.
            // With panelSize 700, banner 120 and 10dp = 20, that gives 580 by 560. A bottom margin
            // equal to minus the banner height moves its centered position.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((panelSize - bannerHeight) + 0, (panelSize - bannerHeight) - DensityUtils.dpToPx(getContext(), 10));
            layoutParams2.bottomMargin = (bannerHeight * -1) + 0;
            layoutParams2.addRule(13);
            this.mainPanel.setLayoutParams(layoutParams2);
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 167), StringDecryptor.decrypt2(new byte[]{}, 36) + panelSize);
            Logger.logDebug(StringDecryptor.decrypt2(new byte[]{}, 122), StringDecryptor.decrypt2(new byte[]{}, 219) + bannerHeight);
            // The banner is panelSize minus 70dp on each side. With 700px and 70dp = 140px, that
            // gives a width of 420. Rule 2 (ABOVE) places it over the main panel, rule 14 centers
            // it horizontally, and a -34dp bottom margin makes it overlap the panel's top edge.
            int sideInset = DensityUtils.dpToPx(getContext(), 70);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((panelSize - (sideInset * 2)) + 0, bannerHeight);
            layoutParams3.bottomMargin = DensityUtils.dpToPx(getContext(), -34);
            layoutParams3.topMargin = DensityUtils.dpToPx(getContext(), 10);
            layoutParams3.addRule(2, identifier);
            layoutParams3.addRule(14);
            this.bottomImage.setLayoutParams(layoutParams3);
            // The close button is a 40dp square placed RIGHT_OF (rule 1) the banner image, offset
            // by 10dp left and 18dp top.
            int closeSize = DensityUtils.dpToPx(getContext(), 40);
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(0 + closeSize, 0 + closeSize);
            layoutParams4.addRule(1, identifier2);
            layoutParams4.leftMargin = DensityUtils.dpToPx(getContext(), 10);
            layoutParams4.topMargin = DensityUtils.dpToPx(getContext(), 18);
            this.closeButton.setLayoutParams(layoutParams4);
        } else {
            // In portrait the main panel fills the width minus 30dp on each side, has a fixed
            // height of panelSize, and is centered. The banner sits above it with 70dp side
            // margins and a -22dp bottom margin that makes it overlap the panel.
            int horizontalMargin = DensityUtils.dpToPx(getContext(), 30);
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, (0 + panelSize) - 0);
            layoutParams5.rightMargin = horizontalMargin;
            layoutParams5.leftMargin = horizontalMargin;
            layoutParams5.addRule(13);
            this.mainPanel.setLayoutParams(layoutParams5);
            int bannerMargin = DensityUtils.dpToPx(getContext(), 70);
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, 0 + bannerHeight);
            layoutParams6.rightMargin = bannerMargin;
            layoutParams6.leftMargin = bannerMargin;
            layoutParams6.bottomMargin = DensityUtils.dpToPx(getContext(), -22);
            layoutParams6.addRule(2, identifier);
            layoutParams6.addRule(14);
            this.bottomImage.setLayoutParams(layoutParams6);
        }
        requestWindowFeature(1);
        setContentView(relativeLayout, new FrameLayout.LayoutParams(-1, -1));
        applyWindowStyle();
    }

    // Picks the first layout variant whose resource exists, else the fallback layout
    public void chooseLayout(Context context, int value, String message) {
        // Both ids are looked up by name. A value of 0 means the resource is not defined, which is
        // why the checks below use > 0.
        Resources res = getContext().getResources();
        int resId = res.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 65), StringDecryptor.decrypt2(new byte[]{}, 229), getContext().getPackageName());
        int resId2 = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 176), getContext().getPackageName());
        // mode must be set here, before a builder runs, because every builder reads it.
        this.mode = PrefsStore.getInt(StringDecryptor.decrypt2(new byte[]{}, 238), StringDecryptor.decrypt2(new byte[]{}, 118), 0);

        Logger.logDebug(StringDecryptor.decrypt2(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 9) + this.mode + StringDecryptor.decrypt2(new byte[]{}, 91) + value + StringDecryptor.decrypt2(new byte[]{}, 71) + resId + StringDecryptor.decrypt2(new byte[]{}, 46) + resId2);
        // If both layouts are defined, the one with resId2 wins and buildStyleOne is used.
        // buildStyleTwo runs only when resId2 is missing.
        if (resId2 > 0) {
            buildStyleOne(context, value, message, resId2);
            return;
        }
        if (resId > 0) {
            buildStyleTwo(context, value, message, resId);
        } else {
            buildFallback(context, value, message);
        }
    }

    /**
     * Builds the layout used when neither style resource exists. The window is centered and sized
     * to wrap its content instead of filling the screen, and applyWindowStyle is not called. The
     * left and right buttons start hidden until a callback is set.
     */
    public final void buildFallback(Context context, int value, String message) {
        String packageName = context.getPackageName();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Gravity 17 is CENTER, and -2 is WRAP_CONTENT for both width and height.
        window.setGravity(17);

        int width = -2;
        int height = -2;
        attributes.width = width;
        attributes.height = height;
        window.setAttributes(attributes);

        LayoutInflater inflater = LayoutInflater.from(context);
        Resources res = context.getResources();

        String resPackage = context.getPackageName();

        int resId = res.getIdentifier(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 53), resPackage);
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(resId, null);
        ((TextView) viewGroup.findViewById(R.id.txt_kfdh)).setText(StringDecoder.decode(new byte[]{}, 156));
        // Content is set before the Dialog.findViewById calls below, because those searches run
        // against the dialog's content and find nothing before it is set.
        setContentView(viewGroup);

        Resources res2 = context.getResources();
        int resId2 = res2.getIdentifier(
                StringDecoder.decode(new byte[]{}, 116),
                StringDecoder.decode(new byte[]{}, 153),
                packageName
        );
        // The window background comes from a drawable resource resolved at runtime instead of the
        // transparent ColorDrawable used by the other layouts.
        getWindow().setBackgroundDrawableResource(resId2);
        // Positive values are divided by 100 and a suffix string is appended, so 250 reaches the
        // formatter as 2.5.
        if (value > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, 239));
            Resources res3 = context.getResources();
            TextView textView = (TextView) findViewById(res3.getIdentifier(StringDecoder.decode(new byte[]{}, 57), StringDecryptor.decrypt2(new byte[]{}, 115), resPackage));
            if (textView != null) {
                textView.setText(decimalFormat.format(value / 100.0d) + StringDecoder.decode(new byte[]{}, 20));
            }
        }
        if (message.length() > 0) {
            Resources res4 = context.getResources();
            TextView textView2 = (TextView) findViewById(res4.getIdentifier(StringDecoder.decode(new byte[]{}, 240), StringDecryptor.decrypt2(new byte[]{}, 240), resPackage));
            if (textView2 != null) {
                textView2.setHorizontallyScrolling(true);
                textView2.setMarqueeRepeatLimit(-1);
                textView2.setClickable(true);
                textView2.setFocusableInTouchMode(true);
                textView2.requestFocus();
                textView2.setText(message);
            }
        }
        Resources res5 = context.getResources();
        // These views are kept in fields so that setPercent and setTitle can reach them after
        // construction.
        this.percentView = (TextView) findViewById(res5.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 24), StringDecryptor.decrypt2(new byte[]{}, 71), resPackage));
        Resources res6 = context.getResources();
        this.iconView = (ImageView) findViewById(res6.getIdentifier(StringDecoder.decode(new byte[]{}, 61), StringDecryptor.decrypt2(new byte[]{}, 117), resPackage));
        Resources res7 = context.getResources();
        // The close control is optional here, and dismiss is wired only when it is found.
        ImageView imageView = (ImageView) findViewById(res7.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 63), StringDecryptor.decrypt2(new byte[]{}, 108), resPackage));
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PromptDialog2.this.dismiss();
                }
            });
        }
        Resources res8 = context.getResources();
        this.leftButton = findViewById(res8.getIdentifier(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 133), resPackage));
        View view = this.leftButton;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    if (PromptDialog2.this.primaryListener != null) {
                        PromptDialog2.this.primaryListener.onClick(view2);
                    }
                }
            });
        }
        // Both buttons start as GONE (8). setPrimaryListener and setSecondaryListener make them
        // visible again when given a non-null callback.
        this.leftButton.setVisibility(8);
        Resources res9 = context.getResources();
        this.rightButton = findViewById(res9.getIdentifier(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 105), resPackage));
        View view2 = this.rightButton;
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PromptDialog2.this.secondaryListener != null) {
                        PromptDialog2.this.secondaryListener.onClick(view);
                    }
                }
            });
        }
        this.rightButton.setVisibility(8);
        Resources res10 = context.getResources();
        this.titleView = (TextView) findViewById(res10.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 191), StringDecryptor.decrypt2(new byte[]{}, 38), resPackage));
    }

    /**
     * The layout is built inside the constructor, so the view fields and setters can be used as
     * soon as the object exists.
     */
    public PromptDialog2(Context context, int value, String message) {
        super(context);
        chooseLayout(context, value, message);
    }

    /**
     * Used by both style layouts after setContentView. Flags 1024 (FLAG_FULLSCREEN) and 2
     * (FLAG_DIM_BEHIND) are combined with a 0.5 dim amount. Zero decor padding, a transparent
     * background and a match-parent window let the inflated root cover the whole screen, while its
     * centered panel draws the visible box.
     */
    public final void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(1024 | 2);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
            window.setDimAmount(0.5f);
        }
    }

    /**
     * Shows a fraction as a whole-number percentage, truncated by the int cast, so 0.857 becomes
     * 85. Values of zero or below, or a layout with no percent view, leave the views unchanged.
     * Only the fallback layout assigns percentView.
     */
    public void setPercent(float f) {
        if (f > 0 && this.percentView != null) {
            this.percentView.setText(StringDecoder.decode(new byte[]{}, 71) + ((int) (100.0f * f)) + StringDecryptor.decrypt2(new byte[]{}, 56));
            this.percentView.setVisibility(0);
            this.iconView.setVisibility(0);
        }
    }

    /**
     * Overrides Dialog.setTitle to write into the layout's own title view instead of the window
     * title. The call has no visible effect unless the fallback layout found a title view.
     */
    @Override
    public void setTitle(CharSequence textView) {
        if (textView.length() > 0 && this.titleView != null) {
            this.titleView.setText(textView);
        }
    }

    /**
     * Hides the left button when given null and shows it otherwise. In buildStyleOne this callback
     * runs from the share button while the left option is selected, not from the left button
     * itself.
     */
    public void setPrimaryListener(View.OnClickListener primaryListener) {
        this.leftButton.setVisibility(primaryListener == null ? View.GONE : View.VISIBLE);
        this.primaryListener = primaryListener;
    }

    /**
     * Mirror of setPrimaryListener for the right button and secondaryListener.
     */
    public void setSecondaryListener(View.OnClickListener secondaryListener) {
        this.rightButton.setVisibility(secondaryListener == null ? View.GONE : View.VISIBLE);
        this.secondaryListener = secondaryListener;
    }

}
