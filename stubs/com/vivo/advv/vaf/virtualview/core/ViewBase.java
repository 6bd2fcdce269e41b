// Stand-in for the layout-template engine's node: a named part of a template with its attributes,
// children and, for a drawn part, a native view. Visibility: 1 visible, 0 invisible, 2 gone.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Every attribute setter on this node takes no attribute and answers false, unlike the engine's
 * node, which takes common attributes such as width, height and background itself; here only a
 * subclass that overrides a setter takes anything.
 */
public class ViewBase {
    public static final int FLAG_CLICKABLE = 1;
    public static final int FLAG_AUTO_DL = 2;
    public static final int FLAG_CLICK2 = 4;

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected float mScaleFactor = 1.0f;
    protected int mFlag;
    private String mName;
    private String mAction;
    private String mActionParam;
    private int mVisibility = 1;
    private ViewBase mParent;
    private final List<ViewBase> mChildren = new ArrayList<>();

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    public void setup(String name, String action, String actionParam, int flag) {
        mName = name;
        mAction = action;
        mActionParam = actionParam;
        mFlag = flag;
    }

    public void addChild(ViewBase child) {
        child.mParent = this;
        mChildren.add(child);
    }

    // The first node of this subtree, in tree order, that bears the name
    public ViewBase findViewBaseByName(String name) {
        if (name != null && name.equals(mName)) {
            return this;
        }
        for (ViewBase child : mChildren) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public View getNativeView() {
        return null;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isClickable() {
        return (mFlag & FLAG_CLICKABLE) != 0;
    }

    public boolean isAutoDL() {
        return (mFlag & FLAG_AUTO_DL) != 0;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        applyVisibility();
    }

    // A part shows as its own visibility unless a parent hides it
    public int decideFinalVisibility() {
        int parent = mParent == null ? 1 : mParent.decideFinalVisibility();
        return parent != 1 ? parent : mVisibility;
    }

    private void applyVisibility() {
        View view = getNativeView();
        if (view != null) {
            int visibility = decideFinalVisibility();
            view.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
        for (ViewBase child : mChildren) {
            child.applyVisibility();
        }
    }

    public void setShaderPaint(Paint paint) {
        View view = getNativeView();
        if (view != null) {
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.getPaint().set(paint);
            view.setBackground(drawable);
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public int getComMeasuredWidth() {
        return getNativeView() == null ? 0 : getNativeView().getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        return getNativeView() == null ? 0 : getNativeView().getMeasuredHeight();
    }

    public int rp2px(float value) {
        return mContext.getViewManager().rp2px(value);
    }

    public int rp2px(int value) {
        return mContext.getViewManager().rp2px(value);
    }

    // The attribute setters answer whether the part took the attribute
    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }
}
