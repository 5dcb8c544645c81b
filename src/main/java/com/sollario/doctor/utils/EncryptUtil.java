/*
 * RSA-encrypts a string with a Base64-encoded X.509 public key and returns the Base64 ciphertext
 * on one line, or null when any step fails.
 */
package com.sollario.doctor.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptUtil {

    /**
     * 使用公钥对数据进行加密
     *
     * @param data   待加密的数据
     * @param pubKey 公钥字符串（Base64编码）
     * @return 加密后的数据，Base64编码
     */
    public static String encryptCode(String data, String pubKey) {
        try {
            // 解码公钥字符串
            byte[] encodedKey = Base64.decode(pubKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);

            // 使用公钥初始化加密cipher
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // 对数据进行加密
            byte[] encryptedData = cipher.doFinal(data.getBytes());

            // 返回Base64编码的加密数据
            return Base64.encodeToString(encryptedData, Base64.DEFAULT).replaceAll("\\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            // A bad key, an unsupported algorithm or oversized input all end here, so callers must
            // handle null.
            return null;
        }
    }
}
