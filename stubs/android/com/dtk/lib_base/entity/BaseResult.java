// Stands in for the unpublished lib_base entity com.dtk.lib_base.entity.BaseResult.
package com.dtk.lib_base.entity;

public class BaseResult<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public T getData() { return data; }
}
