// Stands in for the unpublished lib_base entity com.dtk.lib_base.entity.MsgErrorEntity.
package com.dtk.lib_base.entity;

public class MsgErrorEntity {
    private String msg;

    public String getMsg() { return msg; }
}
