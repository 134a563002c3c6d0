/*
 * Base exception for transmit failures that adds two int codes, failStatus and detailErrorCode, to
 * the standard message. Every constructor first sets both codes to -1 and then asks the static
 * interceptor $ic whether to take over. Only on the normal path does it copy the given codes in.
 * The two getters return the fields unless the interceptor supplies an int result.
 */
package com.baidu.abtest.transmite.Exception;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class TransmitException extends Exception {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public int detailErrorCode;
    /**
     * -1 means no value was given. Each constructor sets it before the interceptor check, so it is
     * what remains whenever the interceptor takes over.
     */
    public int failStatus;

    public TransmitException(String str) {
        super(str);
        this.failStatus = -1;
        this.detailErrorCode = -1;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {str};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65539, newInitContext);
            int flag = newInitContext.flag;
            // Bit 1 set: the interceptor gets the instance and the constructor returns before any
            // given code is stored.
            if ((flag & 1) != 0) {
                int superFlags = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65539, newInitContext);
                return;
            }
        }
    }

    /**
     * Returns the interceptor's intValue only when $ic is set and invokeV returns a result. A null
     * result falls back to the stored field, so an installed interceptor can still leave the field
     * in force.
     */
    public int getFailStatus() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) ? this.failStatus : invokeV.intValue;
    }

    public int getDetailErrorCode() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? this.detailErrorCode : invokeV.intValue;
    }

    /**
     * The message goes to Exception via super(str), so it is kept even when the interceptor takes
     * over.
     */
    public TransmitException(int failStatus, int detailErrorCode, String str) {
        super(str);
        this.failStatus = -1;
        this.detailErrorCode = -1;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {Integer.valueOf(failStatus), Integer.valueOf(detailErrorCode), str};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superFlags = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        // Reached only when there is no interceptor or its flag lacks bit 1. For example, new
        // TransmitException(3, 7, "x") normally reports 3 and 7, but reports -1 and -1 when the
        // interceptor takes over.
        this.failStatus = failStatus;
        this.detailErrorCode = detailErrorCode;
    }

    public TransmitException(int failStatus, String str) {
        super(str);
        this.failStatus = -1;
        this.detailErrorCode = -1;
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
        // detailErrorCode is not taken here, so new TransmitException(5, "x") reports status 5 and
        // detail -1.
        this.failStatus = failStatus;
    }

    public TransmitException() {
        this.failStatus = -1;
        this.detailErrorCode = -1;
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
