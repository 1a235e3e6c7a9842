/*
 * Lets the user pick one member of a group and hands the choice back to the caller. onCreate
 * requires a nonzero "code" extra and stores it in a static field that the static nested
 * BineFragment reads. It shows that fragment in the contact-search layout with no header row.
 * Tapping a member returns RESULT_OK with the member's code and name, then finishes.
 */
package com.cytanix.app.yuxin.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;
import com.cytanix.app.yuyou.data.SearchMemberFragment;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.MemberItem;

public class SelectRoomMemberNoHeaderActivity extends CytanixActivity {
	
	/** 群编号 */
	static long roomCode;
	/** 费用 */
	private static int cost;
	/** 名字 */
	private static String name;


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
        // Zero is the getLongExtra default, so a missing code and an explicit 0 are both refused.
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

    	private long memberCode;

    	@Override
    	protected final void onListViewReady(ListView lv) {
    		// 不添加列表头
    	}

    	@Override
    	protected final String getSearchKey() {
    		StringBuffer buffer = new StringBuffer();
    		// Builds a condition such as "lRoomCode=123 and lMemberCode!=0 and lMemberCode!=456"
    		// for room 123 and account 456, which leaves out zero member codes and the user's own
    		// account.
    		buffer.append("lRoomCode=").append(SelectRoomMemberNoHeaderActivity.roomCode).append(" and lMemberCode").append("!=0 and ");
    		buffer.append("lMemberCode!=").append(activity.application.getAccountCode());
    		return buffer.toString();
    	}

        @Override
        protected final long getRoomCode() {
            return SelectRoomMemberNoHeaderActivity.roomCode;
        }

    	@Override
    	public void onItemClick(AdapterView<?> parent, View view, int position, long _id) {
    		// Items without a usable name are refused with a toast, so the caller only receives a
    		// code together with a non-blank name.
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
    		// The result carries "code" as a long and "name" as a String.
    		Intent intent = new Intent();
    		intent.putExtra("code", memberCode);
    		intent.putExtra("name", name);
    		activity.setResult(Activity.RESULT_OK, intent);
    		activity.finish();
    	}

    }
}
