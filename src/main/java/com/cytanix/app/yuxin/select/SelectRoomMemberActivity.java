/*
 * Lets the user pick a group member to give the named item to at a stated cost. onCreate reads the
 * room code, cost and name from the intent into static fields. The static nested BineFragment
 * reads those fields to build its header row, its member query and its prompt dialog. Tapping a
 * member stores that member's code and prepares a prompt that names the member and the cost, whose
 * confirm action goes to a ConfirmSelectListener.
 */
package com.cytanix.app.yuxin.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import android.text.Html;
import android.widget.AdapterView;
import android.widget.ListView;
import com.cytanix.app.yuyou.data.SearchMemberFragment;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.MemberItem;

public class SelectRoomMemberActivity extends CytanixActivity {
	
	/** 群编号 */
	static long roomCode;
	/** 费用 */
	static int cost;
	/** 名字 */
	static String name;


	private BineFragment fragment;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            toast("数据错误");
            finish();
            return;
        }
        roomCode = intent.getLongExtra("code", 0);
        // Zero is the getLongExtra default, so a missing code and an explicit 0 are both refused;
        // the static fields keep values from any earlier launch until they are replaced.
        if (roomCode == 0) {
            toast("数据错误");
            finish();
            return;
        }

        setContentView(R.layout.yuyou_activity_contact_search);
        ((TextView) findViewById(R.id.app_tv_barname)).setText("选择联系人");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new BineFragment();
        transaction.replace(R.id.llyt_main, fragment);
        transaction.commit();

        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.app_iv_search).setOnClickListener(this);
        // cost and name are assigned after commit(), which only schedules the transaction, so they
        // are set before the fragment is attached after onCreate returns. A missing "cost" reads
        // as 0 and a missing "name" as null.
        cost = intent.getIntExtra("cost", 0);
        name = intent.getStringExtra("name");
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			fragment.toggleSearch();
			break;

		default:
			break;
		}
	}

    public static class BineFragment extends SearchMemberFragment {

    	long memberCode;

    	PromptDialog dialog;

    	@Override
    	protected final void onListViewReady(ListView lv) {
    		float size = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
    		View topItem = View.inflate(activity, R.layout.select_room_member_top_item, null);
    		TextView iconTV = (TextView) topItem.findViewById(R.id.select_room_member_item_icon_tv);
    		TextView nameTV = (TextView) topItem.findViewById(R.id.select_room_member_item_name_tv);
    		TextView tipTV = (TextView) topItem.findViewById(R.id.select_room_member_tip_tv);
    		// The name is wrapped in brackets for the icon view, for example "[X]", and passed
    		// bare for the name view; the tip shows the cost in red.
    		ExpressionSpanHelper.setExpressionText(iconTV, "[" + SelectRoomMemberActivity.name + "]", 1.0f, size, true);
    		ExpressionSpanHelper.setExpressionText(nameTV, SelectRoomMemberActivity.name, 1.0f, size, true);
    		tipTV.setText(Html.fromHtml("送给好友" + SelectRoomMemberActivity.name + "需要" + "<font color='red'>" + SelectRoomMemberActivity.cost + "</font>" + "克鱼"));
    		// The header is added as not selectable, so it does not report item clicks.
    		lv.addHeaderView(topItem, null, false);
    	}

    	@Override
    	protected final String getSearchKey() {
    		StringBuffer buffer = new StringBuffer();
    		// With room 123 and account 456 this yields "lRoomCode=123 and lMemberCode!=0 and
    		// lMemberCode!=456", which leaves out zero member codes and the user's own account.
    		buffer.append("lRoomCode=").append(SelectRoomMemberActivity.roomCode).append(" and lMemberCode").append("!=0 and ");
    		buffer.append("lMemberCode!=").append(activity.application.getAccountCode());
    		return buffer.toString();
    	}

        @Override
        protected final long getRoomCode() {
            return SelectRoomMemberActivity.roomCode;
        }

    	@Override
    	public void onItemClick(AdapterView<?> parent, View view, int position, long _id) {
    		// A null item or a blank product name shows a retry toast and leaves memberCode
    		// unchanged.
    		MemberItem item = (MemberItem) parent.getAdapter().getItem(position);
    		if (item == null) {
    			activity.toastNow("暂时不能对该成员进行操作，请稍候再试");
    			return;
    		}
    		String name = item.productName;
    		if (StringHelper.isBlank(name)) {
    			activity.toastNow("暂时不能对该成员进行操作，请稍候再试");
    			return;
    		}
    		memberCode = item.productCode;
    		// The dialog and its ConfirmSelectListener are made on the first click with that
    		// member's name; later clicks while it is hidden only refresh the text and show it.
    		if (dialog == null) {
    			dialog = new PromptDialog(activity, 1);
    			dialog.setContentSpanned(Html.fromHtml("送给<font color='#e7405a'>" + name + "</font>" + "此鱼" + "需要" + "花费您<font color='#e7405a'>" + SelectRoomMemberActivity.cost + "</font>克鱼!"));
    			dialog.setConfirmListener(new ConfirmSelectListener(this, name));
    		}
    		else if (!dialog.isShowing()) {
    			dialog.setContentSpanned(Html.fromHtml("送给<font color='#e7405a'>" + name + "</font>" + "此鱼" + "需要" + "花费您<font color='#e7405a'>" + SelectRoomMemberActivity.cost + "</font>克鱼!"));
    			dialog.show();
    		}
    	}

    }
}
