// Stand-in for a partner ad network's express ad: its markup drawn as text. It is shown once its view
// is on the screen; a tap is a click.
package vendor.ads.api.ad.express;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAd {
    private final Callback2.AdListener listener;
    private TextView view;

    NativeAd(Context context, String markup, Callback2.AdListener listener) {
        this.listener = listener;
        view = new TextView(context);
        view.setText(markup);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAd.this.listener.onADClicked(NativeAd.this);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                NativeAd.this.listener.onADExposure(NativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void loadAdInfo() {
        if (view == null) {
            listener.onRenderFail(this);
        } else {
            listener.onRenderSuccess(this);
        }
    }

    public View getView() {
        return view;
    }

    public void destroy() {
        view = null;
    }
}
