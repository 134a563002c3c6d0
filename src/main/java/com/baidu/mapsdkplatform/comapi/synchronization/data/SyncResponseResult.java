/*
 * Holds one response of the synchronization service (route line, traffic and driver position
 * objects plus speed, distance, start and end times, status, request id and message) and moves it
 * across Android Parcels. writeToParcel and the Parcel constructor handle the same ten values in
 * the same order, so the two must change together. Every constructor and method first consults the
 * static interceptor $ic, which the static initializer may install. When the interceptor returns a
 * result, the local body is skipped.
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

/**
 * 同步服务的响应结果
 *
 */
public final class SyncResponseResult implements Parcelable {
    // Titan 热修复拦截器
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public RouteLineInfo routeLineInfo;
    public TrafficInfo trafficInfo;
    public DriverPosition driverPosition;
    public float speed;
    public long startTime;
    public float distance;
    public long endTime;
    public int status;
    public String requestId;
    public String message;

    /**
     * Starts with new nested RouteLineInfo, TrafficInfo and DriverPosition objects and zero or
     * null scalars. If the interceptor sets bit 1 of its flag, it runs the body itself and these
     * assignments are skipped.
     */
    public SyncResponseResult() {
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
        routeLineInfo = new RouteLineInfo();
        trafficInfo = new TrafficInfo();
        driverPosition = new DriverPosition();
        speed = 0;
        startTime = 0;
        distance = 0;
        endTime = 0;
        status = 0;
        requestId = null;
        message = null;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reading one out of place
     * would misread every later value.
     */
    public SyncResponseResult(Parcel parcel) {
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
        // Each nested object is read with its own class's loader so the Parcel can find its
        // creator, and a null written by writeToParcel comes back as null here.
        routeLineInfo = parcel.readParcelable(RouteLineInfo.class.getClassLoader());
        trafficInfo = parcel.readParcelable(TrafficInfo.class.getClassLoader());
        driverPosition = parcel.readParcelable(DriverPosition.class.getClassLoader());
        speed = parcel.readFloat();
        startTime = parcel.readLong();
        distance = parcel.readFloat();
        endTime = parcel.readLong();
        status = parcel.readInt();
        requestId = parcel.readString();
        message = parcel.readString();
    }

    /**
     * Getters ask the interceptor using their own id and return the typed value from a non-null
     * result; only a null result or a missing interceptor returns the field.
     */
    public RouteLineInfo getRouteLineInfo() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (RouteLineInfo) result.objValue;
            }
        }
        return routeLineInfo;
    }

    /**
     * Setters store the value only when there is no interceptor or it returns null; a non-null
     * result means the interceptor handled the call and the field is left unchanged.
     */
    public void setSpeed(float speed) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeF(1048577, this, speed) == null) {
            this.speed = speed;
        }
    }

    public void setStatus(int status) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, status) == null) {
            this.status = status;
        }
    }

    public void setStartTime(long startTime) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeJ(1048579, this, startTime) == null) {
            this.startTime = startTime;
        }
    }

    public void setRequestId(String requestId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, requestId) == null) {
            this.requestId = requestId;
        }
    }

    public TrafficInfo getTrafficInfo() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048581, this);
            if (result != null) {
                return (TrafficInfo) result.objValue;
            }
        }
        return trafficInfo;
    }

    public void setDistance(float distance) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeF(1048582, this, distance) == null) {
            this.distance = distance;
        }
    }

    public void setEndTime(long endTime) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeJ(1048583, this, endTime) == null) {
            this.endTime = endTime;
        }
    }

    public void setMessage(String message) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, message) == null) {
            this.message = message;
        }
    }

    public DriverPosition getDriverPosition() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048585, this);
            if (result != null) {
                return (DriverPosition) result.objValue;
            }
        }
        return driverPosition;
    }

    public float getDistance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048586, this);
            if (result != null) {
                return result.floatValue;
            }
        }
        return distance;
    }

    /**
     * Returns 0, meaning no special contents such as file descriptors, unless the call is
     * intercepted.
     */
    @Override
    public int describeContents() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048587, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return 0;
    }

    public long getEndTime() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048588, this);
            if (result != null) {
                return result.longValue;
            }
        }
        return endTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048589, this, dest, flags) == null) {
            // Nested objects are written with flag 1, the Android PARCELABLE_WRITE_RETURN_VALUE
            // value, rather than the caller's flags.
            dest.writeParcelable(routeLineInfo, 1);
            dest.writeParcelable(trafficInfo, 1);
            dest.writeParcelable(driverPosition, 1);
            dest.writeFloat(speed);
            dest.writeLong(startTime);
            dest.writeFloat(distance);
            dest.writeLong(endTime);
            dest.writeInt(status);
            dest.writeString(requestId);
            dest.writeString(message);
        }
    }

    /**
     * Stays null when the interceptor takes over class initialization; otherwise it holds the
     * SyncResponseResultCreator built in the static block.
     */
    public static final Parcelable.Creator<SyncResponseResult> CREATOR;

    static {
        // Runs once when the class loads, and checks the class-init interceptor storage before
        // anything else, using the class's id and type descriptor.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // 拦截器接管类初始化时不创建 CREATOR
        boolean skipInit = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-264501358,
                    "Lcom/baidu/mapsdkplatform/comapi/synchronization/data/SyncResponseResult;");
            if (result != null) {
                // A supplied interceptor becomes $ic, which all later constructors and methods of
                // this class consult.
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 of the returned flags means the interceptor has handled initialization, so
                // it is notified through invokePostClinit and creating CREATOR is skipped.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-264501358,
                            "Lcom/baidu/mapsdkplatform/comapi/synchronization/data/SyncResponseResult;");
                    skipInit = true;
                }
            }
        }
        CREATOR = skipInit ? null : new SyncResponseResultCreator();
    }
}
