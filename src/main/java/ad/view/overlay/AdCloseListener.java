/*
 * Single no-argument callback, the type NativeAdListener2 accepts through setCloseListener.
 */
package ad.view.overlay;

public interface AdCloseListener {
    public void onClose();
}
