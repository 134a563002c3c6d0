/*
 * Loads an X.509-encoded RSA public key from hex for BaseRsaCodec's encode and decode.
 */
package com.yy.open.log;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

public class RsaPublicCodec extends BaseRsaCodec {
  
  @Override
  public void setKey(String keyStr) throws RSAException {
    try
    {
      // Odd-length hex yields null here, which the key spec rejects, so the failure surfaces as
      // RSAException.
      byte[] keyBytes = RsaUtils.decodeHex(keyStr);
      this.key = KeyFactory.getInstance("RSA")
          .generatePublic(new X509EncodedKeySpec(keyBytes));
    }
    catch (Exception e)
    {
      throw new RSAException(e);
    }
  }
}
