package com.soldanor.qhlgbapp;

import com.soldanor.qhlgbapp.network.BaseEntity;

/**
 * Answer of PushMessage/read: {"code":0,"msg":"..."}. code 0 means the read receipt was stored.
 */
public class MainEntity extends BaseEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
