package com.baidu.abtest.transmite.response;

/** The statistic server's answer: err_no 0 is success, 1 means the server refused the data as malformed. */
public class AuncelStatisticResponse {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_DATA = 1;

    public int mError = -1;

    public void setError(int error) {
        mError = error;
    }

    public boolean isSuccess() {
        return mError == ERROR_NONE;
    }

    public boolean isDataError() {
        return mError == ERROR_DATA;
    }
}
