/*
 * Decides whether a URL points at one of a small set of allowed hosts. isAllowedUrl rejects empty
 * URLs or those lacking either of two prefixes, then passes a fixed two-entry host list to
 * matchesHost. matchesHost needs a further prefix, replaces characters through escapeMap, parses
 * the host with java.net.URI and accepts when the prefixed host ends with a prefixed allowed
 * entry. Any exception during matching makes isAllowedUrl return false.
 */
package com.vivo.unionsdk.url;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class UrlHostMatcher {
	/**
	 * Each key character is replaced by its mapped string before parsing; java.net.URI rejects
	 * most of these characters when they appear unescaped.
	 */
	private static final HashMap<Character, String> escapeMap= new HashMap();
	static {
		escapeMap.put(Character.valueOf('|'), StringDecryptor.decrypt2(new byte[]{}, 131));
		escapeMap.put(Character.valueOf('>'), StringDecoder.decode(new byte[]{}, 129));
		escapeMap.put(Character.valueOf('<'), StringDecoder.decode(new byte[]{}, 253));
		escapeMap.put(Character.valueOf('%'), StringDecoder.decode(new byte[]{}, 132));
		escapeMap.put(Character.valueOf('{'), StringDecoder.decode(new byte[]{}, 141));
		escapeMap.put(Character.valueOf('}'), StringDecoder.decode(new byte[]{}, 96));
		escapeMap.put(Character.valueOf('^'), StringDecryptor.decrypt2(new byte[]{}, 220));
		escapeMap.put(Character.valueOf('`'), StringDecryptor.decrypt2(new byte[]{}, 118));
		escapeMap.put(Character.valueOf(' '), StringDecoder.decode(new byte[]{}, 215));
		escapeMap.put(Character.valueOf('"'), StringDecoder.decode(new byte[]{}, 60));
	}

	public static boolean matchesHost(String url, ArrayList<String> allowHosts) throws URISyntaxException {
		if (!url.startsWith(StringDecryptor.decrypt2(new byte[]{}, 218)))return false;
		String newurl= decodeEscapes(url);
		// A malformed URL makes the URI constructor throw URISyntaxException, which goes to the
		// caller; getHost returns null when there is no host part.
		String address= new URI(newurl).getHost();
		if (TextUtils.isEmpty(address))return false;
		// The parsed host and every allowed entry both get a leading string before the suffix
		// test, so the match runs on the prefixed forms rather than the bare names.
		address= StringDecoder.decode(new byte[]{}, 142) + address;
		Iterator it= allowHosts.iterator();
		while (it.hasNext()) {
			String host= (String) it.next();
			if (!host.startsWith(StringDecoder.decode(new byte[]{}, 128)))host= StringDecoder.decode(new byte[]{}, 62) + host;
			// The first matching entry returns true; an empty list always reaches the final false.
			if (address.endsWith(host) && host.length() >= 2)return true;
		}
		return false;
	}

	/**
	 * A single pass that copies each character or its replacement, so the output is never scanned
	 * again.
	 */
	private static String decodeEscapes(String url) {
		StringBuilder sb= new StringBuilder();
		int i= 0;
		while (i < url.length()) {
			char ch= url.charAt(i);
			if (escapeMap.containsKey(Character.valueOf(ch))) {
				sb.append(escapeMap.get(Character.valueOf(ch)));
			} else {
				sb.append(ch);
			}
			i++;
		}
		return sb.toString();
	}

	public static boolean isAllowedUrl(String url) {
		if (TextUtils.isEmpty(url))return false;
		if (!url.startsWith(StringDecryptor.decrypt2(new byte[]{}, 84)) && !url.startsWith(StringDecoder.decode(new byte[]{}, 129)))return false;
		ArrayList<String> arr= new ArrayList();
		arr.add(StringDecryptor.decrypt2(new byte[]{}, 175));
		arr.add(StringDecoder.decode(new byte[]{}, 212));
		// The list is rebuilt on every call and holds exactly two entries.
		try {
			return matchesHost(url, arr);
		} catch (Exception e) {
			LOG.e(StringDecryptor.decrypt2(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 220), e);
			return false;
		}
	}
}
