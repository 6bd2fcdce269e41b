/*
 * Writes a debug log entry only while the static enabled flag is set, replacing a null object with
 * a fixed decrypted string.
 */
package com.vivo.mobilead.device;

import app.cipher.StringDecryptor;
import app.log.LogHelper;

public final class DebugLog {

	private static boolean enabled;

	public static void log(Object obj) {
		if (enabled) {
			if (null == obj) {
				obj = StringDecryptor.decrypt(new byte[]{}, 91);
			}
			LogHelper.debug(StringDecryptor.decrypt(new byte[]{}, 97),
					obj.toString());
		}
	}
}
