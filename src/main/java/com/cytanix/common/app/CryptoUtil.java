/*
 * Wraps JCA primitives: an MD5 digest, a MAC built from MD5 and AES, Triple DES encryption, and
 * raw AES block encryption and decryption, all in ECB mode. The MAC path calls md5, passes the
 * 16-byte digest to aesEncrypt, then folds the result down to 8 bytes.
 */
package com.cytanix.common.app;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
	
	 /**
     * Generate md5
     */
	public static byte[] md5(byte[] array, int offset, int length) {
		// Stays null, and null is returned, if the platform has no MD5 provider; otherwise the
		// digest is 16 bytes.
		byte[] md5 = null;
    	try {
    		MessageDigest md = MessageDigest.getInstance("MD5");
    		md.update(array, offset, length);
			md5 = md.digest();
		} catch (NoSuchAlgorithmException e) {}
		return md5;
	}
	
	/**
     * Generate mac
     */
	public static byte[] mac(byte[] array, int offset , int lenth, byte[] userKey) {
		byte[] md5 = md5(array, offset, lenth);// md5加密
		byte[] mac = new byte[8];
		
		if (md5 != null) {
			byte[] crypto = aesEncrypt(md5, 0, 16, userKey);// aes加密
			// Folds the 16-byte ciphertext in half: mac[i] is crypto[i] XOR crypto[i + 8] for i
			// from 0 to 7. userKey must have a valid AES key length, or aesEncrypt throws.
			for (int i = 0; i < mac.length; i++) {
				mac[i] = (byte) (crypto[i] ^ crypto[i + 8]);
			}
		} else {
			mac = null;
		}
        return mac;
	}
	
	public static byte[] desEncrypt(byte[] src, byte[] key) {
		try {
			// a 16-byte key is expanded to 24 bytes by repeating its first 8 bytes
			if (key.length == 16) {
				byte[] newKey = new byte[24];
				System.arraycopy(key, 0, newKey, 0, 16);
				System.arraycopy(key, 0, newKey, 16, 8);
				key = newKey;
			}
			// Keys of any length other than 16 go in unchanged; one shorter than 24 bytes makes
			// DESedeKeySpec throw, and the catch returns null.
			DESedeKeySpec keySpec = new DESedeKeySpec(key);
			SecretKey secretKey = SecretKeyFactory.getInstance("desede").generateSecret(keySpec);
			
			Cipher cip = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cip.init(Cipher.ENCRYPT_MODE, secretKey);
			// PKCS5 padding makes the output a multiple of 8 bytes, always longer than src.
			return cip.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
     * Generate aes
	 */
	public static byte[] aesEncrypt(byte[] src, int offset, int length, byte[] key) {
		try {
			SecretKeySpec skey = new SecretKeySpec(key, "AES");
			// NoPadding requires length to be a multiple of 16, or doFinal throws and the
			// RuntimeException wraps it.
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

			cipher.init(Cipher.ENCRYPT_MODE, skey);
			return cipher.doFinal(src, offset, length);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

    /**
     * Generate aes
     */
	public static byte[] aesDecrypt(byte[] src, int offset, int length, byte[] key) {
		try {
			SecretKeySpec skey = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

			cipher.init(Cipher.DECRYPT_MODE, skey);
			return cipher.doFinal(src, offset, length);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
