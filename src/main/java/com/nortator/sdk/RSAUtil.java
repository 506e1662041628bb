/*
 * Signs bytes with SHA256withRSA using a Base64 PKCS#8 RSA private key and returns the signature
 * as one Base64 line.
 */
package com.nortator.sdk;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RSAUtil {

    /**
     * SHA256withRSA signature of data with a Base64 PKCS#8 private key, returned as Base64.
     */
    public static String sha256WithRsa(byte[] data, String privateKey) throws Exception {
        // Base64.DEFAULT accepts line breaks in the key text. A key that is not valid Base64 or
        // PKCS#8 surfaces as an exception to the caller.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(data);
        // NO_WRAP keeps the signature on one line, which a plain Base64 decoder can read back.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
