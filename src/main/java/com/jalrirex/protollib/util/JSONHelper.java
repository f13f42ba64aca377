/*
 * Serializes any object to JSON with a fresh default Gson, which leaves out null fields.
 */
package com.jalrirex.protollib.util;

import com.google.gson.Gson;

public class JSONHelper {

    public static String toJSON(Object obj) {
        return new Gson().toJson(obj);
    }
}
