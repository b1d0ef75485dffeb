package com.soldanor.qhlgbapp.home.party;

/**
 * One dictionary entry of organisation life kinds: remarks is the name, code the dictionary code.
 */
public class OrganizeLifeEntity {
    private String code;
    private String remarks;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
