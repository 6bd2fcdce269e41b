/*
 * Wraps the view a native ad is drawn in and collects the resource ids of that view's parts in a
 * single list. AdItem builds a holder around a view, and each of its setters goes through
 * addTextId, so every id lands in partIds in call order whatever setter was used. Code that draws
 * or registers the ad reads the view and the ids back through the holder.
 */
package app.ads.core.nativead;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

// The view a native ad is drawn in, and the ids of its parts
public class NativeAdHolder {

    private final View view;
    /**
     * Public and mutable; adding does not check for duplicates, so an id set twice appears twice.
     */
    public final List<Integer> partIds = new ArrayList<>();

    public NativeAdHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * Returns the same view as getView; the holder keeps no separate container.
     */
    public View getContainer() {
        return view;
    }

    // Names the parts of the ad's view: media, logo row, action button, texts, icon, click area
    public static class AdItem {

        private final NativeAdHolder holder;

        /**
         * Each AdItem creates its own holder, so ids added through it are reached only through
         * getHolder.
         */
        public AdItem(View view) {
            holder = new NativeAdHolder(view);
        }

        public NativeAdHolder getHolder() {
            return holder;
        }

        public void addTextId(int id) {
            holder.partIds.add(id);
        }

        public void setMediaViewId(int id) {
            addTextId(id);
        }

        public void setMediaId(int id) {
            addTextId(id);
        }

        public void setContainerId(int id) {
            addTextId(id);
        }

        public void setImageId(int id) {
            addTextId(id);
        }

        public void setLogoLayoutId(int id) {
            addTextId(id);
        }

        public void setLogoId(int id) {
            addTextId(id);
        }

        public void setLogoContainerId(int id) {
            addTextId(id);
        }

        public void setBottomId(int id) {
            addTextId(id);
        }

        public void setBottomLayoutId(int id) {
            addTextId(id);
        }

        public void setRowId(int id) {
            addTextId(id);
        }

        public void setCallToActionId(int id) {
            addTextId(id);
        }

        public void setActionButtonId(int id) {
            addTextId(id);
        }

        public void setButtonId(int id) {
            addTextId(id);
        }

        public void setTitleId(int id) {
            addTextId(id);
        }

        public void setDescId(int id) {
            addTextId(id);
        }

        public void setIconId(int id) {
            addTextId(id);
        }

        public void setClickId(int id) {
            addTextId(id);
        }
    }
}
