/*
 * Response type that the vote list request is parsed into; its code field carries the
 * OnLineVoteListEntity page.
 */
package com.soldanor.qhlgbapp.home.onLine;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class OnLineVoteEntity extends BaseEntity {

    private OnLineVoteListEntity code;

    public OnLineVoteListEntity getCode() {
        return code;
    }

    public void setCode(OnLineVoteListEntity code) {
        this.code = code;
    }
}
