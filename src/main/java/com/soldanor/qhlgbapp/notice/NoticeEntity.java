/*
 * Response type for notice list requests: BaseEntity's status and success plus a code field
 * carrying the NoticeList page.
 */
package com.soldanor.qhlgbapp.notice;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class NoticeEntity extends BaseEntity {
    private NoticeList code;

    public NoticeList getCode() {
        return code;
    }

    public void setCode(NoticeList code) {
        this.code = code;
    }
}
