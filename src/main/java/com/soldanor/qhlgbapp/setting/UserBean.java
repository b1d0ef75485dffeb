/*
 * Mutable holder of five String fields, each with a getter and setter that store and return the
 * value unchanged. No field is validated or parsed, so a field that was never set stays null.
 */
package com.soldanor.qhlgbapp.setting;

/**
 * The profile of the signed-in user shown in MyInfoActivity.
 */
public class UserBean {
    private String realName;
    private String dictSex;
    /**
     * Birth date as text; nothing here checks that it matches the date inside idCard.
     */
    private String dateOfBirth;
    private String phonenumber;
    private String idCard;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDictSex() {
        return dictSex;
    }

    public void setDictSex(String dictSex) {
        this.dictSex = dictSex;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
