/*
 * Adds nothing to StreamUtils; its methods under this name.
 */
package com.vivo.mobilead.util;

public class IoUtils extends StreamUtils {
}
