package com.soldanor.qhlgbapp.login;

import com.soldanor.qhlgbapp.network.BaseEntity;

/**
 * Answer of an upload: fileName is the address of the stored file.
 */
public class FileBean extends BaseEntity {
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
