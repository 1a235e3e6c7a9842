/*
 * Scrolls the ScrollView down by the vertical screen distance between the amount input and the
 * reference image.
 */
package com.cytanix.app.yuqun.detail;

final class ScrollToInputRunnable implements Runnable {

    final ScrollOnKeyboardListener holder;

    ScrollToInputRunnable(ScrollOnKeyboardListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // 滚动到输入框的位置
        int[] location = new int[2];
        int[] location2 = new int[2];
        holder.activity.amountEdit.getLocationOnScreen(location);
        holder.imageView.getLocationOnScreen(location2);
        int y = location2[1] - location[1];
        // Only a positive gap scrolls. With the input at y 400 and the image at y 650, it scrolls
        // by 250, and it never scrolls upward.
        if (y > 0) {
            holder.scrollView.scrollBy(0, location2[1] - location[1]);
        }
    }
}
