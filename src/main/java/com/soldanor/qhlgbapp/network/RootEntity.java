/*
 * Response model adding a single string value, ROOT, to what BaseEntity carries.
 */
package com.soldanor.qhlgbapp.network;

/**
 *
 * 最初始的json格式
 * 
 *
 */
public class RootEntity extends BaseEntity {
    private String ROOT;

    public String getROOT() { return ROOT; }
    public void setROOT(String value) { this.ROOT = value; }
    
}
