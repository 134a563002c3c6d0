/*
 * Carries a traffic entry (a name, a list of integer traffic levels and an enabled flag) and lets
 * it cross Android Parcels. Only enabled and name are written and read, in that order, so
 * trafficLevels does not survive a Parcel round trip. Each constructor and method defers to the
 * interceptor $ic first, falling back to its own body only when there is no interceptor or it
 * gives no result. The static block sets up $ic and CREATOR.
 */
package com.baidu.mapsdkplatform.comapi.synchronization.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;

/**
 * 路况信息类
 */
public final class TrafficInfo implements Parcelable {
    // Titan 热修复拦截器
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public String name;
    public ArrayList<Integer> trafficLevels;
    public boolean enabled;

    /**
     * Starts with a null name, an empty traffic level list and enabled false, unless the
     * interceptor runs the body itself.
     */
    public TrafficInfo() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        name = null;
        trafficLevels = new ArrayList<Integer>();
        enabled = false;
    }

    /**
     * Reads enabled and then name to mirror writeToParcel. trafficLevels is not read, so it stays
     * at the field default of null for a copy rebuilt from a Parcel.
     */
    public TrafficInfo(Parcel parcel) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{parcel};
            interceptable.invokeUnInit(65538, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65538, context);
                return;
            }
        }
        // Any non-zero byte reads as true, matching the 1 or 0 written for the flag.
        enabled = parcel.readByte() != 0;
        name = parcel.readString();
    }

    public String getName() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return name;
    }

    public void setName(String name) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, name) == null) {
            this.name = name;
        }
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getTrafficLevels.
     */
    public void setTrafficLevels(ArrayList<Integer> trafficLevels) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, trafficLevels) == null) {
            this.trafficLevels = trafficLevels;
        }
    }

    public void setEnabled(boolean enabled) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048579, this, enabled) == null) {
            this.enabled = enabled;
        }
    }

    /**
     * Returns the stored list object, which is null on a Parcel-built copy until setTrafficLevels
     * is called, or the interceptor's value cast unchecked to a list of integers.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Integer> getTrafficLevels() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048580, this);
            if (result != null) {
                return (ArrayList<Integer>) result.objValue;
            }
        }
        return trafficLevels;
    }

    @Override
    public int describeContents() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048581, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048582, this, dest, flags) == null) {
            dest.writeByte((byte) (enabled ? 1 : 0));
            dest.writeString(name);
        }
    }

    /**
     * Left null when the interceptor takes over class initialization; otherwise it holds a
     * TrafficInfoCreator instance.
     */
    public static final Parcelable.Creator<TrafficInfo> CREATOR;

    static {
        // Checks the class-init interceptor once at class load. A returned interceptor becomes
        // $ic, and bit 1 of the returned flags makes it call invokePostClinit and skip creating
        // CREATOR.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // 拦截器接管类初始化时不创建 CREATOR
        boolean skipInit = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-29908000,
                    "Lcom/baidu/mapsdkplatform/comapi/synchronization/data/TrafficInfo;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-29908000,
                            "Lcom/baidu/mapsdkplatform/comapi/synchronization/data/TrafficInfo;");
                    skipInit = true;
                }
            }
        }
        CREATOR = skipInit ? null : new TrafficInfoCreator();
    }
}
