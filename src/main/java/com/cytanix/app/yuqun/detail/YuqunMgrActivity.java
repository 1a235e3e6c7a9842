/*
 * Admin list for the group whose code arrives in the "groupCode" extra: a YuqunMgrLoader queries
 * room members with bRole=1 and a YuqunMemberAdapter shows them in a grid sized to the screen.
 * cancelAdmin starts a background operation that sends a role change for one member through
 * RoomSyncer, and netaOperationRet toasts the outcome. The loader is destroyed in onDestroy.
 */
package com.cytanix.app.yuqun.detail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.utils.DateUtils;

public class YuqunMgrActivity extends CytanixActivity {
	private long groupCode;
	YuqunMemberAdapter adminAdapter;

	private YuqunMgrLoader memberCursorAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyou_activity_yuqun_mgr);

		groupCode = getIntent().getLongExtra("groupCode", 0);
		((TextView) findViewById(R.id.app_tv_barname)).setText(R.string.yuqun_setadmin);
		TextView tv = (TextView) findViewById(R.id.tv_content);
		tv.setTextSize(12);
		SpannableString ss = new SpannableString("设置管理员（最多可设置5位管理员）");
		// Only the first five characters, the heading before the bracket, get an absolute 15 dp
		// size; the rest keep the 12 sp set above.
		ss.setSpan(new AbsoluteSizeSpan(DateUtils.dp2px(this, 15.0F)), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.setText(ss);

		Uri uri = QuanChats.RoomMember.getMemberUri(groupCode);
		// Only members of this room with bRole=1 are selected, ordered by member code.
		String where = "lRoomCode=" + groupCode + " and bRole=1";
		String[] projection = { "_id", "strName", "lMemberCode" };
		memberCursorAdapter = new YuqunMgrLoader(this, this, uri, where, projection, "lMemberCode asc");

		GridView gridView = (GridView) findViewById(R.id.gv_main);
		adminAdapter = new YuqunMemberAdapter(this, 4, groupCode);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// The column count is the width in dp divided by 70: 1080 px at density 3 gives 359.8,
		// cast to 359, and 359 / 70 is 5 columns.
		gridView.setNumColumns((int) ((dm.widthPixels - 0.5f) / dm.density) / 70);
		gridView.setAdapter(adminAdapter);

		findViewById(R.id.app_iv_back).setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (memberCursorAdapter != null)
			memberCursorAdapter.destroyLoader();
		super.onDestroy();
	}

	@Override
	protected Object netaOperation(Object param) {
		// param is the member code boxed as Long by cancelAdmin; it is sent as a one-element array
		// with role value 1.
		return new RoomSyncer(application).setRoomMemberRole(groupCode, new long[] { (Long) param }, 1);
	}

	@Override
	protected void netaOperationRet(int what, Object param, Object result) {
		// Success needs both a what of 0 and a result of 0; anything else reports failure.
		if (what == 0 && (Integer) result == 0) {
			toast("取消管理员成功");
		} else {
			toast("取消管理员失败");
		}
	}

	public final void cancelAdmin(long code) {
		startNetaOperation(1, code);
	}
}
