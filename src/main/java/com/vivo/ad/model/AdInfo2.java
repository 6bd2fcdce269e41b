/*
 * Holds one template animation's settings, with static tests that sort interaction codes into
 * groups.
 */
package com.vivo.ad.model;

// A template animation's interaction: 1, 2 slides, 3 shake (or a tap where the ad allows it), 4 tap,
// 5 shake only, 7 twist (plays once)
public class AdInfo2 {
    private int interactType;
    private String resourceUrl;
    private AdMaterial material;
    private AdStyle style;

    /**
     * Type 3 also passes isDownloadType, so one code can be both shake and download; 6 or 0 pass
     * none of the three tests.
     */
    public static boolean isShakeType(int type) {
        return type == 3 || type == 5 || type == 7;
    }

    public static boolean isDownloadType(int type) {
        return type == 3 || type == 4;
    }

    /**
     * Only the slide codes 1 and 2 count as click types; tap type 4 does not.
     */
    public static boolean isClickType(int type) {
        return type == 1 || type == 2;
    }

    public int getInteractType() {
        return interactType;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setMaterial(AdMaterial material) {
        this.material = material;
    }

    public AdStyle getStyle() {
        return style;
    }

    public void setStyle(AdStyle style) {
        this.style = style;
    }
}
