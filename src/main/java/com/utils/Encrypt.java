/*
 * Turns a password into its MD5 digest. The checked NoSuchAlgorithmException is rethrown as an
 * unchecked IllegalStateException, so callers need no catch block.
 */
package com.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备密码加密: 加密的设备只收密码的摘要(MD5, 16字节)
 */
public class Encrypt {
	public static byte[] getEncryPwdByte(String pwd) {
		try {
			return MessageDigest.getInstance("MD5").digest(pwd.getBytes());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
