/*
 * Response model adding a list of LoginUEntity items, held in root, to what BaseEntity carries.
 */
package com.soldanor.qhlgbapp.login;

import com.soldanor.qhlgbapp.network.BaseEntity;

import java.util.List;

public class UserInfoEntity  extends BaseEntity
{
    private List<LoginUEntity> root;

    public List<LoginUEntity> getRoot() {
        return root;
    }

    public void setRoot(List<LoginUEntity> root) {
        this.root = root;
    }
}
