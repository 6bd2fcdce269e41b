// Stand-in for a partner ad network's express-ad size (dp; -1 fills the width, -2 wraps the height).
package vendor.ads.api.ad.express;

public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
