/*
 * Confirm listener for the WaterDialog that PackFriendAdapter opens from the delete image when
 * assistCount is 20. On confirm it passes the captured item to the activity's onPodClick.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.WaterConfirmListener;
import com.cytanix.util.struct.game.Grade;

final class ConfirmCallback implements WaterConfirmListener {

                final PackFriendAdapter adapter;
                final Grade item;

                ConfirmCallback(PackFriendAdapter adapter, Grade grade) {
                    this.adapter = adapter;
                    this.item = grade;
                }

                @Override
                public void onConfirm() {
                    adapter.activity.onPodClick(item);

                }

            }
