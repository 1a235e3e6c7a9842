/*
 * Small view helpers: postOnAnimation schedules a runnable after a fixed 16 ms delay, about one
 * frame at 60 Hz, and highByte extracts bits 8 to 15 of an int.
 */
package com.cytanix.common.widget.photoview;

import android.os.Build;
import android.view.View;

public final class ViewUtils {

    /**
     * 与屏幕刷新率保持同步
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, 16);
    }

    public static int highByte(int value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // For 0x1234, the mask keeps 0x1200 and the shift yields 0x12.
            return (value & 0xff00) >> 8;
        } else {
            return (value & 0xff00) >> 8;
        }
    }
}
