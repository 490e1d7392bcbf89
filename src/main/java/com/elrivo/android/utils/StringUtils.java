/*
 * Static text helpers: blank checks, null-safe TextView setters and fallbacks, HTML wrapping and
 * stripping, lenient int parsing, and mapping an image URL to a path on external storage.
 * setTextOrDefault, toInt, defaultIfEmpty and appendOrDefault all go through isEmpty, so a string
 * of only spaces counts as missing in each of them.
 */
package com.elrivo.android.utils;

import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 余额等金额文字的默认颜色 */
    private static final String DEFAULT_COLOR = "#ff802c";

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmpty(String str) {
        // The null test runs first, so trim is never called on null; trim makes "   " count as
        // empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 设置文字，null 显示为空
     */
    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    /**
     * 设置文字，为空时显示 defaultText
     */
    public static void setTextOrDefault(TextView textView, String text, String defaultText) {
        textView.setText(isEmpty(text) ? defaultText : text);
    }

    /**
     * 用 font 标签给文字上色，结果交给 Html.fromHtml
     */
    public static String toColorHtml(String text, String color) {
        // Example: toColorHtml("12.50", "#000000") gives <font color='#000000'>12.50</font>.
        // Neither argument is changed or escaped before it is joined in.
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * 用默认的金额颜色上色
     */
    public static String toColorHtml(String text) {
        return toColorHtml(text, DEFAULT_COLOR);
    }

    /**
     * 转为 int，为空或不是数字时为 0
     */
    public static int toInt(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            // The trimmed text is parsed, so " 42 " gives 42. "4.2", "abc" or a value beyond the
            // int range throws NumberFormatException and yields 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 数组转为可修改的 ArrayList
     */
    public static ArrayList<String> toList(String[] array) {
        // Arrays.asList alone returns a fixed-size list; copying it into a new ArrayList lets
        // callers add and remove. A null array throws.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * 为空或为 "null" 时返回 defaultText
     */
    public static String defaultIfEmpty(String text, String defaultText) {
        // The "null" check uses the untrimmed text, so " null " is not blank and does not equal
        // "null", and it is returned unchanged.
        return isEmpty(text) || "null".equals(text) ? defaultText : text;
    }

    /**
     * 不为空时在后面加上 suffix，为空时返回 defaultText
     */
    public static String appendOrDefault(String text, String defaultText, String suffix) {
        // Example: appendOrDefault("5", "-", "km") gives "5km", and appendOrDefault(" ", "-",
        // "km") gives "-".
        return isEmpty(text) ? defaultText : text + suffix;
    }

    /**
     * 去掉 HTML 标签（如搜索结果里的高亮）和首尾空白
     */
    public static String formatText(String str) {
        // Html.fromHtml drops tags and decodes entities; trim then removes whitespace the markup
        // left at either end.
        return str == null ? "" : Html.fromHtml(str).toString().trim();
    }

    /**
     * 纯文本转为 HTML，换行变为 br
     */
    public static String toHtml(String text) {
        // Only "\n" is replaced, so "\r\n" becomes "\r<br>".
        return text == null ? "" : text.replace("\n", "<br>");
    }

    /**
     * 是否为全国
     */
    public static boolean isNationwide(String address) {
        return "全国".equals(address);
    }

    /**
     * 网络图片对应的本地文件路径（外部存储的 elrivo/images 目录下，文件名取 URL 的最后一段）
     */
    public static String getLocalImagePath(String url) {
        // The name is everything after the last '/'. A URL with no '/' gives lastIndexOf -1, so
        // the whole string becomes the name, and any query string stays in the name. No directory
        // is created here.
        String name = url.substring(url.lastIndexOf('/') + 1);
        return new File(Environment.getExternalStorageDirectory(), "elrivo/images/" + name).getPath();
    }
}
