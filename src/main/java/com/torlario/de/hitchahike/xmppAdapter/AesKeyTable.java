package com.torlario.de.hitchahike.xmppAdapter;

public class AesKeyTable {
	private static String transformation = "AES/ECB/PKCS5Padding";
	private static String algorithm = "AES";
	// Placeholder key material: 80 rows of 40 values
	private static int[][] keyTable = new int[80][40];

	public static String getTransformation() {
		return transformation;
	}

	// Each key byte is picked from the table by the squared pin digit
	public static byte[] deriveKeyBytes(int[] pin) {
		byte[] keyBytes = new byte[16];
		for (int i = 0; i <= 15; i++) {
			int value = MathHelper.square(pin[i]);
			keyBytes[i] = (byte) keyTable[value % 80][value % 40];
		}
		return keyBytes;
	}

	public static String getAlgorithm() {
		return algorithm;
	}
}
