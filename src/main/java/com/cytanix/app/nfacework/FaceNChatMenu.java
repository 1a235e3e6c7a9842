/*
 * Builds the chat screen's drop-down menu from a layout, shows the visit and invite rows only when
 * the constructor's arguments allow them, and gives the last visible row the bottom background.
 * One object listens to every row. Each click first builds a VisitRecord from the worker book for
 * this group and user, then starts the screen for that row and dismisses the popup. The caller
 * shows the window through getPopupWindow; the constructor only configures it.
 */
package com.cytanix.app.nfacework;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cytanix.app.R;
import com.cytanix.app.facework.Go2WebNActivity;
import com.cytanix.app.facework.SpGroupsActivtiy;
import com.cytanix.app.nfacework.detail.FaceworkNChatDetailActivity;
import com.cytanix.app.nfacework.dropdown.address.AddressActivity;
import com.cytanix.app.nfacework.dropdown.info.FacechatInfoActivity;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.nfacework.visit.WataActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Summary;

/**
 * 聊天界面弹出菜单<br>
 */
public final class FaceNChatMenu implements OnClickListener{

    /**
     * Created at the end of the constructor and not replaced afterwards, so onClick can dismiss it
     * after any launch.
     */
    private PopupWindow popupWindow;
    private long groupCode;
    private long userCode;
    private SpGroupsActivtiy activity;

    public FaceNChatMenu(Context context, int height, long groupCode, long userCode, boolean visit, int flags) {
        this.groupCode = groupCode;
        // The context must be an SpGroupsActivtiy; any other context throws ClassCastException
        // here, and onClick later uses it for launches and for its application.
        this.activity = (SpGroupsActivtiy) (context);
        this.userCode = userCode;

        View popView = activity.getLayoutInflater().inflate(R.layout.facenchat_popupwindow_menu, null);
        LinearLayout rlyt_visit = (LinearLayout) popView.findViewById(R.id.rlyt_visit);
        LinearLayout rlyt_invite = (LinearLayout) popView.findViewById(R.id.rlyt_invite);

        LinearLayout rlyt_WorkLook = (LinearLayout) popView.findViewById(R.id.rlyt_seek);
        View div_visit = popView.findViewById(R.id.div_visit);
        View div_invite = popView.findViewById(R.id.div_invite);

        // 菜单
        popView.findViewById(R.id.rlyt_menu).setOnClickListener(this);
        // 群资料
        popView.findViewById(R.id.rlyt_group_detail).setOnClickListener(this);
        popView.findViewById(R.id.rlyt_group_biao).setOnClickListener(this);
        rlyt_WorkLook.setOnClickListener(this);

        // 下访
        rlyt_visit.setOnClickListener(this);
        rlyt_invite.setOnClickListener(this);
        // Counts the optional rows (visit, invite) that end up visible, and that count picks the
        // row that gets the bottom background below.
        int count = 0;
        // Example: visit true with flags 6 shows both rows (count 2); flags 15 hides visit even
        // when visit is true.
        if (visit && flags != 15) {
            div_visit.setVisibility(View.VISIBLE);
            rlyt_visit.setVisibility(View.VISIBLE);
            count++;
        } else {
            rlyt_visit.setVisibility(View.GONE);
            div_visit.setVisibility(View.GONE);
        }
        // 邀请
        if (flags == 6) {
            div_invite.setVisibility(View.VISIBLE);
            rlyt_invite.setVisibility(View.VISIBLE);
            count++;
        } else {
            div_invite.setVisibility(View.GONE);
            rlyt_invite.setVisibility(View.GONE);
        }

        // 最后一个可见项使用底部背景
        switch (count) {
        // Count 0 gives the seek row the bottom background, count 1 gives it to whichever optional
        // row is visible, and 2 gives it to the invite row.
        case 0:
            rlyt_WorkLook.setBackgroundResource(R.drawable.yulong_pop_menu_bottom_item_bg);
            break;
        case 1:
            (rlyt_visit.getVisibility() == View.VISIBLE ? rlyt_visit : rlyt_invite).setBackgroundResource(R.drawable.yulong_pop_menu_bottom_item_bg);
            break;
        default:
            rlyt_invite.setBackgroundResource(R.drawable.yulong_pop_menu_bottom_item_bg);
            break;
        }

        popupWindow = new PopupWindow(popView);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(height);
        popupWindow.setAnimationStyle(R.style.PopAnimation);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Built and filled on every click, even for the outer area that only dismisses; the worker
        // book is looked up with the cleared group code and this user.
        VisitRecord record = new VisitRecord();
        long code = BitFields.clearLow(groupCode);
        Summary book = WorkChatDb.queryWorkerBook(activity, code, userCode);
        record.id = groupCode;
        record.title = "visit";
        record.groupId = book.stateA;
        record.memberId = (book.stateB);
        record.bits = VisitRecord.toBitPositions(book.flags);
        switch (v.getId()) {
        // This area around the rows only closes the menu. The null and isShowing checks make a repeat click
        // harmless.
        case R.id.rlyt_menu:// 菜单
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            break;
        case R.id.rlyt_group_detail:// 群资料
            Intent intent = new Intent(activity, FaceworkNChatDetailActivity.class);
            intent.putExtra("groupCode", groupCode);
            intent.putExtra("isMessage", true);
            // Request code 500 lets the hosting activity match the result of the detail screen.
            activity.startActivityForResult(intent, 500);
            popupWindow.dismiss();
            break;
        case R.id.rlyt_group_biao:
            Intent i = new Intent(activity, FacechatInfoActivity.class);
            i.putExtra("WataParam", record);
            // Passes the shared record as WataParam; this screen gets no remark, unlike the seek
            // and visit rows.
            activity.startActivity(i);
            popupWindow.dismiss();
            break;
        case R.id.rlyt_seek:
            record.remark = "通讯录";
            Intent intent2 = new Intent(activity, AddressActivity.class);
            intent2.putExtra("WataParam", record);
            intent2.putExtra("position", 0);
            activity.startActivity(intent2);
            popupWindow.dismiss();
            break;
        case R.id.rlyt_visit:// 下访
            // Queries the worker book again with the same keys and overwrites the groupId and
            // memberId already set above.
            Summary workerBook = WorkChatDb.queryWorkerBook(activity, code, userCode);
            record.groupId = workerBook.stateA;
            record.memberId = (workerBook.stateB);
            record.remark = "下访";
            Intent wataIntent = new Intent(activity, WataActivity.class);
            // Position 0 only when both worker-book states are 1; any other pair opens
            // WataActivity at position 1.
            if (record.groupId == 1 && record.memberId == 1) {
                wataIntent.putExtra("position", 0);
            } else {
                wataIntent.putExtra("position", 1);
            }
            wataIntent.putExtra("WataParam", record);
            activity.startActivity(wataIntent);
            popupWindow.dismiss();
            break;
        case R.id.rlyt_invite:// 邀请
            String url = activity.getResources().getString(R.string.work_web_url);
            // The test-server flag swaps in the test web address string.
            if (activity.application.isTestServer()) { // 测试
                url = activity.getResources().getString(R.string.work_web_url_test);
            }
            Intent webIntent = new Intent(activity, Go2WebNActivity.class);
            webIntent.putExtra("groupCode", groupCode);
            webIntent.putExtra("url", url);
            long group = BitFields.clearLow(groupCode);
            // Department and team codes come from the record matched by the cleared group code
            // plus the full group code, and reach the web screen as iDept and iTeam.
            ClockRecord entity = WorkChatDb.queryWataEntityByGroup(activity.application, group, groupCode);
            webIntent.putExtra("iDept", entity.deptCode);
            webIntent.putExtra("iTeam", entity.wataCode);
            activity.startActivity(webIntent);
            popupWindow.dismiss();
            break;
        }
    }
}
