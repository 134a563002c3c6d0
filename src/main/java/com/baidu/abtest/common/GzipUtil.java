/*
 * Compresses and decompresses whole byte arrays in memory with the GZIP format from java.util.zip.
 * Both methods are static and hold no shared state. Each one turns any exception into a logged
 * error and a null return, so callers must check for null. The private constructor keeps the class
 * from being instantiated elsewhere.
 */
package com.baidu.abtest.common;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
  // Titan hotfix hook; when set, calls may be redirected to patched code
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public static final String TAG = "GzipUtil";
  public static final int NUM_1024 = 1024;
  private GzipUtil() {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      InitContext context = TitanRuntime.newInitContext();
      interceptable.invokeUnInit(65536, context);
      int flag = context.flag;
      if((flag & 1) != 0) {
        int unused = flag & 2;
        context.thisArg = this;
        interceptable.invokeInitBody(65536, context);
        return;
      }
    }
  }

  /**
   * Null input makes write throw NullPointerException, which the catch turns into null. An empty
   * array still yields a valid GZIP stream made only of a header and a trailer.
   */
  public static byte[] gZip(byte[] data) {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      InterceptResult result = interceptable.invokeL(65537, null, data);
      if(result != null) {
        return (byte[])result.objValue;
      }
    }

    byte[] resultBytes = null;

    try {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      GZIPOutputStream gzip = new GZIPOutputStream(byteStream);
      gzip.write(data);
      // finish writes the remaining compressed data and the trailer. toByteArray is read after
      // close, which ByteArrayOutputStream still allows.
      gzip.finish();
      gzip.close();
      resultBytes = byteStream.toByteArray();
      byteStream.close();
    } catch (Exception e) {
      LogUtils.e("GzipUtil", " gzip exception ", e);
    }

    return resultBytes;
  }

  public static byte[] unGZip(byte[] data) {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      InterceptResult result = interceptable.invokeL(65538, null, data);
      if(result != null) {
        return (byte[])result.objValue;
      }
    }

    byte[] resultBytes = null;

    try {
      ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
      // Null, empty or non-GZIP input fails here when the header is read, so the method logs an
      // error and returns null.
      GZIPInputStream ungzip = new GZIPInputStream(byteStream);
      byte[] buffer = new byte[NUM_1024];
      ByteArrayOutputStream out = new ByteArrayOutputStream();

      while(true) {
        int read;
        // Reads up to 1024 bytes at a time, and read may return fewer, so only the bytes actually
        // read are written. For example, 2500 decompressed bytes arrive as chunks totalling 2500,
        // and then -1 ends the loop.
        if((read = ungzip.read(buffer, 0, NUM_1024)) == -1) {
          resultBytes = out.toByteArray();
          out.flush();
          out.close();
          ungzip.close();
          byteStream.close();
          break;
        }

        out.write(buffer, 0, read);
      }
    } catch (Exception e) {
      LogUtils.e("GzipUtil", " ungzip exception ", e);
    }

    return resultBytes;
  }
}
