/*
 * Regex checks for mobile numbers, fixed-line numbers, email addresses and passwords. Each method
 * returns false for null instead of throwing, and matches() requires the whole input to fit the
 * pattern.
 */
package com.elrivo.android.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class ValidateUtils {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more. "13812345678" passes and
     * "12812345678" fails.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");
    /** 固定电话，可带区号，如 010-12345678 */
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 密码：数字与字母组合，长度为6~16 */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");

    /**
     * 手机号码
     */
    public static boolean isPhoneNumber(String phone) {
        // Because matches() is used, trailing text such as "13812345678x" fails.
        return phone != null && PHONE_NUMBER.matcher(phone).matches();
    }

    /**
     * 固定电话号码
     */
    public static boolean isTelephone(String telephone) {
        return telephone != null && TELEPHONE.matcher(telephone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * The two lookaheads require at least one digit and one letter. "abcdef" and "123456" fail,
     * "abc123" passes, and any other character, such as "_", fails.
     */
    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
