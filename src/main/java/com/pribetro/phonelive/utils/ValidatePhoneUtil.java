package com.pribetro.phonelive.utils;

public class ValidatePhoneUtil {

    public static boolean validateMobileNumber(String mobile) {
        // matches needs the whole string to fit: a 1, a digit from 3 to 9, then nine digits, 11 in
        // all, e.g. 13812345678.
        return mobile.matches("1[3-9]\\d{9}");
    }
}
