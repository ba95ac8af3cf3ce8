package com.belnono.zhimi.model;

/**
 * Envelope of every app-server reply, filled by Gson from {"code": ..., "msg": ..., "data": ...}.
 * code 200 means success; data is the reply's payload (absent for plain acknowledgements).
 */
public class BaseReponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseReponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
