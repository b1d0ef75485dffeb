/*
 * Response wrapper for the sign-up list request: the BaseEntity status fields plus the returned
 * records in root.
 */
package com.soldanor.qhlgbapp.login;

import com.soldanor.qhlgbapp.network.BaseEntity;

import java.util.List;

/**
 * 报名实体类
 */
public class SignUpEntity extends BaseEntity {

    private List<SignUpBean> root;

    public List<SignUpBean> getRoot() {
        return root;
    }

    public void setRoot(List<SignUpBean> root) {
        this.root = root;
    }
}
