/*
 * Converts dp to pixels with the app's display density, rounding half up: 14 dp at density 1.5
 * gives 21.5, then 22.
 */
package com.pribetro.phonelive.utils;

import com.pribetro.phonelive.AppContext;

public class DpUtil {

    public static int dp2px(int dpVal) {
        return (int) (AppContext.sInstance.getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }
}
