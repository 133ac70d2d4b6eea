package com.pellerex.sulian.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SIM 卡服务商接口用的 AES（CBC，PKCS5 填充），密钥和向量是字符串；
 * 不足 16 字节的密钥和向量后面补 0，密钥超过 16 字节时补到 24 或 32 字节
 */
public class AESUtils {

    /**
     * 加密后转成 Base64，失败时返回 null
     */
    public static String encryptString2Base64(String content, String key, String iv) {
        try {
            return Base64Utils.encode(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密成字符串，失败时返回 null
     */
    public static String decryptByte2String(byte[] content, String key, String iv) {
        try {
            // A wrong key or IV usually shows up as a padding error. It is a
            // GeneralSecurityException, so it becomes null here.
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(content), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws GeneralSecurityException {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        // The key length picks AES-128, 192 or 256. A 5-byte key is zero-padded to 16 bytes, a
        // 20-byte key to 24, and anything over 24 bytes to 32, with bytes past 32 dropped.
        keyBytes = Arrays.copyOf(keyBytes, keyBytes.length <= 16 ? 16 : keyBytes.length <= 24 ? 24 : 32);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
        return cipher;
    }
}
