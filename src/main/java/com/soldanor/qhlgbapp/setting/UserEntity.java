/*
 * A network response entity whose only added member is a UserBean payload held in the code field.
 */
package com.soldanor.qhlgbapp.setting;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class UserEntity extends BaseEntity {
    private UserBean code;

    public UserBean getCode() {
        return code;
    }

    public void setCode(UserBean code) {
        this.code = code;
    }
}
