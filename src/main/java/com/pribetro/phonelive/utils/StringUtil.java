/*
 * Small string helpers for JSON-escaping text and testing whether it parses as an int.
 */
package com.pribetro.phonelive.utils;

import com.alibaba.fastjson.JSON;

public class StringUtil {

    /**
     * 转义后可放入JSON字符串的引号之间
     */
    public static String encode(String s) {
        String json = JSON.toJSONString(s);
        // toJSONString wraps the escaped text in quotes, e.g. a"b becomes "a\"b"; dropping the
        // first and last characters leaves a\"b.
        return json.substring(1, json.length() - 1);
    }

    public static boolean isInt(String s) {
        try {
            // null, an empty string, and values outside the int range such as 2147483648 all
            // return false.
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
