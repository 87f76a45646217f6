// Stand-in written for this build: replaces MVVMHabit's BaseResponse in the form this app's
// fork uses (me.goldze.mvvmhabit, not served by any registry). The backend answers every call
// with {"errcode": "0" | error code, "msg": error text, "data": ...}; errcode "0" means success. url and traceId
// are filled in by the app's ErrorInterceptor for error reports.
package me.goldze.mvvmhabit.http;

public class BaseResponse<T> implements java.io.Serializable {
    public static final String SUCCESS_CODE = "0";

    private String errcode;
    private String msg;
    private T data;
    private String url;
    private String traceId;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(errcode);
    }

    /** A response that carries an error code (anything but "0"). */
    public boolean isError() {
        return errcode != null && !isSuccess();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        return "BaseResponse{errcode='" + errcode + "', data=" + data + '}';
    }
}
