/*
 * Base64-decodes the input, then runs RC4 keyed with the key string's bytes to recover the text.
 */
package com.utils;

import android.util.Base64;

/**
 * 设备json数据的解密: Base64解码后以RC4(密钥为给定字符串)解密
 */
public class RC4_Base64_encode_decode {

	public String decode3(String data, String key) {
		byte[] in;
		try {
			in = Base64.decode(data.trim(), Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// Malformed Base64 returns null rather than throwing, so callers must check for it.
			return null;
		}
		return new String(rc4(in, key.getBytes()));
	}

	private static byte[] rc4(byte[] data, byte[] key) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			// Key scheduling repeats the key cyclically; a 5-byte key uses key[3] at i = 8.
			j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int k = 0, i = 0, j = 0; k < data.length; k++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			// Each output byte is the input XORed with the next keystream byte, so the same
			// routine also encrypts.
			out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return out;
	}
}
