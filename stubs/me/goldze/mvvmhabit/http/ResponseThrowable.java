// Stand-in written for this build: replaces MVVMHabit's ResponseThrowable (me.goldze.mvvmhabit,
// not served by any registry): the failure RxUtils.exceptionTransformer hands on, with a code
// telling HTTP, network, parse and other errors apart.
package me.goldze.mvvmhabit.http;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

public class ResponseThrowable extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;

    public final int code;

    public ResponseThrowable(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public static ResponseThrowable of(Throwable t) {
        if (t instanceof ResponseThrowable) {
            return (ResponseThrowable) t;
        }
        if (t instanceof HttpException) {
            return new ResponseThrowable(t, ((HttpException) t).code(), "HTTP error " + ((HttpException) t).code());
        }
        if (t instanceof JsonParseException) {
            return new ResponseThrowable(t, PARSE_ERROR, "Parse error");
        }
        if (t instanceof IOException) {
            return new ResponseThrowable(t, NETWORK_ERROR, "Network error");
        }
        return new ResponseThrowable(t, UNKNOWN, "Unknown error");
    }
}
