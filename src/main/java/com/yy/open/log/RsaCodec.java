/*
 * Contract for RSA string codecs: load a key from text, then encode and decode, failing with
 * RSAException.
 */
package com.yy.open.log;

import java.security.Key;

public interface RsaCodec {

  /**
   * 加密
   */
  String encode(String data) throws RSAException;

  /**
   * 解密
   */
  String decode(String data) throws RSAException;

  /**
   * 设置秘钥
   */
  void setKey(String keyStr) throws RSAException;

  /**
   * 获取秘钥
   */
  Key getKey();

}
