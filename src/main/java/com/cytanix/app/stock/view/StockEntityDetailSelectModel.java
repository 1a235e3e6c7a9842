/*
 * Turns the user's choice in a friend picker into stock invites. parseBundle reads the entity code
 * and a flag from the bundle, and initFragment switches the picker into multi-select. Each chosen
 * friend, or a chosen group, then gets its own StockLoader.invite call with its own handler. The
 * flag picks invite type 3 when true and 4 when false, and every invite passes the fixed 100L and
 * two empty strings.
 */
package com.cytanix.app.stock.view;

import android.content.Intent;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.stock.StockLoader;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class StockEntityDetailSelectModel extends AbsSelectFriendModel {

    private StockLoader mOperationStock;
    private long mEntityCode;
    private boolean flag;

    public StockEntityDetailSelectModel(BaseActivity2 baseActivity, Intent intent, SelectEvent eventListener) {
        super(baseActivity, intent, eventListener);
        mOperationStock = new StockLoader();
    }

    @Override
    protected void parseBundle() {
        // Without a bundle the entity code stays 0 and flag stays false.
        if (mBundle != null) {
            mEntityCode = mBundle.getLong("stock_entitycode_key", 0L);
            flag = mBundle.getBoolean("stock_flag_key");
        }
    }

    @Override
    public void initFragment() {
        mISelectEvent.enterChooseMulti();
    }

    @Override
    public boolean isNeedGroup() {
        return true;
    }

    @Override
    public void multiFriendChoosed(ArrayList children) {
        // A null or empty selection stops with a toast and sends nothing.
        if (children == null || children.size() < 1) {
            ToastUtil.toast("请先选择邀请者");
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            int inviteFlag = flag ? 3 : 4;
            long code = ((CytanixMap) children.get(i)).getLong(48);
            // Each child is checked separately, so a bad entry only toasts "数据错误" while the rest
            // are still invited; three bad children show the toast three times.
            if (code != 0L && mEntityCode != 0L) {
                mOperationStock.invite(mEntityCode, code, 100L, inviteFlag, "", "", new MultiInviteHandler(this));
            } else {
                ToastUtil.toast("数据错误");
            }
        }
    }

    @Override
    public void groupChoosed(CytanixMap group) {
        // A null group is ignored; the group's field 48 becomes the invitee code.
        if (group != null) {
            long entityCode = group.getLong(48);
            int inviteFlag = flag ? 3 : 4;
            mOperationStock.invite(mEntityCode, entityCode, 100L, inviteFlag, "", "", new GroupInviteHandler(this));
        }
    }

}
