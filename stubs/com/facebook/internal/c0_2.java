// Stand-in for the Facebook SDK's utility: SHA-256 hashing and JSON output.
package com.facebook.internal;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONObject;

public final class c0_2 {
	public static String B(String value) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
		return String.format("%064x", new BigInteger(1, digest));
	}

	public static String y(Map map) {
		return new JSONObject(map).toString();
	}
}
