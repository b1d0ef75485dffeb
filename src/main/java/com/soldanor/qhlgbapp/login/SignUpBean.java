/*
 * Serializable holder for one sign-up record, with a private String field and a getter/setter pair
 * for each column and no logic of its own. SignUpEntity carries a list of these as its root.
 * SignedUpAc renders each record as a list row and passes the tapped one as an Intent extra to
 * SignedUpInfoAc, which is why the class implements Serializable.
 */
package com.soldanor.qhlgbapp.login;

import java.io.Serializable;

public class SignUpBean implements Serializable {

    /**
     * Every value is held as a String, so callers compare flag fields with equals and convert
     * numeric ones with Integer.parseInt themselves.
     */
    private String RS_COUNT;
    private String SKDZ;
    private String BY0;
    private String BY2;
    private String ID;
    private String BY1;
    private String BNJZ_ID;
    private String ZZBH;
    private String ZZMC;
    private String ROWID;
    private String XZNS;
    private String ZYMC;
    private String CT;
    /**
     * SignedUpAc treats only "0" as graduated and shows every other value as not graduated;
     * callers call equals on it directly, so it is expected to be non-null.
     */
    private String SFBY;

    public String getRS_COUNT() {
        return RS_COUNT;
    }

    public void setRS_COUNT(String RS_COUNT) {
        this.RS_COUNT = RS_COUNT;
    }

    public String getSKDZ() {
        return SKDZ;
    }

    public void setSKDZ(String SKDZ) {
        this.SKDZ = SKDZ;
    }

    public String getBY0() {
        return BY0;
    }

    public void setBY0(String BY0) {
        this.BY0 = BY0;
    }

    public String getBY2() {
        return BY2;
    }

    public void setBY2(String BY2) {
        this.BY2 = BY2;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBY1() {
        return BY1;
    }

    public void setBY1(String BY1) {
        this.BY1 = BY1;
    }

    public String getBNJZ_ID() {
        return BNJZ_ID;
    }

    public void setBNJZ_ID(String BNJZ_ID) {
        this.BNJZ_ID = BNJZ_ID;
    }

    public String getZZBH() {
        return ZZBH;
    }

    public void setZZBH(String ZZBH) {
        this.ZZBH = ZZBH;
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

    public String getXZNS() {
        return XZNS;
    }

    public void setXZNS(String XZNS) {
        this.XZNS = XZNS;
    }

    public String getZYMC() {
        return ZYMC;
    }

    public void setZYMC(String ZYMC) {
        this.ZYMC = ZYMC;
    }

    public String getCT() {
        return CT;
    }

    public void setCT(String CT) {
        this.CT = CT;
    }

    public String getSFBY() {
        return SFBY;
    }

    public void setSFBY(String SFBY) {
        this.SFBY = SFBY;
    }

    public String getJF() {
        return JF;
    }

    public void setJF(String JF) {
        this.JF = JF;
    }

    public String getJFJE() {
        return JFJE;
    }

    public void setJFJE(String JFJE) {
        this.JFJE = JFJE;
    }

    public String getBM_DATE() {
        return BM_DATE;
    }

    public void setBM_DATE(String BM_DATE) {
        this.BM_DATE = BM_DATE;
    }

    /**
     * Payment flag read by both activities: "0" means paid, "1" unpaid and "2" free. SignedUpAc
     * shows any other value as void and leaves "3" rows out of the sign-up count.
     */
    private String JF;
    /**
     * SignedUpInfoAc parses this with Integer.parseInt when JF is "1", so it must then hold
     * whole-number text.
     */
    private String JFJE;
    /**
     * Expected in yyyy-MM-dd form; SignedUpInfoAc.addFiveDays adds five days to it to build the
     * payment deadline it shows.
     */
    private String BM_DATE;
}
