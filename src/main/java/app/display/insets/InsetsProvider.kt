/*
 * Looks up a dimension resource whose name, type and package are decoded from byte arrays at
 * runtime, and puts its pixel size on one edge of a Rect chosen by display rotation. Subclasses
 * override both open methods; the base class always reports no cutout.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import app.cipher.StringDecoder
import app.cipher.StringDecryptor

open class InsetsProvider {

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getStatusBarInsets(c: Context): Rect {
        val name = StringDecryptor.decrypt2(byteArrayOf(), 15)
        val t = StringDecoder.decode(byteArrayOf(), 193)
        val p = StringDecryptor.decrypt2(byteArrayOf(), 14)

        val r = c.resources
        // getIdentifier returns 0 when no matching resource exists, so the inset falls back to 0
        // instead of failing in getDimensionPixelOffset.
        val resId = r.getIdentifier(name, t, p)
        val m = if (resId > 0) {
            r.getDimensionPixelOffset(resId)
        } else {
            0
        }
        return rotationInsets(c, m)
    }

    open fun hasCutout(c: Context): Boolean {
        return false
    }

    // Places the inset on the edge that matches the current display rotation.
    fun rotationInsets(c: Context, m: Int): Rect {
        val t = StringDecryptor.decrypt2(byteArrayOf(), 150)
        // The service name is decoded at runtime, and the cast below needs it to yield a
        // WindowManager, otherwise a ClassCastException is thrown.
        val wm = c.getSystemService(t)
        val d = (wm as WindowManager).defaultDisplay
        val r = d.rotation
        // Example: m = 24 at ROTATION_90 gives Rect(24, 0, 0, 0); ROTATION_180 falls to else and
        // yields an empty Rect.
        return when (r) {
            Surface.ROTATION_90 -> Rect(m, 0, 0, 0)
            Surface.ROTATION_270 -> Rect(0, 0, m, 0)
            Surface.ROTATION_0 -> Rect(0, m, 0, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }

}
