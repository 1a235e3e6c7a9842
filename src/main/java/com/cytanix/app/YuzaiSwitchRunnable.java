/*
 * Runnable that clears YuxinFragment.isStarted and sets the fragment's currentIndex to 2. It then
 * switches to "yuzai" with -1 and refreshes the new-message prompt for index 2 with false.
 */
package com.cytanix.app;

import com.cytanix.app.yuxin.YuxinFragment;

final class YuzaiSwitchRunnable implements Runnable {
    
    final MainSimpleFragment fragment;
    
    YuzaiSwitchRunnable(MainSimpleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        YuxinFragment.isStarted = false;
        fragment.currentIndex = 2;
        fragment.switchFragment("yuzai", -1);
        fragment.updateNewMsgPrompt(fragment.currentIndex, false);
    }
}
