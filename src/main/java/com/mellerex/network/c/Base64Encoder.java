/*
 * Base64-encodes a string's default-charset bytes as a single line, since NO_WRAP suppresses line
 * breaks.
 */
package com.mellerex.network.c;

import android.util.Base64;

/**
 * Base64编码(代理认证用)
 */
public final class Base64Encoder {

	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
	}

}
