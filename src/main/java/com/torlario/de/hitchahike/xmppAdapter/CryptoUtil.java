/*
 * Encrypts strings and decrypts strings or message bodies with a cipher whose transformation and
 * algorithm name come from AesKeyTable, keyed with the caller's raw key bytes. decryptMessage
 * chooses which text of a message to pass to decrypt, and encrypt and decrypt convert between text
 * and cipher bytes through c.a in opposite directions.
 */
package com.torlario.de.hitchahike.xmppAdapter;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.d;
import org.jivesoftware.smack.util.c;

public class CryptoUtil {
	
	// returns the input unchanged if the cipher is not available
	public static String decrypt (byte[] b, String encrypted) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		// Preset so that a missing padding scheme or algorithm returns the ciphertext itself,
		// while key, padding and block-size errors still reach the caller.
		String out = encrypted;
		try {
			Cipher cipher = Cipher.getInstance(AesKeyTable.getTransformation());
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(b, AesKeyTable.getAlgorithm()));
			byte[] tmp = c.a(encrypted);
			// The plaintext bytes become a String in the platform default charset, the same
			// charset that getBytes() uses in encrypt.
			out = new String(cipher.doFinal(tmp));
		} catch (NoSuchPaddingException | NoSuchAlgorithmException ex) {
				//ignore
		
		}
		return out;
	}
	
	public static String decryptMessage(byte[] b, Message message) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		// default body
		if (message.e().toString().length() > 0) return decrypt(b, message.e().toString());

		// otherwise the first non-empty body
		for (d ext : message.f()) {
			if (ext.b().length() > 0) {
				return decrypt(b, ext.b().toString());
			}
		}
		
		// no message to decrypt
		return "";
	}

	

	public static String encrypt(byte[] b, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(AesKeyTable.getTransformation());
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(b, AesKeyTable.getAlgorithm()));
		return c.a(cipher.doFinal(data.getBytes()));
	}
}
