/*
 * Hex conversion and block-wise RSA helpers for the codecs. encrypt and decrypt choose a chunk
 * size from the static key size and pass it to processBlocks, which runs the cipher over each
 * chunk in turn and joins the output. The hex helpers turn the resulting bytes into uppercase text
 * and back.
 */
package com.yy.open.log;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import javax.crypto.Cipher;

public class RsaUtils {
  
  /**
   * Every block size below follows this static value, not the key given to the cipher; sizes other
   * than 512 or 1024 fall back to the 512-bit sizes.
   */
  public static int defaultKeySize = 512;
  
  public static byte[] parseHex(String input) {
    if (input == null)
      return null;
    int length = input.length();

    // Null or odd-length input returns null instead of throwing; non-hex characters make
    // Integer.parseInt throw NumberFormatException.
    if (length % 2 != 0)
      return null;

    byte[] output = new byte[length / 2];
    int count = output.length;

    for (int i = 0; i != count; i += 1)
    {
      String hex = input.substring(2 * i, 2 * i + 2);

      // Values above 127 wrap when cast: "FF" parses to 255 and is stored as byte -1.
      output[i] = (byte) Integer.parseInt(hex, 16);
    }

    return output;
  }
  
  public static String toHexUpper(byte[] a) {
    StringBuilder sb = new StringBuilder();
    for (byte b : a) {
      // Masking with 0xFF turns negative bytes positive, so -1 becomes "ff"; single digits get a
      // leading zero, so 10 becomes "0a" and then "0A".
      String hex = Integer.toHexString(b & 0xFF);
      if (hex.length() == 1)
        sb.append("0");
      sb.append(hex);
    }

    return sb.toString().toUpperCase(Locale.getDefault());
  }
  
  public static String toHex(byte[] a) {
    return toHexUpper(a);
  }
  
  public static byte[] decodeHex(String s) {
    return parseHex(s);
  }
  
  public static byte[] encrypt(Cipher cipher, byte[] origData) throws RSAException {
    int keySize = getKeySize();
    // 单块明文最大长度 = 密钥字节数 - 11 (PKCS1 填充)
    int blockSize = 0;
    switch (keySize) {
      case 512:
        // A 512-bit key is 64 bytes, and 64 - 11 = 53; a 1024-bit key gives 128 - 11 = 117.
        blockSize = 53;
        break;
      case 1024:
        blockSize = 117;
        break;
      default:
        blockSize = 53;
        break;
    }
    // A 120-byte input at 53 splits into 53, 53 and 14 bytes, giving three 64-byte ciphertext
    // blocks, 192 bytes in all.
    return processBlocks(cipher, origData, blockSize);
  }
  
  public static byte[] decrypt(Cipher cipher, byte[] data) throws RSAException {
    int keySize = getKeySize();
    // 单块密文长度 = 密钥字节数
    int blockSize = 0;
    switch (keySize) {
    case 512:
      blockSize = 64;
      break;
    case 1024:
      blockSize = 128;
      break;
    default:
      blockSize = 64;
      break;
    }

    return processBlocks(cipher, data, blockSize);
  }
  
  /**
   * 现在Key为512，而且JAVA对单次操作默认有加密长度限制(53)，
   * 所以必须先拆分为限制长度，并添加到数据流中，然后转换回byte[]
   */
  public static byte[] processBlocks(Cipher cipher, byte[] srcData, int blockSize) throws RSAException {
    try {

      int inputLen = srcData.length;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int offSet = 0;
      byte[] cache;
      int i = 0;
      // 对数据分段加密或解密
      while (inputLen - offSet > 0) {
        if (inputLen - offSet > blockSize) {
          cache = cipher.doFinal(srcData, offSet, blockSize);
        }
        else {
          cache = cipher.doFinal(srcData, offSet, inputLen - offSet);
        }
        out.write(cache, 0, cache.length);
        i++;
        // The offset is rebuilt from the chunk count, so after the final short chunk it passes
        // inputLen and the loop ends.
        offSet = i * blockSize;
      }
      byte[] destData = out.toByteArray();
      out.close();
      return destData;

    }
    catch (Exception ex) {
      throw new RSAException(ex);
    }
  }

  public static int getKeySize() {
    return defaultKeySize;
  }
}
