package com.norravio.roomscanner.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts on the application context that App hands in at start.
 */
public class ToastUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showToast(String text) {
        Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
    }
}
