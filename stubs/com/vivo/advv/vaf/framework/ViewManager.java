// Stand-in for the layout-template engine's view factory. A template is JSON: a node is
// {"type", "name", "action", "actionParam", "flag", "scale", "attrs": {name: value}, "children": [...]};
// a type without a builder is a plain group. A value "<n>rp" or "<n>px" is a size in that unit.
package com.vivo.advv.vaf.framework;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ViewManager {
    private final VafContext vafContext;
    private final Map<String, ViewBase.IBuilder> builders = new HashMap<>();

    public ViewManager(VafContext vafContext) {
        this.vafContext = vafContext;
        registerBuilder("NativeText", NativeText::new);
        registerBuilder("NativeImage", NativeImage::new);
        registerBuilder("NativeLine", NativeLine::new);
    }

    public void registerBuilder(String type, ViewBase.IBuilder builder) {
        builders.put(type, builder);
    }

    // rp: a 750th of the screen's width
    public int rp2px(double value) {
        return (int) (value * vafContext.forViewConstruction().getResources().getDisplayMetrics().widthPixels / 750);
    }

    // The tree of the template in a container view; a touch on a clickable part is a click event (type 0)
    public View getView(JSONObject template) {
        Container container = new Container(vafContext);
        container.root = build(template, new ViewCache(), container);
        return container;
    }

    private ViewBase build(JSONObject node, ViewCache cache, final Container container) {
        ViewBase.IBuilder builder = builders.get(node.optString("type"));
        final ViewBase view = builder == null ? new ViewBase(vafContext, cache) : builder.build(vafContext, cache);
        view.setup(node.optString("name", null), node.optString("action"), node.optString("actionParam"), node.optInt("flag"));
        JSONObject attrs = node.optJSONObject("attrs");
        for (Iterator<String> keys = attrs == null ? null : attrs.keys(); keys != null && keys.hasNext(); ) {
            String name = keys.next();
            setAttribute(view, vafContext.getStringLoader().getStringId(name, false), attrs.opt(name));
        }
        view.onParseValueFinished((float) node.optDouble("scale", 1));
        View nativeView = view.getNativeView();
        if (nativeView != null) {
            container.addView(nativeView);
            if (view.isClickable()) {
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            vafContext.getEventManager().emit(0, new EventData(view, v, container,
                                    (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY()));
                        }
                        return true;
                    }
                });
            }
        }
        JSONArray children = node.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            view.addChild(build(children.optJSONObject(i), cache, container));
        }
        if (node.has("visibility")) {
            view.setVisibility(node.optInt("visibility"));
        }
        return view;
    }

    private static void setAttribute(ViewBase view, int key, Object value) {
        if (value instanceof Integer) {
            view.setAttribute(key, (int) (Integer) value);
        } else if (value instanceof Number) {
            view.setAttribute(key, ((Number) value).floatValue());
        } else {
            String text = String.valueOf(value);
            try {
                if (text.endsWith("rp")) {
                    view.setRPAttribute(key, Float.parseFloat(text.substring(0, text.length() - 2)));
                    return;
                } else if (text.endsWith("px")) {
                    view.setPXAttribute(key, Integer.parseInt(text.substring(0, text.length() - 2)));
                    return;
                }
            } catch (NumberFormatException e) {
                // not a size: a plain text value
            }
            view.setAttribute(key, text);
        }
    }

    private static class Container extends FrameLayout implements IContainer {
        ViewBase root;

        Container(VafContext vafContext) {
            super(vafContext.forViewConstruction());
        }

        @Override
        public ViewBase getVirtualView() {
            return root;
        }
    }
}
