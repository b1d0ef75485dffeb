/*
 * Response type for the brochure query. Its root list holds the rows that SrBrochureAc shows once
 * BaseEntity's status and success checks pass.
 */
package com.soldanor.qhlgbapp.login;

import com.soldanor.qhlgbapp.network.BaseEntity;

import java.util.List;

public class SrBrochureEntity extends BaseEntity {
  private List<SrBrochureBean> root;

  public List<SrBrochureBean> getRoot() {
    return root;
  }

  public void setRoot(List<SrBrochureBean> root) {
    this.root = root;
  }
}
