/*
 * Gets cutout state and inset size from a class loaded by reflection, with class and method names
 * decoded at runtime. hasCutout delegates to checkVendorFlag, which invokes one no-argument
 * boolean method. getStatusBarInsets invokes two more for a flag and an IntArray, takes element 1
 * as the size, and passes it to rotationInsets. Both methods invoke with the Class object as
 * receiver, and failures lead to no cutout or a zero inset.
 */
package app.display.insets

import android.content.Context
import android.graphics.Rect
import app.cipher.StringDecoder
import app.cipher.StringDecryptor

class VendorInsetsProvider : InsetsProvider() {
    override fun hasCutout(c: Context): Boolean {
        return checkVendorFlag(c)
    }
    // Reads a flag and an int array from a vendor class via reflection.
    override fun getStatusBarInsets(c: Context): Rect {
        val t = StringDecryptor.decrypt2(byteArrayOf(), 207)
        val m = StringDecryptor.decrypt2(byteArrayOf(), 225)
        val arrayMethod = StringDecoder.decode(byteArrayOf(), 56)
        // Stays 0 when the flag is false or any step throws, and rotationInsets then yields an
        // all-zero Rect.
        var r = 0
        try {
            val loader = c.classLoader
            val vendorClass = loader.loadClass(t)
            val flag = vendorClass.getMethod(m).invoke(vendorClass) as Boolean
            val values = vendorClass.getMethod(arrayMethod).invoke(vendorClass) as IntArray
            if (flag) {
                // Index 1 must exist; a shorter array throws, and the final catch absorbs it.
                val text = values[1].toString()
                val parsed = Integer.parseInt(text)
                r = parsed
            }
        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
        } catch (ex: NoSuchMethodException) {
            ex.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rotationInsets(c, r)
    }
    fun checkVendorFlag(c: Context): Boolean {
        val t = StringDecryptor.decrypt2(byteArrayOf(), 140)
        val m = StringDecoder.decode(byteArrayOf(), 168)
        // Only these two exception types are caught here; others, such as a failed cast or an
        // error from the invoked method, reach the caller.
        try {
            val loader = c.classLoader
            val vendorClass = loader.loadClass(t)
            val flag = vendorClass.getMethod(m).invoke(vendorClass) as Boolean
            return flag
        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
            return false
        } catch (ex2: NoSuchMethodException) {
            ex2.printStackTrace()
            return false
        }
    }
}
