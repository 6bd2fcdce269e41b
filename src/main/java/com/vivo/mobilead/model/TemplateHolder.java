/*
 * Builds one ad's view from a JSON template. The constructor makes a VafContext, registers the
 * SDK's six custom widget builders by name, and then asks the ViewManager for the view. getView
 * returns null when the template was null. release clears the context's event registrations when
 * the ad is done.
 */
package com.vivo.mobilead.model;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.mobilead.unified.base.template.widget.SwingView;
import com.vivo.mobilead.unified.base.template.widget.TemplateVideoView;
import com.vivo.mobilead.unified.base.touch.lottie.ActionView;
import com.vivo.mobilead.unified.base.touch.lottie.EndCardView;
import com.vivo.mobilead.unified.base.touch.lottie.LottieAdView;
import com.vivo.mobilead.unified.base.touch.lottie.RatingView;

import org.json.JSONObject;

// An ad's layout template built into views by the template engine, with the SDK's own parts registered
public class TemplateHolder {
    private final VafContext vafContext;
    private final View view;

    public TemplateHolder(Context context, JSONObject template) {
        vafContext = new VafContext(context);
        ViewManager viewManager = vafContext.getViewManager();
        // Registration has to come before getView, so that template nodes naming these strings
        // resolve to the SDK's widgets.
        viewManager.registerBuilder("LottieAdView", new LottieAdView.LottieAdViewBuilder());
        viewManager.registerBuilder("TemplateVideoView", TemplateVideoView::new);
        viewManager.registerBuilder("SwingView", SwingView::new);
        viewManager.registerBuilder("ActionView", ActionView::new);
        viewManager.registerBuilder("EndCardView", EndCardView::new);
        viewManager.registerBuilder("RatingView", RatingView::new);
        view = template == null ? null : viewManager.getView(template);
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    // Its events go nowhere once the ad is gone
    public void release() {
        vafContext.getEventManager().unregisterAll();
    }
}
