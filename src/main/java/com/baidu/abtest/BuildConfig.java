package com.baidu.abtest;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public final class BuildConfig {
  // Titan hotfix hook; when set, calls may be redirected to patched code
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.baidu.abtest";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public BuildConfig() {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      InitContext context = TitanRuntime.newInitContext();
      interceptable.invokeUnInit(65536, context);
      int flag = context.flag;
      if((flag & 1) != 0) {
        int unused = flag & 2;
        context.thisArg = this;
        interceptable.invokeInitBody(65536, context);
      }
    }
  }
}
