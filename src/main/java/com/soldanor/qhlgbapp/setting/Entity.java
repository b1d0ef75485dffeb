package com.soldanor.qhlgbapp.setting;

import com.soldanor.qhlgbapp.network.BaseEntity;

/**
 * Answer of the version check and of the password change. For the version check code.text is
 * the address of the newer APK.
 */
public class Entity extends BaseEntity {
    private Code code;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public static class Code {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
