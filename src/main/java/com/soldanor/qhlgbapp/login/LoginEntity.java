/*
 * Response model that carries one CodeBean on top of what BaseEntity holds, with plain accessors.
 */
package com.soldanor.qhlgbapp.login;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class LoginEntity extends BaseEntity {

    private CodeBean code;

    public CodeBean getCode() {
        return code;
    }

    public void setCode(CodeBean code) {
        this.code = code;
    }


}
