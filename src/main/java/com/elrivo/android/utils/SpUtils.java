/*
 * Each instance wraps one SharedPreferences file, and each getInstance call builds a new wrapper
 * around the file the framework returns for that name. Writes use apply, so they are visible in
 * memory at once and reach disk later. Objects pass through putObject and getObject as Base64
 * text, and the generic get recognises that text by its prefix and restores the object.
 */
package com.elrivo.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.elrivo.android.TApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取。字符串、布尔、整数按原类型保存；其他对象（用户信息、列表等）必须可序列化，
 * 以 Java 序列化后的 Base64 字符串保存
 */
public class SpUtils {

    /** Java 序列化数据（AC ED 00 05 开头）的 Base64 前缀 */
    private static final String SERIALIZED_PREFIX = "rO0AB";

    private final SharedPreferences sp;

    private SpUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * 打开名为 fileName 的存储文件
     */
    public static SpUtils getInstance(String fileName) {
        return getInstance(fileName, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String fileName, int mode) {
        return new SpUtils(TApplication.appContext.getSharedPreferences(fileName, mode));
    }

    /**
     * 应用的默认存储文件
     */
    public static SpUtils getInstance(Context context) {
        return new SpUtils(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * 按值的类型保存；value 为 null 时删除该项
     */
    public void put(String key, Object value) {
        // Dispatch order matters. null removes the key; String, Boolean and Integer keep their
        // types; anything else, including Long or Float, is serialized. So a Long 5L is stored as
        // Base64 text, not with putLong.
        if (value == null) {
            sp.edit().remove(key).apply();
        } else if (value instanceof String) {
            putString(key, (String) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            sp.edit().putInt(key, (Integer) value).apply();
        } else {
            putObject(key, value);
        }
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putList(String key, List<?> list) {
        // Copying into an ArrayList gives a serializable container whatever list type is passed,
        // and it matches the ArrayList check in getList. The elements must still be serializable.
        putObject(key, new ArrayList<>(list));
    }

    /**
     * 保存可序列化的对象
     */
    public void putObject(String key, Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
        } catch (IOException e) {
            LogUtils.error(e);
            return;
        }
        putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /**
     * 读出保存的值（对象会还原），没有时为 null
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        Object value = sp.getAll().get(key);
        // A string with the prefix is tried as an object; if it cannot be restored, the raw string
        // is returned instead.
        if (value instanceof String && ((String) value).startsWith(SERIALIZED_PREFIX)) {
            Object object = getObject(key);
            if (object != null) {
                return (T) object;
            }
        }
        // The cast is unchecked, so a T that does not match the stored type fails at the caller's
        // assignment.
        return (T) value;
    }

    public <T> T get(String key, T defaultValue) {
        T value = get(key);
        return value == null ? defaultValue : value;
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 读出保存的列表，没有时为空列表
     */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getList(String key) {
        Object list = getObject(key);
        // Anything other than an ArrayList, including a missing or unreadable value, yields a new
        // empty list.
        return list instanceof ArrayList ? (ArrayList<T>) list : new ArrayList<T>();
    }

    /**
     * 读出 putObject 保存的对象，没有或无法还原时为 null
     */
    public Object getObject(String key) {
        String text = sp.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object value = in.readObject();
            in.close();
            return value;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 清空这个存储文件
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
