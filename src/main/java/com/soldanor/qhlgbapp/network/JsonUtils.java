/*
 * Parses JSON text into the given class; that class must extend BaseEntity, or the cast throws.
 */
package com.soldanor.qhlgbapp.network;

import com.alibaba.fastjson.JSON;

/**
 * 获取json数据类
 */
public class JsonUtils {

    public static BaseEntity getParse(String result, Class<?> T) {
        return (BaseEntity) JSON.parseObject(result, T);
    }
}
