/*
 * Builds a vertically stacked, centred app-detail card entirely in code. It holds a 60dp clickable
 * icon, a single-line title, a description of up to two lines, an initially hidden action text,
 * and a horizontal row with a star rating, download count and app size split by thin vertical
 * lines. Every constructor ends in initViews, which creates each child once. The public methods
 * only write into those child views or change their visibility. Icon clicks are forwarded to a
 * listener the caller supplies.
 */
package com.vivo.ad.appcard;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.JumpClickView;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DisplayUtils;

import java.io.File;

public class AppDetailCard extends LinearLayout {
    private JumpClickView iconView;
    private LinearLayout.LayoutParams buttonParams;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private TextView descView;
    private LinearLayout.LayoutParams descParams;
    /**
     * Horizontal row holding the rating, two separators, the download count and the size. Its
     * visibility is changed by hideScoreRow and setLlScoreState.
     */
    private LinearLayout scoreRow;
    private LinearLayout.LayoutParams scoreRowParams;
    private StarRatingView ratingBar;
    private TextView downloadCountView;
    private TextView appSizeView;
    /**
     * Stays hidden until showActionText is called. It sits between the description and the score
     * row because initActionButton runs between those two addView calls.
     */
    private TextView actionButton;

    public AppDetailCard(Context context) {
        this(context, null);
    }

    public AppDetailCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initViews runs once per instance and every child
     * field is set before any setter can be reached.
     */
    public AppDetailCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        int imageHeight = DisplayUtils.dp2px(context, 16.0F);

        iconView = new JumpClickView(context, imageHeight);
        LayoutParams iconParams = new LayoutParams(DisplayUtils.dp2px(context, 60.0F), DisplayUtils.dp2px(context, 60.0F));
        iconView.setLayoutParams(iconParams);
        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DisplayUtils.dp2px(context, 17.0F);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DisplayUtils.dp2px(context, 181.0F));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 124), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
        titleView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 46)));
        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DisplayUtils.dp2px(context, 10.0F);
        descView.setLayoutParams(descParams);
        // The size is converted with dp2px and applied as pixels, whereas the title passes its
        // size as DIP units directly.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, 15.0F));
        descView.setMaxLines(2);
        descView.setMaxWidth(DisplayUtils.dp2px(context, 260.0F));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 38)));
        scoreRow = new LinearLayout(context);
        scoreRow.setOrientation(LinearLayout.HORIZONTAL);
        scoreRow.setGravity(Gravity.CENTER_VERTICAL);
        scoreRowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreRowParams.topMargin = DisplayUtils.dp2px(context, 10.0F);
        scoreRow.setLayoutParams(scoreRowParams);
        ratingBar = new StarRatingView(context);
        View firstSplitLine = new View(context);
        View secondSplitLine = new View(context);
        // Both separators share this one LayoutParams instance, so changing its size or margins
        // changes both lines.
        LayoutParams splitLineParam =
                new LayoutParams(DisplayUtils.dp2px(context, 1.0F), DisplayUtils.dp2px(context, 8.0F));
        splitLineParam.leftMargin = DisplayUtils.dp2px(context, 8.0F);
        splitLineParam.rightMargin = DisplayUtils.dp2px(context, 8.0F);
        firstSplitLine.setLayoutParams(splitLineParam);
        firstSplitLine.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 234)));
        secondSplitLine.setLayoutParams(splitLineParam);
        secondSplitLine.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 78)));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, 15.0F));
        downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 213)));
        Drawable drawable = BitmapUtil.loadDrawable(context, StringDecoder.decode(new byte[]{}, 130));
        // The download icon is attached to the right of the count text only when loading returns a
        // drawable. With null, the text has no icon and no extra padding.
        if (drawable != null) {
            drawable.setBounds(0, 0, DisplayUtils.dp2px(context, drawable.getMinimumWidth()),
                    DisplayUtils.dp2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawable, null);
            downloadCountView.setCompoundDrawablePadding(DisplayUtils.dp2px(context, 4.0F));
        }
        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, 15.0F));
        appSizeView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 151)));

        scoreRow.addView(ratingBar);
        scoreRow.addView(firstSplitLine);
        scoreRow.addView(downloadCountView);
        scoreRow.addView(secondSplitLine);
        scoreRow.addView(appSizeView);
        buttonParams = new LayoutParams(DisplayUtils.dp2px(context, 200.0F), DisplayUtils.dp2px(context, 41.0F));
        buttonParams.topMargin = DisplayUtils.dp2px(context, 20.0F);

        // The order of these calls fixes the vertical order: icon, title, description, then the
        // action text added inside initActionButton, then the score row.
        addView(iconView);
        addView(titleView);
        addView(descView);
        initActionButton();
        addView(scoreRow);
    }

    private void initActionButton() {
        actionButton = new TextView(getContext());
        // These params are passed again to addView below, so they decide placement: centred
        // horizontally with a 10dp gap above.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DisplayUtils.dp2px(getContext(), 10.0F);
        actionButton.setLayoutParams(params);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        actionButton.setLines(1);
        actionButton.setEllipsize(TextUtils.TruncateAt.END);
        actionButton.setTypeface(Typeface.DEFAULT_BOLD);
        actionButton.setPadding(DisplayUtils.dp2px(getContext(), 10.0F), 0, DisplayUtils.dp2px(getContext(), 10.0F), 0);
        // Starts GONE so it takes no space in the layout until showActionText reveals it.
        actionButton.setVisibility(GONE);
        addView(actionButton, params);
    }

    /**
     * INVISIBLE keeps the row's height in the layout, so the views above do not shift. This has
     * the same effect as setLlScoreState(false).
     */
    public void hideScoreRow() {
        scoreRow.setVisibility(View.INVISIBLE);
    }

    /**
     * Swaps the description for the action text. The description becomes GONE and its space
     * collapses, and no method here makes it visible again.
     */
    public void showActionText(SpannableStringBuilder actionText) {
        actionButton.setText(actionText);
        actionButton.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * Converts kilobytes to a whole number by integer division and appends a decrypted suffix,
     * e.g. 5120 gives 5 and 1500 gives 1. Any exception while building or setting the text is
     * swallowed, so the previous text stays shown.
     */
    public void setAppSize(long appSizeKB) {
        try {
            appSizeView.setText(appSizeKB / 1024L + StringDecryptor.decrypt(new byte[]{}, 49));
        } catch (Exception e) {
        }
    }

    public void setDesc(String text) {
        descView.setText(text);
    }

    public void setDownloadCount(String text) {
        downloadCountView.setText(text);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setIconData(byte[] iconData, File iconFile) {
        iconView.setImageData(iconData, iconFile);
    }

    /**
     * A null listener returns early and leaves any earlier listener in place. Otherwise each click
     * on the icon is forwarded with the same view and event object.
     */
    public void setIconClick(final ADWidgetClickListener clickListener) {
        if (clickListener == null) {
            return;
        }

        if (iconView != null) {
            iconView.setOnADWidgetClickListener(new ADWidgetClickListener() {
                @Override
                public void onClick(View view, AdClickEvent extra) {
                    clickListener.onClick(view, extra);
                }
            });
        }
    }

    /**
     * false uses INVISIBLE rather than GONE, so the hidden row still reserves its space in the
     * card.
     */
    public void setLlScoreState(boolean visiable) {
        if (visiable) {
            scoreRow.setVisibility(VISIBLE);
        } else {
            scoreRow.setVisibility(INVISIBLE);
        }
    }

    /**
     * The score goes straight to the rating view with no range check here.
     */
    public void setScore(float score) {
        ratingBar.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
