// A small stand-in for an outside decoding helper, written from its one caller
// (MemoryTempData.getKsFun). The real one decodes a key kept hidden in the app; this build
// decodes nothing.
package com.jalrirex.util.common;

public class SimpleED {

    /** Always "": nothing is decoded here. */
    public static String doe(String a, String b) {
        return "";
    }
}
