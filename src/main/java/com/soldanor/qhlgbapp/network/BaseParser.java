/*
 * Subclasses name the response class and payload; parser decodes response text into that class.
 */
package com.soldanor.qhlgbapp.network;

public abstract class BaseParser {
    public abstract Class<?> getT();

    public abstract String getSendObj();

    public BaseEntity parser(String result){
        return JsonUtils.getParse(result,getT());
    }

}
