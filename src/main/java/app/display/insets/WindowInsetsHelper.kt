/*
 * Computes the part of an activity's visible frame not covered by a cutout. On API 28 and later it
 * reads the platform DisplayCutout from the decor view's root insets. On API 26 and 27 it picks an
 * InsetsProvider by matching the upper-cased Build.BRAND against names decoded at runtime, then
 * asks that provider. Earlier versions get no insets. The companion's hasNotch and getSafeArea
 * share one instance and use the same version split.
 */
package app.display.insets

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import app.cipher.StringDecoder
import app.cipher.StringDecryptor
import java.util.Locale

class WindowInsetsHelper {

    // Picks a vendor-specific provider based on the device brand.
    @RequiresApi(Build.VERSION_CODES.O)
    fun selectProvider(): InsetsProvider {
        // Locale.ROOT keeps the upper-casing independent of the device language. The branch values
        // are decoded on every call and compared in order, and a brand that matches none gets the
        // base InsetsProvider.
        return when (getBrand().uppercase(Locale.ROOT)) {
            StringDecoder.decode(byteArrayOf(), 28) -> {
                ReflectiveSystemInfo()
            }
            StringDecoder.decode(byteArrayOf(), 215) -> {
                ReflectiveBoolChecker()
            }
            StringDecryptor.decrypt2(byteArrayOf(), 127) -> {
                VendorInsetsProvider()
            }
            StringDecoder.decode(byteArrayOf(), 201) -> {
                SystemFeatureChecker()
            }
            else -> {
                InsetsProvider()
            }
        }
    }

    fun getBrand(): String {
        val brand = Build.BRAND
        return brand
    }

    fun getVisibleFrame(activity: Activity): Rect {
        val v = Rect()
        val w = activity.window
        val d = w.decorView
        // getWindowVisibleDisplayFrame fills v in place, so the new Rect serves only as the output
        // buffer.
        d.getWindowVisibleDisplayFrame(v)
        return v
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val w = activity.window
        val d = w.decorView
        // rootWindowInsets is null while the decor view is not attached, so the result is then
        // null, and callers treat that as no cutout.
        val w2 = d.rootWindowInsets
        val cutout = (w2 as WindowInsets?)?.displayCutout
        return cutout
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun getCutoutInsets(activity: Activity): Rect {
        val cutout = getDisplayCutout(activity)
        return when (cutout) {
            // An empty Rect means subtracting it in getSafeArea leaves the visible frame
            // unchanged.
            null -> Rect()
            else -> {
                val leftInset = cutout.safeInsetLeft
                val topInset = cutout.safeInsetTop
                val rightInset = cutout.safeInsetRight
                val bottomInset = cutout.safeInsetBottom
                val insets = Rect(leftInset, topInset, rightInset, bottomInset)
                return insets
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getProviderInsets(activity: Activity): Rect {
        return selectProvider().let { p ->
            when (p.hasCutout(activity)) {
                true -> p.getStatusBarInsets(activity)
                else -> Rect()
            }
        }
    }

    companion object {
        @JvmField
        val instance = WindowInsetsHelper()

        @JvmStatic
        fun hasNotch(activity: Activity): Boolean {
            val sdk = Build.VERSION.SDK_INT
            return when {
                (sdk >= Build.VERSION_CODES.P) -> instance.getDisplayCutout(activity) != null
                (sdk >= Build.VERSION_CODES.O) -> instance.selectProvider().hasCutout(activity)
                else -> false
            }
        }

        // Visible display frame shrunk by the cutout or vendor insets.
        @JvmStatic
        fun getSafeArea(activity: Activity): Rect {
            val sdk = Build.VERSION.SDK_INT
            val v = instance.getVisibleFrame(activity)
            val i = when {
                (sdk >= Build.VERSION_CODES.P) -> instance.getCutoutInsets(activity)
                (sdk >= Build.VERSION_CODES.O) -> instance.getProviderInsets(activity)
                else -> Rect(0, 0, 0, 0)
            }.let {
                // Insets are added to left and top and subtracted from right and bottom. Example:
                // frame (0, 0, 1080, 2340) with top inset 80 gives (0, 80, 1080, 2340).
                val l = v.left + it.left
                val t = v.top + it.top
                val r = v.right - it.right
                val b = v.bottom - it.bottom
                Rect(l, t, r, b)
            }
            return i
        }
    }
}
