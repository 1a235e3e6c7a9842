/*
 * Counts down the dialog's time limit one second per step, posting a tick to its handler and
 * updating remaining and elapsed; the last step submits through the listener unless finished is
 * set.
 */
package com.cytanix.app.tower;

import android.os.Message;

final class CountdownRunnable implements Runnable {
    final TowerGameDialog owner;

    CountdownRunnable(TowerGameDialog td) {
        this.owner = td;
    }

    @Override
    public void run() {
        for (int i = owner.timeLimit; i > 0; i--) {
            if (owner.finished) {
                // 取消则中断线程方法
                return;
            }
            try {
                Thread.sleep(1000);
                Message temp = new Message();
                temp.what = 1;
                owner.handler.sendMessage(temp);
                // With timeLimit 30, the first step gives remaining 29 and elapsed 1, and the step
                // with i at 1 gives 0 and 30; a timeLimit of 0 runs no step.
                owner.remaining = i - 1;
                owner.elapsed = owner.timeLimit - i + 1;
                if (i == 1 && owner.listener != null && !owner.finished) {// 自动提交
                    owner.listener.onGameEnd(owner);// 回调提交
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (!owner.finished) {
                    owner.close();
                }
                // 异常自动关闭
            }
        }
    }
}
