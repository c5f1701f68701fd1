/*
 * Shows a toast at once with the given text and duration.
 */
package com.example.kantudemo.until;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具类
 */
public class ToastUntil {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
