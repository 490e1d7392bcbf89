/*
 * Base for beans built from JSON: toModelList turns a JSON array text into instances of a
 * subclass, creating each one reflectively and handing it its array element through init.
 */
package com.elrivo.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实体基类：子类在 init 中从 JSON 读取自己的字段
 */
public class BaseBean implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * 从 JSON 对象读取字段，由子类实现
     */
    protected void init(JSONObject json) throws JSONException {
    }

    /**
     * 把 JSON 数组文本转换为实体列表；空文本得到空列表
     */
    public static <T extends BaseBean> ArrayList<T> toModelList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        // Null, empty or whitespace-only text such as "   " returns the empty list without
        // parsing.
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // newInstance needs an accessible no-argument constructor; for a two-object array
                // this runs twice, and each model then fills itself from its own object.
                T model = clazz.newInstance();
                model.init(array.getJSONObject(i));
                list.add(model);
            }
        } catch (JSONException | InstantiationException | IllegalAccessException e) {
            // Any parse or construction failure aborts the whole call, so a caller gets either
            // every element or an exception, never a partial list.
            throw new IllegalArgumentException("无法解析 " + clazz.getSimpleName() + " 列表", e);
        }
        return list;
    }
}
