/*
 * Builds one encoded string from a map's values: the keys are dropped, and the values are
 * URL-decoded, sorted and concatenated, each behind a separator string. The joined text loses its
 * four-byte sequences, is passed with a prefix through Wave.waveStringNet and is URL-encoded. A
 * null map, an empty map, a null context or a Throwable while signing gives an empty string.
 */
package com.vivo.unionsdk.url;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UrlParamBuilder {
	public static String buildParams(Context context, HashMap<String, String> params) {
		if (params == null) {
			// A fresh Throwable is logged only to record the caller's stack trace.
			Throwable e= new Throwable();
			LOG.e(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 54), e);
			return "";
		}
		// Values are always URL-decoded on this path.
		return joinSorted(context, collectValues(params, true));
	}

	private static ArrayList<String> collectValues(HashMap<String, String> params, boolean urlDecode) {
		if (params == null || params.isEmpty())return new ArrayList();
		ArrayList<String> arr= new ArrayList();
		Iterator<Map.Entry<String, String>> it= params.entrySet().iterator();
		while (it.hasNext()) {
			String value;
			Map.Entry<String, String> entry= it.next();
			String rawValue= entry.getValue();
			// A null value becomes "" and still takes a slot in the sorted list.
			if (rawValue == null) {
				value= "";
			} else {
				value= rawValue;
			}
			if (urlDecode) {
				try {
					// If the charset is unsupported the raw value is kept; a malformed percent
					// escape makes URLDecoder throw IllegalArgumentException, which is not caught
					// here.
					value= URLDecoder.decode(value, StringDecryptor.decrypt2(new byte[]{}, 125));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			arr.add(value);
		}
		return arr;
	}

	private static String joinSorted(Context context, ArrayList<String> arr) {
		if (arr != null && arr.size() > 0) {
			// Sorting makes the result independent of HashMap iteration order; values "b" and "a"
			// are joined as "a" then "b".
			Collections.sort(arr);
			String[] strs= new String[arr.size()];
			for (int i= 0; i < arr.size(); i++) {
				strs[i]= arr.get(i);
			}
			return signAndEncode(context, strs);
		}
		return "";
	}

	private static String signAndEncode(Context context, Object... params) {
		if (context == null || params == null) {
			LOG.e(StringDecryptor.decrypt2(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 222));
			return "";
		}
		try {
			StringBuffer sb= new StringBuffer();
			if (params != null) {
				int length= params.length;
				int i= 0;
				while (i < length) {
					Object item;
					Object data= params[i];
					if (data == null) {
						item= "";
					} else {
						item= data;
					}
					// The separator goes before every element, the first one included, and null
					// elements add an empty string.
					sb.append(StringDecryptor.decrypt2(new byte[]{}, 230));
					sb.append(item.toString());
					i++;
				}
			}
			String stripped= stripSupplementary(sb.toString());
			// The prefix is joined to the Wave output before URL encoding, so both are escaped
			// together.
			return URLEncoder.encode(StringDecryptor.decrypt2(new byte[]{}, 124) + Wave.waveStringNet(stripped), StringDecryptor.decrypt2(new byte[]{}, 247));
		} catch (Throwable e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Drops every byte of the form 11110xxx, which leads a four-byte sequence, together with the
	 * three bytes after it. For six bytes with 0xF0 at index 1, 0xF0 & 0xF8 equals 0xF0, so i
	 * moves to 4 and then to 5, removing indexes 1 to 4. A lead byte with fewer than four bytes
	 * left is kept.
	 */
	private static String stripSupplementary(String str) {
		try {
			List<Byte> listRes= new ArrayList();
			byte[] byteStr= str.getBytes(StringDecoder.decode(new byte[]{}, 96));
			int len= byteStr.length;
			int i= 0;
			while (i <= len - 1) {
				if ((byteStr[i] & 248) != 240 || len - i < 4) {
					listRes.add(Byte.valueOf(byteStr[i]));
				} else {
					i += 3;
				}
				i++;
			}
			int size= listRes.size();
			byte[] byteResult= new byte[size];
			for (int i2= 0; i2 < size; i2++) {
				byteResult[i2]= listRes.get(i2).byteValue();
			}
			return new String(byteResult, StringDecoder.decode(new byte[]{}, 26));
		} catch (Exception e) {
			// On failure this returns "", and signAndEncode then still encodes the prefix plus the
			// Wave output of an empty string.
			LOG.e(StringDecryptor.decrypt2(new byte[]{}, 113), e.getMessage(), e);
			return "";
		}
	}
}
