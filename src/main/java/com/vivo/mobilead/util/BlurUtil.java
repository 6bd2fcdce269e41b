/*
 * Blurs a bitmap on a background task. It shrinks the image, then runs a horizontal and then a
 * vertical mean over each pixel's ARGB channels. It posts the result, or a failure, to the
 * callback on the main thread. The source bitmap is only read.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

public class BlurUtil {

    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    // A copy of the bitmap, scaled, with a box blur of the radius (px), made off the main thread; the callback
    // runs on the main thread
    public static void blur(final Bitmap bitmap, final float scale, final int radius, final BlurCallback callback) {
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Bitmap result = null;
                try {
                    // Each side is at least 1 pixel: at scale 0.1 a 300x200 bitmap becomes 30x20,
                    // and at 0.001 it becomes 1x1.
                    Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                            Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                    int w = small.getWidth();
                    int h = small.getHeight();
                    int[] pixels = new int[w * h];
                    small.getPixels(pixels, 0, w, 0, 0, w, h);
                    // Two one-dimensional passes give a box blur with 2r+1 reads per pixel each,
                    // instead of (2r+1) squared.
                    pixels = pass(pass(pixels, w, h, radius, 1, 0), w, h, radius, 0, 1);
                    result = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
                } catch (Exception e) {
                    Logger.w(BlurUtil.class.getSimpleName(), String.valueOf(e));
                }
                final Bitmap blurred = result;
                ThreadUtils.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (blurred == null) {
                            callback.onFail();
                        } else {
                            callback.onSuccess(blurred);
                        }
                    }
                });
            }
        });
    }

    // Each pixel the mean of its neighbours within the radius along (dx, dy)
    private static int[] pass(int[] in, int w, int h, int radius, int dx, int dy) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] sum = new int[4];
                int n = 0;
                for (int k = -radius; k <= radius; k++) {
                    int xx = x + k * dx;
                    int yy = y + k * dy;
                    // Neighbours past the edge are skipped and not counted, so at x=0 with radius
                    // 1 only x=0 and x=1 are averaged, with n equal to 2.
                    if (xx >= 0 && yy >= 0 && xx < w && yy < h) {
                        int c = in[yy * w + xx];
                        for (int i = 0; i < 4; i++) {
                            sum[i] += (c >>> (24 - 8 * i)) & 0xff;
                        }
                        n++;
                    }
                }
                // Means truncate toward zero. A radius below 0 leaves n at 0, so this line throws
                // and blur reports onFail.
                out[y * w + x] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | (sum[3] / n);
            }
        }
        return out;
    }
}
