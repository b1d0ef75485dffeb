package com.soldanor.qhlgbapp.home.onLine;

/**
 * flag is true while the online exam is open.
 */
public class FlagBean {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
