/*
 * Holds the upload, caching and battery settings of the statistics component, and builds them
 * through the nested Builder. Builder starts from the DEFAULT_ constants, and each setter changes
 * one field and returns the same Builder for chaining. build() copies the values into a new
 * StatisticOptions, whose getters and setters then read and write those mutable fields. Only the
 * Wi-Fi and low-battery setters also pass their value to ConnectManager and BatteryStatusManager,
 * so building an options object changes those managers too. Each non-constructor method first
 * offers the call to the static $ic interceptor and runs its own body only when no interceptor is
 * set or the interceptor returns null.
 */
package com.baidu.abtest;

import com.baidu.abtest.transmite.manager.BatteryStatusManager;
import com.baidu.abtest.transmite.manager.ConnectManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class StatisticOptions {
  // Titan hotfix hook; when set, calls may be redirected to patched code
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  /**
   * Set from the builder or from setUploadInterval; the private no-argument constructor leaves
   * this and the other fields at 0 or false.
   */
  public long mUploadInterval;
  public int mMemoryCacheLimit;
  public int mFileSizeLimit;
  /**
   * Kept in step with ConnectManager by setIsWifiOnly; writing this field directly would leave the
   * manager holding the old value.
   */
  public boolean mIsWifiOnly;
  public long mGritInterval;
  /**
   * Kept in step with BatteryStatusManager by setIsLowBatteryEnable, in the same way as
   * mIsWifiOnly.
   */
  public boolean mIsLowBatteryEnable;
  /**
   * Builder default for the file size limit: 50 * 1024 = 51200.
   */
  public static final int DEFAULT_FILE_LIMIT = 50 * 1024;
  public static final int DEFAULT_CACHE_LIMIT = 10;
  /**
   * 60 * 1000 = 60000; the upload default below is 30 * 60 * 1000 = 1800000, thirty times larger.
   */
  public static final int DEFAULT_GRIT_INTERVAL = 60 * 1000;
  public static final int DEFAULT_UPLOAD_INTERVAL = 30 * 60 * 1000;
  /**
   * Has no synchronization or range checks, so each setter overwrites one field and a zero or
   * negative limit or interval passes straight through to build().
   */
  public static class Builder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public int cacheLimit;
    public long uploadInterval;
    public int fileSizeLimit;
    public boolean isWifiOnly;
    public long gritInterval;
    public boolean isLowBatteryEnable;
    public Builder() {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
        InitContext context = TitanRuntime.newInitContext();
        interceptable.invokeUnInit(65536, context);
        int flag = context.flag;
        // When the interceptor sets bit 1 of the flag, it runs its own constructor body and the
        // return below skips the defaults, so fields stay 0 or false unless that body sets them.
        if((flag & 1) != 0) {
          int unused = flag & 2;
          context.thisArg = this;
          interceptable.invokeInitBody(65536, context);
          return;
        }
      }
      // Defaults are Wi-Fi restriction off, low-battery setting on, and the numeric limits taken
      // from the DEFAULT_ constants.
      isWifiOnly = false;
      isLowBatteryEnable = true;
      uploadInterval = DEFAULT_UPLOAD_INTERVAL;
      cacheLimit = DEFAULT_CACHE_LIMIT;
      fileSizeLimit = DEFAULT_FILE_LIMIT;
      gritInterval = DEFAULT_GRIT_INTERVAL;
    }

    public Builder setIsWifiOnly(boolean isWifi) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
        InterceptResult result = interceptable.invokeZ(1048581, this, isWifi);
        if(result != null) {
          return (Builder)result.objValue;
        }
      }

      isWifiOnly = isWifi;
      return this;
    }

    public Builder setIsLowBatteryEnable(boolean enable) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
        InterceptResult result = interceptable.invokeZ(1048580, this, enable);
        if(result != null) {
          return (Builder)result.objValue;
        }
      }

      isLowBatteryEnable = enable;
      return this;
    }

    public Builder setUploadInterval(long interval) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
        InterceptResult result = interceptable.invokeJ(1048582, this, interval);
        if(result != null) {
          return (Builder)result.objValue;
        }
      }

      uploadInterval = interval;
      return this;
    }

    public Builder setCacheLimit(int limit) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
        InterceptResult result = interceptable.invokeI(1048577, this, limit);
        if(result != null) {
          return (Builder)result.objValue;
        }
      }

      cacheLimit = limit;
      return this;
    }

    public Builder setFileSizeLimit(int sizeLimit) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
        InterceptResult result = interceptable.invokeI(1048578, this, sizeLimit);
        if(result != null) {
          return (Builder)result.objValue;
        }
      }

      fileSizeLimit = sizeLimit;
      return this;
    }

    public Builder setGritInterval(long interval) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
        InterceptResult result = interceptable.invokeJ(1048579, this, interval);
        if(result != null) {
          return (Builder)result.objValue;
        }
      }

      gritInterval = interval;
      return this;
    }

    /**
     * Each call makes a new StatisticOptions from the builder's current primitive fields, so later
     * setter calls on the builder don't change options that were already built. Building also
     * pushes the Wi-Fi and battery flags to their managers.
     */
    public StatisticOptions build() {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
        InterceptResult result = interceptable.invokeV(1048576, this);
        if(result != null) {
          return (StatisticOptions)result.objValue;
        }
      }

      return new StatisticOptions(this);
    }
  }

  /**
   * Leaves every field at its Java default (0 or false) and does not notify either manager.
   */
  private StatisticOptions() {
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

  private StatisticOptions(Builder builder) {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      InitContext context = TitanRuntime.newInitContext();
      context.initArgs = new Object[]{builder};
      interceptable.invokeUnInit(65537, context);
      int flag = context.flag;
      if((flag & 1) != 0) {
        int unused = flag & 2;
        context.thisArg = this;
        interceptable.invokeInitBody(65537, context);
        return;
      }
    }

    // The numeric fields are copied directly, while the two flags go through their setters so that
    // ConnectManager and BatteryStatusManager are updated during construction.
    mUploadInterval = builder.uploadInterval;
    mMemoryCacheLimit = builder.cacheLimit;
    mFileSizeLimit = builder.fileSizeLimit;
    setIsWifiOnly(builder.isWifiOnly);
    mGritInterval = builder.gritInterval;
    setIsLowBatteryEnable(builder.isLowBatteryEnable);
  }

  public boolean isWifiOnly() {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048581, this);
      if(result != null) {
        return result.booleanValue;
      }
    }

    return mIsWifiOnly;
  }

  public boolean isLowBatteryEnable() {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048580, this);
      if(result != null) {
        return result.booleanValue;
      }
    }

    return mIsLowBatteryEnable;
  }

  public long getUploadInterval() {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048579, this);
      if(result != null) {
        return result.longValue;
      }
    }

    return mUploadInterval;
  }

  /**
   * Stores the value without any check and notifies nothing else, so a zero or negative interval
   * is kept exactly as given.
   */
  public void setUploadInterval(long interval) {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      // A non-null interceptor result means the call was handled elsewhere, so the field is left
      // unchanged.
      if(interceptable.invokeJ(1048587, this, interval) != null) {
        return;
      }
    }

    mUploadInterval = interval;
  }

  public int getMemoryCacheLimit() {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048578, this);
      if(result != null) {
        return result.intValue;
      }
    }

    return mMemoryCacheLimit;
  }

  /**
   * Plain store with no bounds check; nothing here passes the new limit on to any cache.
   */
  public void setMemoryCacheLimit(int limit) {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      if(interceptable.invokeI(1048586, this, limit) != null) {
        return;
      }
    }

    mMemoryCacheLimit = limit;
  }

  public int getFileSizeLimit() {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048576, this);
      if(result != null) {
        return result.intValue;
      }
    }

    return mFileSizeLimit;
  }

  /**
   * Plain store; the value is not validated against DEFAULT_FILE_LIMIT or any other bound.
   */
  public void setFileSizeLimit(int fileSize) {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      if(interceptable.invokeI(1048582, this, fileSize) != null) {
        return;
      }
    }

    mFileSizeLimit = fileSize;
  }

  public void setIsWifiOnly(boolean isWifi) {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      // If the interceptor handles the call, neither the field nor ConnectManager is changed here.
      if(interceptable.invokeZ(1048585, this, isWifi) != null) {
        return;
      }
    }

    mIsWifiOnly = isWifi;
    // Passes the field just written, so the manager receives the same value this object now holds.
    ConnectManager.getInstance().setOnlyWifiEnable(mIsWifiOnly);
  }

  public void setIsLowBatteryEnable(boolean lowBatteryEnable) {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      if(interceptable.invokeZ(1048584, this, lowBatteryEnable) != null) {
        return;
      }
    }

    mIsLowBatteryEnable = lowBatteryEnable;
    // The manager is reached through getIntance() rather than through a field of this object, so
    // whichever options object calls this last decides the value the manager was given.
    BatteryStatusManager.getIntance().setLowBatteryEnbale(mIsLowBatteryEnable);
  }

  public long getGritInterval() {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048577, this);
      if(result != null) {
        return result.longValue;
      }
    }

    return mGritInterval;
  }

  /**
   * Like the other numeric setters, this only stores the field and tells no other component that
   * the interval changed.
   */
  public void setGritInterval(long interval) {
    Interceptable interceptable = $ic;
    if(interceptable != null) {
      if(interceptable.invokeJ(1048583, this, interval) != null) {
        return;
      }
    }

    mGritInterval = interval;
  }
}
