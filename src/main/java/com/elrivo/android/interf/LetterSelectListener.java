/*
 * onLetterSelected reports the touched letter. onLetterReleased reports that the touch ended and
 * carries no letter.
 */
package com.elrivo.android.interf;

/**
 * 字母索引条的触摸回调
 */
public interface LetterSelectListener {
    void onLetterSelected(String letter);

    void onLetterReleased();
}
