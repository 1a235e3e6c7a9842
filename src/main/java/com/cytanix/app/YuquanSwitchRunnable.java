/*
 * Runnable that clears YuxinFragment.isStarted and sets the fragment's currentIndex to 1. It then
 * switches to "yuquan" with -1 and refreshes the new-message prompt for index 1 with false.
 */
package com.cytanix.app;

import com.cytanix.app.yuxin.YuxinFragment;

final class YuquanSwitchRunnable implements Runnable{
    
    final MainSimpleFragment fragment;
    
    YuquanSwitchRunnable(MainSimpleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        YuxinFragment.isStarted = false;
        fragment.currentIndex = 1;
        fragment.switchFragment("yuquan", -1);
        fragment.updateNewMsgPrompt(fragment.currentIndex, false);
    }
}
