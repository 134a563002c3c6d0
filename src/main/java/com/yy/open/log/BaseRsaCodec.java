/*
 * Encrypts and decrypts strings with RSA and PKCS#1 padding, using a key that subclasses set.
 * encode turns UTF-8 text into uppercase hex ciphertext and decode reverses it, both in blocks
 * through RsaUtils.
 */
package com.yy.open.log;

import java.security.Key;

import javax.crypto.Cipher;

public abstract class BaseRsaCodec implements RsaCodec, Cloneable {
  public Key key = null;
  
  @Override
  public String encode(String data) throws RSAException {
    try {
      // A fresh Cipher on each call means calls share no cipher state; a null key fails in init
      // and is rethrown as RSAException.
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, getKey());
      byte[] resultBytes = RsaUtils.encrypt(cipher, data.getBytes("UTF-8"));
      return RsaUtils.toHex(resultBytes);
    }
    catch (Exception e) {
      throw new RSAException(e);
    }
  }
  
  @Override
  public String decode(String data) throws RSAException {
    try {
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.DECRYPT_MODE, getKey());
      byte[] resultBytes = RsaUtils.decrypt(cipher, RsaUtils.decodeHex(data));
      return new String(resultBytes, "UTF-8");
    }
    catch (Exception e) {
      throw new RSAException(e);
    }
  }

  @Override
  public Key getKey() {
    return key;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Object.clone copies shallowly, so the clone shares the same Key object.
    return super.clone();
  }
}
