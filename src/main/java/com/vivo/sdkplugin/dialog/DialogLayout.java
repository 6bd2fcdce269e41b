/*
 * Builds a fixed dialog view without XML: a white vertical column whose two text rows fill the
 * width, and a horizontal row below them that splits its width evenly between two button texts.
 * Callers reach each text view through the getters to set text and click handlers. Sizes go
 * through dp so they scale with screen density.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

// The dialogs' body built in code: title, message, then the left and right buttons side by side
public class DialogLayout extends LinearLayout {

    /**
     * There is only one style, and the second constructor does not read its value, so both
     * constructors build the same layout.
     */
    public enum Style {
        DEFAULT
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, Style.DEFAULT);
    }

    public DialogLayout(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleView = addText(this, 18, Color.BLACK);
        contentView = addText(this, 15, Color.DKGRAY);
        // The row is added after the title and message so it sits at the bottom; its children go
        // in through addText with this row as parent.
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons);
        leftButton = addText(buttons, 16, Color.GRAY);
        rightButton = addText(buttons, 16, Color.BLUE);
    }

    private TextView addText(LinearLayout parent, int size, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(size);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int padding = dp(12);
        view.setPadding(padding, padding, padding, padding);
        // A parent other than this layout is the button row. Children there get width 0 with
        // weight 1 so the two buttons share the row equally, while direct children fill the width
        // with no weight.
        boolean row = parent != this;
        parent.addView(view, new LayoutParams(row ? 0 : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, row ? 1 : 0));
        return view;
    }

    private int dp(int value) {
        // Multiplies by display density and truncates; for example 12 at density 2.75 gives 33.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        // Fixed width of 300 dp with height sized to content, for example 900 px at density 3.
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
