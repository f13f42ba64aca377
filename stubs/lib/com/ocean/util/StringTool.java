// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringTool {

    /** The number in str, or 0 when str is not one. */
    public static long strIntoLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** ms as "yyyy-MM-dd HH:mm". */
    public static String myTimeStr(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }
}
