/*
 * Turns an OkHttp response into a retrofit2.Response, using a supplied Converter for successful
 * bodies. parseResponse replaces the live body with a NoContentResponseBody that only reports type
 * and length, then branches on the status code. Codes 204 and 205 yield a null body, other 2xx
 * codes run the converter over an ExceptionCatchingResponseBody, and every other code has its body
 * read fully into memory for an error response. The wrapper records any IOException hit while
 * reading, so a converter failure can surface that I/O error instead.
 */
package com.baidu.voice.assistant.network;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import retrofit2.Converter;

public class ResponseParser<T> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The success range is the half-open interval from HTTP_OK up to HTTP_MULTIPLE_CHOOSE, so
     * codes 200 through 299 count as success and 300 already falls to the error branch.
     */
    public static final int HTTP_MULTIPLE_CHOOSE = 300;
    public static final int HTTP_NO_CONTENT = 204;
    public static final int HTTP_OK = 200;
    public static final int HTTP_RESET_CONTENT = 205;
    /**
     * Set once by the constructor and used only for 2xx bodies other than 204 and 205.
     */
    public Converter<ResponseBody, T> responseConverter;

    /**
     * Wraps a body handed to the converter; reads pass through unchanged, but an IOException
     * thrown while reading is stored before it propagates.
     */
    static final class ExceptionCatchingResponseBody extends ResponseBody {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public ResponseBody delegate;
        public BufferedSource delegateSource;
        /**
         * Null unless a read has failed, in which case it holds the latest failure.
         */
        public IOException thrownException;

        public ExceptionCatchingResponseBody(ResponseBody responseBody) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                (newInitContext.initArgs = new Object[1])[0] = responseBody;
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.delegate = responseBody;
            // The forwarding source is built once here, so source() returns this same buffered
            // stream on every call and every read goes through the catching wrapper.
            this.delegateSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                @Override // okio.ForwardingSource, okio.Source
                public long read(Buffer buffer, long byteCount) throws IOException {
                    try {
                        return super.read(buffer, byteCount);
                    } catch (IOException e) {
                        // Kept so that throwIfCaught() can rethrow it after the converter fails
                        ExceptionCatchingResponseBody.this.thrownException = e;
                        throw e;
                    }
                }
            });
        }

        @Override // okhttp3.ResponseBody
        public long contentLength() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                // As in the other methods, a non-null result from the static $ic hook replaces
                // this method's own result.
                InterceptResult invokeV = interceptable.invokeV(1048577, this);
                if (invokeV != null) {
                    return invokeV.longValue;
                }
            }
            return this.delegate.contentLength();
        }

        @Override // okhttp3.ResponseBody
        public MediaType contentType() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeV = interceptable.invokeV(1048578, this);
                if (invokeV != null) {
                    return (MediaType) invokeV.objValue;
                }
            }
            return this.delegate.contentType();
        }

        @Override // okhttp3.ResponseBody, java.io.Closeable, java.lang.AutoCloseable
        public void close() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                this.delegate.close();
            }
        }

        @Override // okhttp3.ResponseBody
        public BufferedSource source() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeV = interceptable.invokeV(1048579, this);
                if (invokeV != null) {
                    return (BufferedSource) invokeV.objValue;
                }
            }
            return this.delegateSource;
        }

        /**
         * Called after the converter throws. It rethrows the stored read error if there is one;
         * otherwise it returns normally and leaves the caller to rethrow the original exception.
         */
        public void throwIfCaught() throws IOException {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
                IOException iOException = this.thrownException;
                if (iOException != null) {
                    throw iOException;
                }
            }
        }
    }

    /**
     * Stands in for the body on the raw response kept inside the result, so callers can still read
     * type and length after the real body has been consumed or closed.
     */
    static final class NoContentResponseBody extends ResponseBody {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public long contentLength;
        public MediaType contentType;

        public NoContentResponseBody(MediaType mediaType, long contentLength) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                Object[] objArr = {mediaType, Long.valueOf(contentLength)};
                newInitContext.initArgs = objArr;
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.contentType = mediaType;
            this.contentLength = contentLength;
        }

        @Override // okhttp3.ResponseBody
        public long contentLength() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeV = interceptable.invokeV(1048576, this);
                if (invokeV != null) {
                    return invokeV.longValue;
                }
            }
            return this.contentLength;
        }

        @Override // okhttp3.ResponseBody
        public MediaType contentType() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeV = interceptable.invokeV(1048577, this);
                if (invokeV != null) {
                    return (MediaType) invokeV.objValue;
                }
            }
            return this.contentType;
        }

        @Override // okhttp3.ResponseBody
        public BufferedSource source() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeV = interceptable.invokeV(1048578, this);
                if (invokeV != null) {
                    return (BufferedSource) invokeV.objValue;
                }
            }
            // Any attempt to read this placeholder fails at once, because the real bytes belong to
            // the converted value or to the error body.
            throw new IllegalStateException("Cannot read raw response body of a converted body.");
        }
    }

    public ResponseParser(Converter<ResponseBody, T> responseConverter) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            (newInitContext.initArgs = new Object[1])[0] = responseConverter;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.responseConverter = responseConverter;
    }

    /**
     * Copies a body into memory: readAll drains the whole source into an okio Buffer, and the new
     * body reports the original content type and length. The copy stays readable after the
     * original is closed, which parseResponse relies on in its error branch.
     */
    public static ResponseBody buffer(ResponseBody responseBody) throws IOException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, null, responseBody);
            if (invokeL != null) {
                return (ResponseBody) invokeL.objValue;
            }
        }
        Buffer buffer = new Buffer();
        responseBody.source().readAll(buffer);
        return ResponseBody.create(responseBody.contentType(), responseBody.contentLength(), buffer);
    }

    /**
     * IOException comes from the converter's reads or from copying the error body; a
     * RuntimeException from the converter is rethrown as is unless a read error was recorded
     * first.
     */
    public retrofit2.Response<T> parseResponse(Response response) throws IOException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048576, this, response);
            if (invokeL != null) {
                return (retrofit2.Response) invokeL.objValue;
            }
        }
        ResponseBody body = response.body();
        // Only the type and length are taken from the live body here; the body itself stays in the
        // local variable for conversion or copying below.
        Response rawResponse = response.newBuilder().body(new NoContentResponseBody(body.contentType(), body.contentLength())).build();
        int code = rawResponse.code();
        if (code >= HTTP_OK && code < HTTP_MULTIPLE_CHOOSE) {
            // For 204 or 205 no body is expected, so the live body is closed and the success
            // response carries null; code 204, for example, returns success(null) without calling
            // the converter.
            if (code == HTTP_NO_CONTENT || code == HTTP_RESET_CONTENT) {
                body.close();
                return retrofit2.Response.success(null, rawResponse);
            }
            ExceptionCatchingResponseBody exceptionCatchingResponseBody = new ExceptionCatchingResponseBody(body);
            try {
                // Code 200 reaches this line, and so does 299; the converter reads through the
                // wrapper, so any read failure is recorded.
                return retrofit2.Response.success(this.responseConverter.convert(exceptionCatchingResponseBody), rawResponse);
            } catch (RuntimeException e) {
                // If the converter failed because reading broke, that IOException is thrown
                // instead of the RuntimeException; otherwise the next line rethrows the original.
                exceptionCatchingResponseBody.throwIfCaught();
                throw e;
            }
        } else {
            try {
                // Code 404 or 300 lands here; the body is copied in full before the finally closes
                // the original, so the error response keeps readable content.
                return retrofit2.Response.error(buffer(body), rawResponse);
            } finally {
                body.close();
            }
        }
    }
}
