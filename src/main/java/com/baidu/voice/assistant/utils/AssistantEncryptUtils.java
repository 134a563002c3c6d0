/*
 * Builds short signature and hash strings from device and account data. The string form of
 * encryptSHA256 appends the device id and the signed-in account's BDUSS to its input, signs the
 * result with HMAC-SHA256 and keeps seven chosen hex digits; the varargs form only concatenates
 * its parts before calling it. encryptUidSHA256 hashes the account uid, and byte2Hex supplies the
 * lowercase hex both use.
 */
package com.baidu.voice.assistant.utils;

import android.util.Base64;

import com.baidu.common.param.CommonParamRuntime;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.voice.assistant.ui.login.AccountManager;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AssistantEncryptUtils {

    public static String encryptBASE64(byte[] data) {
        // Returns null for null or empty input and when UTF-8 is unsupported; NO_WRAP keeps the
        // Base64 text on one line with no trailing newline.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return new String(Base64.encode(data, 0, data.length, Base64.NO_WRAP), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        return null;
    }

    public static String encryptSHA256(String input) {
        String appCode = CommonParamRuntime.getCommonParamContext().getDeviceId();
        // Stays empty when signed out, so the signed input then ends with just the device id.
        String bduss = "";
        BoxAccount account = AccountManager.INSTANCE.getAccount();
        if (account != null) {
            bduss = account.getBduss();
        }
        input = input + appCode + bduss;

        // Stays "" if the Mac cannot be created or initialised.
        String result = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            String secretKey = "YOUR_HMAC_SECRET_KEY";
            sha256_HMAC.init(new SecretKeySpec(secretKey.getBytes(), "HmacSHA256"));
            result = byte2Hex(sha256_HMAC.doFinal(input.getBytes()));
            // A 32-byte HMAC gives 64 hex digits, so index 63 is the last; the result is always
            // seven characters, taken from digits 7, 17, 1, 21, 63, 2 and 28 in that order.
            result = result.charAt(7) + "" + result.charAt(17) + result.charAt(1) + result.charAt(21) + result.charAt(63) + result.charAt(2) + result.charAt(28);
        } catch (NoSuchAlgorithmException e) {
            // ignore
        } catch (InvalidKeyException e) {
            // ignore
        }

        return result;
    }

    /** The same signature over the parts joined in order (e.g. timestamp, id, price, count, type). */
    public static String encryptSHA256(Object... parts) {
        StringBuilder input = new StringBuilder();
        for (Object part : parts) {
            // StringBuilder.append turns null parts into "null" and numbers into their decimal
            // text.
            input.append(part);
        }
        return encryptSHA256(input.toString());
    }

    /** Hex SHA-256 of the signed-in account's uid (of "" when signed out): the account token schemes carry. */
    public static String encryptUidSHA256() {
        BoxAccount account = AccountManager.INSTANCE.getAccount();
        String uid = account == null || account.getUid() == null ? "" : account.getUid();
        try {
            return byte2Hex(MessageDigest.getInstance("SHA-256").digest(uid.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String byte2Hex(byte[] bytes) {
        StringBuffer sign = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, and single digits get a leading
            // zero, so 0x0A gives "0a" and each byte yields two digits.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex);
        }
        return sign.toString();
    }
}
