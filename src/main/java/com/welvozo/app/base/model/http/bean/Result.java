/*
 * Holds one API answer's status, message and typed data as Gson fills them; isSuccess compares
 * status with 1, so any other status, including 0 when the field is absent, is a failure.
 */
package com.welvozo.app.base.model.http.bean;

/**
 * The API's answer envelope: {status (1 = ok), info, data}.
 */
public class Result<T> {
    private int status;
    private String info;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "Result{status=" + status + ", info='" + info + "', data=" + data + '}';
    }
}
