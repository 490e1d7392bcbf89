/*
 * Uses the ICU transliterator in android.icu, which is available from API level 24. The
 * transliterator is created once on first use and then shared, with synchronized guarding both its
 * creation and its use.
 */
package com.elrivo.android.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（不带声调、不带空格），如“北京”得到“beijing”；非汉字原样保留。
 */
public class PinyinUtils {
    private static Transliterator transliterator;

    public static synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}
