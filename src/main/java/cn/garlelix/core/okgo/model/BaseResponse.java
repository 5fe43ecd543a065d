package cn.garlelix.core.okgo.model;

import java.io.Serializable;

/**
 * The API's reply envelope: {"code":1,"msg":"...","data":...}. code 1 means success; callers read
 * the fields directly.
 */
public class BaseResponse<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public int code;
    public String msg;
    public T data;
}
