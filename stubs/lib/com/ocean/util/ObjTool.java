// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjTool {

    /** False for null, an empty String, Collection, Map or array; true otherwise. */
    public static boolean isNotNull(Object obj) {
        if (obj == null) return false;
        if (obj instanceof String) return ((String) obj).length() > 0;
        if (obj instanceof Collection) return !((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return !((Map<?, ?>) obj).isEmpty();
        if (obj.getClass().isArray()) return Array.getLength(obj) > 0;
        return true;
    }
}
