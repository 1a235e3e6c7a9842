/*
 * Loads the glue count through FishDataAccess and rechecks the countdown against the current
 * clock. Only then does it show a RepairDialog, whose RepairCountCallback sends the chosen count
 * to repairFish.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.yutang.helper.RepairDialog;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.utils.DateUtils;

/**
 * Repair for a running countdown. It needs at least one unit in info.glue and at least five
 * minutes remaining; anything else only shows a toast.
 */
final class RepairClickListener2 implements View.OnClickListener {
            
            final PackFriendAdapter adapter;
            final Grade item;
            
            RepairClickListener2(PackFriendAdapter adapter, Grade grade) {
                this.adapter = adapter;
                this.item = grade;
            }
            
            @Override
            public void onClick(View v) {
                    // Double clicks are dropped before any storage read.
                    if (!DateUtils.isDoubleClick()) {
                            // A fresh LunchInfo is filled on each click rather than kept between
                            // clicks.
                            LunchInfo info = new LunchInfo();
                            FishDataAccess.loadYtMsgValues(adapter.activity, info);
                            
                            if (info.glue <= 0) {
                                    adapter.activity.toastNow("您没有鱼胶可以使用了");
                            } else {
                                long currTime = (System.currentTimeMillis() / 1000);
                                // Elapsed seconds use the getView formula in int, recomputed here
                                // because the row's text may date from an earlier tick.
                                int time = adapter.activity.getServerSeconds() - item.rank + (int) currTime - adapter.activity.getLocalSeconds();
                                // Elapsed time past hitCount means the countdown has already
                                // ended. The row turns to state 0 on its next tick or bind.
                                if (time > item.hitCount) {
                                        adapter.activity.toast("不需要修复了");
                                        return;
                                }
                                
                                // At least 300 seconds must remain. With hitCount 3600 and 3400
                                // elapsed, only 200 remain and the repair is refused.
                                if (item.hitCount - time < 5 * 60) {
                                        adapter.activity.toast("剩余维修时间小于5分钟，不能维修");
                                        return;
                                }
                                
                                // The third argument is the number of whole 300-second blocks
                                // left. 3600 - 1000 = 2600 s gives 8, with the remainder dropped.
                                RepairDialog dialog = new RepairDialog(adapter.activity, info.glue, (item.hitCount - time) / 300);
                                dialog.setCallback(new RepairCountCallback(this));
                                dialog.show();
                            }
                    }
            }
        }
