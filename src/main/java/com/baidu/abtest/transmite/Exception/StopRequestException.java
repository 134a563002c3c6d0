/*
 * A TransmitException subtype that only adds a distinct type, so a catch block can react to it
 * separately from other transmit failures. The four constructors mirror the parent's. Each calls
 * the matching parent constructor to set the message and codes, then checks this class's own
 * static interceptor. If that interceptor's flag has bit 1 set, it receives the instance and the
 * constructor ends there.
 */
package com.baidu.abtest.transmite.Exception;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class StopRequestException extends TransmitException {
    /**
     * Hides the parent's field of the same name. When this field is null, construction is just the
     * parent's work.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Message only: failStatus and detailErrorCode both stay at -1.
     */
    public StopRequestException(String str) {
        super(str);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {str};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65539, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superFlags = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65539, newInitContext);
                return;
            }
        }
    }

    /**
     * Both codes pass through to the parent, e.g. (2, 9, "m") normally gives getFailStatus 2 and
     * getDetailErrorCode 9.
     */
    public StopRequestException(int failStatus, int detailErrorCode, String str) {
        super(failStatus, detailErrorCode, str);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {Integer.valueOf(failStatus), Integer.valueOf(detailErrorCode), str};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            // A set bit 1 means the interceptor has taken over the rest of construction.
            if ((flag & 1) != 0) {
                int superFlags = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
    }

    /**
     * The detail code is not accepted here and reads back as -1.
     */
    public StopRequestException(int failStatus, String str) {
        super(failStatus, str);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {Integer.valueOf(failStatus), str};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65538, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superFlags = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                return;
            }
        }
    }

    /**
     * Relies on the parent's no-argument constructor, which sets both codes to -1 and leaves the
     * message null.
     */
    public StopRequestException() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superFlags = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }
}
