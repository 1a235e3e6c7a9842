/*
 * Select handler for the slot 48–50 popup. It opens the detail screen through YuyouNavigator when
 * records already exist for the boat's session id. Otherwise it starts FuyouDetailActivity with
 * the session id, the entity code, isRead false, isTemp 1 and a sale type taken from the selection
 * index.
 */
package com.cytanix.app.yutang.helper;

import android.content.Intent;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.detail.FuyouDetailActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.game.ExtendedRecord;

final class OpenFuyouDetailAction implements SelectCallback {
    
    final CytanixActivity activity;
    final ExtendedRecord boat;
    final long code;

    OpenFuyouDetailAction(CytanixActivity activity, ExtendedRecord boat, long code) {
        this.activity = activity;
        this.boat = boat;
        this.code = code;
    }

    @Override
    public void onSelect(int which) {

        int count = FriendDataHelper.getRecordCount(activity, boat.sessionId);
        
        if (count > 0) {
            YuyouNavigator.startYuyouDetail(activity, boat.sessionId);
        } else {
            int saleType = 1;

            // Maps the index to a sale type: 48→3, 49→2, 50→1, and any other value keeps the
            // default 1. For example, which=49 sends saleType 2.
            switch (which) {
            case 48:
                saleType = 3;
                break;
            case 49:
                saleType = 2;
                break;
            case 50:
                saleType = 1;
                break;
            default:
                break;
            }

            Intent intent = new Intent(activity, FuyouDetailActivity.class);
            intent.putExtra("account", boat.sessionId);
            intent.putExtra("senercode", code);
            intent.putExtra("saleType", saleType);
            intent.putExtra("isRead", false);
            intent.putExtra("isTemp", 1);
            activity.startActivity(intent);
        }
    }
}
