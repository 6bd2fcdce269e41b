/*
 * Builds a dialog from a DialogLayout, keeps references to that layout's title, message and two
 * button views, and offers setters for them. The constructor runs a fixed order: initContentView
 * creates and installs the layout, bindViews reads its child views, then clearBackground makes one
 * looked-up view transparent. A subclass that overrides initContentView must still assign
 * contentView, or every view reference stays null. The clicked flag is state that subclass click
 * handlers set, and resetClicked clears it.
 */
package com.vivo.sdkplugin.dialog;

import static app.cipher.StringDecryptor.decrypt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class CustomDialog extends Dialog {

    public Context context;
    public DialogLayout contentView;
    public boolean clicked = false;
    private TextView leftButton, rightButton;
    private TextView titleView, messageView;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
        // Touches outside the dialog do not dismiss it, so only buttons, back or code can close
        // it.
        setCanceledOnTouchOutside(false);
        initContentView();
        bindViews();
        clearBackground();
    }

    private void bindViews() {
        // Null when an overriding initContentView never assigns contentView; the title and message
        // setters then do nothing.
        if (this.contentView != null) {
            titleView = this.contentView.getTitleTextView();
            messageView = this.contentView.getContentView();
            leftButton = this.contentView.getLeftButton();
            rightButton = this.contentView.getRightButton();
        }
    }

    // Makes the looked-up view transparent; any failure is ignored.
    private void clearBackground() {
        try {
            // getIdentifier returns 0 when no resource matches; a null view then throws inside the
            // try, and the exception is swallowed.
            int id = getContext().getResources().getIdentifier(decrypt(new byte[]{}, 22), null, null);
            View v = findViewById(id);
            v.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {

        }
    }

    public void setContentText(String text) {
        if (messageView != null) {
            // The text is parsed as HTML, so any markup in it renders as formatting.
            messageView.setText(Html.fromHtml(text));
        }
    }

    /**
     * Has no null check, so it needs bindViews to have found a left button; the button is returned
     * so that callers can chain a click listener.
     */
    public TextView setLeftButtonText(String text) {
        leftButton.setText(text);
        return leftButton;
    }

    public void initContentView() {
        // A transparent window background lets only the layout's own drawing show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogLayout contentView = new DialogLayout(context);
        setContentView(contentView, contentView.getDefaultLayoutParams());
        this.contentView = contentView;
    }

    public void resetClicked() {
        clicked = false;
    }

    public View getMessageView() {
        return messageView;
    }

    public Context getHostContext() {
        return context;
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(text));
        }
    }

    public TextView setRightButtonText(String text) {
        rightButton.setText(text);
        return rightButton;
    }
}
