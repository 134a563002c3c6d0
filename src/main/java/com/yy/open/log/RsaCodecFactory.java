/*
 * Returns a public-key codec already loaded with the given hex key.
 */
package com.yy.open.log;

public class RsaCodecFactory {
  
  public static RsaCodec createCodec(String keyStr) throws RSAException {
    RsaCodec codec = new RsaPublicCodec();
    codec.setKey(keyStr);
    return codec;
  }
}
