package com.soldanor.qhlgbapp.network;

/**
 * 所有接口返回数据的基类
 *
 * success/text/total come from the server's JSON. status is set by HttpUtils: 1 when the request
 * reached the server and the answer was parsed, 0 otherwise. tag is the request's tag.
 * Subclasses declare their own code/data/root, so none of those is declared here.
 */
public class BaseEntity {

    private String success;
    private String text;
    private String total;
    private int status;
    private int tag;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{success='" + success + "', text='" + text
                + "', total='" + total + "', status=" + status + ", tag=" + tag + "}";
    }
}
