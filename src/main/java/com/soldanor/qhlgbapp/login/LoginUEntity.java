/*
 * Holds one user record as strings on top of the BaseEntity fields, with a getter and setter per
 * field and no other logic. SignUpActivity takes an instance from App and reads ID, USER_NAME and
 * ID_CARD from it to build its enrolment request. It also names this class as the response type of
 * that request, and there only the inherited status, success flag and text are checked.
 */
package com.soldanor.qhlgbapp.login;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class LoginUEntity extends BaseEntity {

    /**
     * Starts as an empty string rather than null, so a read before any value is set returns "" and
     * not null.
     */
    private String HEADURL = "";
    /**
     * Stored as given, because nothing in this class hashes or checks it.
     */
    private String PASSWD;
    private String DICT_SEX;
    /**
     * SignUpActivity sends this as USERNAME when it enrols the user.
     */
    private String USER_NAME;
    private String DP;
    private String ZZBH;
    private String SHTG;
    private String DICT_NATION;
    private String ADRESS;
    private String QS_PHONE;
    private String ZZMC;
    private String ROWID;
    private String DATE_BIRTH;
    /**
     * SignUpActivity passes this to CheckIDCardRule to get an age, and that age chooses the jf
     * parameter: 79 gives "1" and 80 gives "2".
     */
    private String ID_CARD;
    /**
     * Has the same empty-string default as HEADURL.
     */
    private String TXZURL = "";
    private String QS_NAME;
    private String TXZBH;
    private String NATIVE_PLACE;
    private String BZ;
    private String ZYCT;
    /**
     * SignUpActivity sends this value as USER_ID in both of its requests, in place of the USER_ID
     * field below.
     */
    private String ID;
    private String USER_ID;
    private String ORIGINA;
    private String PHONENUMBER;

    public String getPHONENUMBER() {
        return PHONENUMBER;
    }

    public void setPHONENUMBER(String PHONENUMBER) {
        this.PHONENUMBER = PHONENUMBER;
    }

    public String getORIGINA() {
        return ORIGINA;
    }

    public void setORIGINA(String ORIGINA) {
        this.ORIGINA = ORIGINA;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getDP() {
        return DP;
    }

    public void setDP(String DP) {
        this.DP = DP;
    }

    public String getQS_NAME() {
        return QS_NAME;
    }

    public void setQS_NAME(String QS_NAME) {
        this.QS_NAME = QS_NAME;
    }

    public String getTXZBH() {
        return TXZBH;
    }

    public void setTXZBH(String TXZBH) {
        this.TXZBH = TXZBH;
    }

    public String getNATIVE_PLACE() {
        return NATIVE_PLACE;
    }

    public void setNATIVE_PLACE(String NATIVE_PLACE) {
        this.NATIVE_PLACE = NATIVE_PLACE;
    }

    public String getBZ() {
        return BZ;
    }

    public void setBZ(String BZ) {
        this.BZ = BZ;
    }

    public String getZYCT() {
        return ZYCT;
    }

    public void setZYCT(String ZYCT) {
        this.ZYCT = ZYCT;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getHEADURL() {
        return HEADURL;
    }

    /**
     * Accepts null, which replaces the empty-string default, so callers cannot count on a non-null
     * value after a set.
     */
    public void setHEADURL(String HEADURL) {
        this.HEADURL = HEADURL;
    }

    public String getPASSWD() {
        return PASSWD;
    }

    public void setPASSWD(String PASSWD) {
        this.PASSWD = PASSWD;
    }

    public String getDICT_SEX() {
        return DICT_SEX;
    }

    public void setDICT_SEX(String DICT_SEX) {
        this.DICT_SEX = DICT_SEX;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getZZBH() {
        return ZZBH;
    }

    public void setZZBH(String ZZBH) {
        this.ZZBH = ZZBH;
    }

    public String getSHTG() {
        return SHTG;
    }

    public void setSHTG(String SHTG) {
        this.SHTG = SHTG;
    }

    public String getDICT_NATION() {
        return DICT_NATION;
    }

    public void setDICT_NATION(String DICT_NATION) {
        this.DICT_NATION = DICT_NATION;
    }

    public String getADRESS() {
        return ADRESS;
    }

    public void setADRESS(String ADRESS) {
        this.ADRESS = ADRESS;
    }

    public String getQS_PHONE() {
        return QS_PHONE;
    }

    public void setQS_PHONE(String QS_PHONE) {
        this.QS_PHONE = QS_PHONE;
    }

    public String getZZMC() {
        return ZZMC;
    }

    public void setZZMC(String ZZMC) {
        this.ZZMC = ZZMC;
    }

    public String getROWID() {
        return ROWID;
    }

    public void setROWID(String ROWID) {
        this.ROWID = ROWID;
    }

    public String getDATE_BIRTH() {
        return DATE_BIRTH;
    }

    public void setDATE_BIRTH(String DATE_BIRTH) {
        this.DATE_BIRTH = DATE_BIRTH;
    }

    public String getID_CARD() {
        return ID_CARD;
    }

    public void setID_CARD(String ID_CARD) {
        this.ID_CARD = ID_CARD;
    }

    public String getTXZURL() {
        return TXZURL;
    }

    public void setTXZURL(String TXZURL) {
        this.TXZURL = TXZURL;
    }
}
