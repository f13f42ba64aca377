// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.util;

import android.content.Context;
import android.widget.Toast;

public class AppTool {

    public static void tsMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
