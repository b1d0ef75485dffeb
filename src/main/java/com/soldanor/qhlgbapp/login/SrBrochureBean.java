/*
 * Serializable holder for one brochure row from the server, with a plain getter and setter per
 * field. SrBrochureAc reads the title, the two registration dates, the page URL and the ID.
 */
package com.soldanor.qhlgbapp.login;

import java.io.Serializable;

public class SrBrochureBean implements Serializable {

  /**
   * End of registration. yearMonthBetween parses it with the yyyy-MM-dd pattern; any other form
   * makes the row count as ended.
   */
  private String BMJS_DATE;
  private String ZSJZ;
  /**
   * Start of registration, parsed the same way as BMJS_DATE.
   */
  private String BMKS_DATE;
  private String ID;
  private String ZZBH;
  private String ZZMC;
  /**
   * Passed to WebViewActivity as htmlurl when the row is tapped.
   */
  private String HTMLURL;
  private String ROWID;
  private String ZSBN;

  public String getBMJS_DATE() {
    return BMJS_DATE;
  }

  public void setBMJS_DATE(String BMJS_DATE) {
    this.BMJS_DATE = BMJS_DATE;
  }

  public String getZSJZ() {
    return ZSJZ;
  }

  public void setZSJZ(String ZSJZ) {
    this.ZSJZ = ZSJZ;
  }

  public String getBMKS_DATE() {
    return BMKS_DATE;
  }

  public void setBMKS_DATE(String BMKS_DATE) {
    this.BMKS_DATE = BMKS_DATE;
  }

  public String getID() {
    return ID;
  }

  public void setID(String ID) {
    this.ID = ID;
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

  public String getHTMLURL() {
    return HTMLURL;
  }

  public void setHTMLURL(String HTMLURL) {
    this.HTMLURL = HTMLURL;
  }

  public String getROWID() {
    return ROWID;
  }

  public void setROWID(String ROWID) {
    this.ROWID = ROWID;
  }

  public String getZSBN() {
    return ZSBN;
  }

  public void setZSBN(String ZSBN) {
    this.ZSBN = ZSBN;
  }
}
