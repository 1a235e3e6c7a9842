/*
 * Lists the user's friend groups and lets a long press rename a group. onCreate sets up two
 * loaders on the content provider. One reads the strCategory column of the current account's
 * MyInfo row. The other reads friend records with a non-zero lCode and both sTempFriend_1 and
 * sFloat_1 equal to 0, sorted by prefixLetter. A rename runs as a background operation: the name
 * is passed on as the argument, netaOperation calls AccountService.setNickName with it, and
 * netaOperationRet shows a toast with the result. The loaders and the adapter are released in
 * onDestroy.
 */
package com.cytanix.app.yuyou.haoyou;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.detail.HaoyouCategoryDetailActivity;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.widget.utils.PromptDialog;

public class HaoyouCategoryActivity extends CytanixActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	HaoyouCategoryAdapter adapter;
	PromptDialog editDialog;
	
	private HaoyouCategoryLoader recordAdapter;
	private HaoyouCursorLoader myInfoAdapter;
	 
	int longPressPosition;
	
	static void renameCategory(HaoyouCategoryActivity activity, int code, Object name) {
		// The entered name becomes the argument of background operation 2.
		activity.startNetaOperation(2, name);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yuyou_activity_vestcategory);
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("分组");
		findViewById(R.id.app_iv_back).setOnClickListener(new HaoyouFinishClickListener(this));
		
		adapter = new HaoyouCategoryAdapter(this);
		
		Uri uri = Friends.MyInfo.CONTENT_URI;
		// The account code is joined into the selection text, so account 1001 gives "lCode=1001";
		// no selection arguments are passed.
		String where = "lCode=" + application.getAccountCode();
		String[] projection = {"strCategory"};
		myInfoAdapter = new HaoyouCursorLoader(this, this, uri, where, projection, null);
		
		uri = Friends.RecordFriend.CONTENT_URI;
		recordAdapter = new HaoyouCategoryLoader(this, this, uri, "lCode!=0 and sTempFriend_1=0 and sFloat_1=0", null, "prefixLetter asc");

		ListView listView = (ListView) findViewById(R.id.lv_vest);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// Both loaders are stopped before the adapter is released and cleared.
		if (myInfoAdapter != null) {
			myInfoAdapter.destroyLoader();
		}
		if (recordAdapter != null) {
			recordAdapter.destroyLoader();
		}
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, HaoyouCategoryDetailActivity.class);
		// Group numbers start at 1, so the first row (position 0) opens group 1.
		intent.putExtra("crowCode", position + 1);
		intent.putExtra("info", adapter.getCategoryName(position));
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The pressed position is kept in a field so it is still available after this call
		// returns.
		this.longPressPosition = position;
		// The dialog is built once, on the first long press. Later presses only refill it with the
		// pressed group's name and show it again. A press while it is already showing changes
		// nothing. Returning true uses up the long press, so no item click follows it.
		if (editDialog == null) {
			editDialog = new PromptDialog(this, 3);
			editDialog.setTitleText("修改分组名称");
			editDialog.setInputHint("请输入分组名称");
			editDialog.setInputText(adapter.getCategoryName(longPressPosition));
			editDialog.setFormattedInput(8, true, "分组名字的字数不能超过8个", false);
			editDialog.setConfirmListener(new HaoyouNameConfirmClickListener(this));
			editDialog.show();
		} else if (!editDialog.isShowing()) {
			editDialog.setInputText(adapter.getCategoryName(position));
			editDialog.show();
		}
		return true;
	}

	@Override
	protected Object netaOperation(Object obj) {
		int errorCode = -1;
		// For null or non-String input the call is skipped and -1 is returned, which is reported
		// as a failure.
		if (obj != null && obj instanceof String) {
			final String strSubkey = (String) obj;
			AccountService accountService = new AccountService((CytanixApplication) application);
			// The returned int is treated as an error code, where 0 means success.
			errorCode = accountService.setNickName(1, strSubkey);
		}
		return errorCode;
	}

	@Override
	protected void netaOperationRet(int requestCode, Object obj, Object ret) {
		if (requestCode == 0) {
			int errorCode = ((Integer) ret).intValue();
			if (errorCode != 0) {
				toast("修改分组名称失败");
			} else {
				// On success the dialog's input is emptied.
				if (editDialog != null) {
					editDialog.setInputText("");
				}
				toast("修改分组名称成功");
			}
		}
	}
}
