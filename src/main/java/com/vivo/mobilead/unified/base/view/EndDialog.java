/*
 * Builds a vertical dialog with the ad's title, a fixed message and two buttons. Each button
 * dismisses the dialog, then reports its reason code and its own centre on screen to the click
 * listener. The title stays empty until bindAd is called.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.view.dialog.BaseAdDialog;
import com.vivo.mobilead.unified.base.view.dialog.data.ClickPoint;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.ViewUtil;
import com.xd.hdrqjh.xxx.vivo.R;

// Asked when the video is left before its reward: close it (501) or go on watching (502)
public class EndDialog extends BaseAdDialog<AdModel> {
    private final TextView titleView;
    protected final Button closeButton;

    public EndDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        layout.addView(titleView);
        TextView message = new TextView(context);
        message.setText(R.string.ad_end_dialog_message);
        layout.addView(message);
        // The close button is kept in a field so subclasses can enable or disable it.
        closeButton = addButton(layout, R.string.ad_end_dialog_close, 501);
        addButton(layout, R.string.ad_end_dialog_continue, 502);
        setContentView(layout);
    }

    private Button addButton(LinearLayout layout, int text, final int reason) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location is read before dismissing, while the view is still on screen. The
                // four values are used as left, top, right and bottom, so the centre is their
                // averages: 100, 200, 300, 260 gives 200, 230.
                int[] location = ViewUtil.getLocation(v);
                dismiss();
                // With no listener set, a click only closes the dialog.
                if (clickListener != null) {
                    clickListener.onClick(reason, new ClickPoint((location[0] + location[2]) / 2,
                            (location[1] + location[3]) / 2), ClickSource.BUTTON);
                }
            }
        });
        layout.addView(button);
        return button;
    }

    @Override
    public void bindAd(AdModel ad) {
        titleView.setText(AdDataUtils.getTitle(ad));
    }
}
