/*
 * Grid of the entities followed in one group, loaded by a cursor loader from the FocusEntity table
 * for this group code in focusCode order. onCreate runs the focus-list operation; the adapter's
 * select callback picks op codes from the group's work record and sends a cancel request, while
 * selectAll opens WataActivity with the user's book data. netaOperation dispatches both operations
 * on their key strings, and netaOperationRet reports a 0 status as success.
 */
package com.cytanix.app.nfacework.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.nfacework.visit.WataActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.provider.tables.WorkChats.FocusEntity;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.yuyou.callback.SelectCallback;

public class SetFocusActivity extends CytanixActivity implements SelectCallback {

	/**
	 * Operation keys passed to startNetaOperation and matched by netaOperation and
	 * netaOperationRet.
	 */
	public String focusListOp = "focuslist";
	public String cancelFocusOp = "cancelFocus";

	private long groupCode;
	long entityCode;
	/**
	 * Parallel arrays where the i-th value goes with the i-th code; select fills them and the
	 * cancel request reads them.
	 */
	short[] opCodes;
	short[] opValues;
	FocusGridAdapter adapter;
	private FocusCursorLoader listLoader;

	public static void noOp() {
	}

	@Override
	public final void select(long entityCode) {

		// Kept in fields because netaOperation reads entityCode, opCodes and opValues when it
		// builds the cancel request.
		this.entityCode = entityCode;
		long corpCode = BitFields.clearLow(groupCode);
		ClockRecord entitycode = WorkChatDb.queryWataEntityByGroup(application, corpCode, groupCode);
		// The op code depends on the group record: 42 for level 1 with branch 1, 87 for other
		// level-1 branches, 12 above level 800. In any other case no cancel request is sent.
		if (entitycode.wataCode == 1 && entitycode.deptCode == 1) {
			// 取消关注群
			opCodes = new short[] { 42 };
			opValues = new short[] { 0 };
		} else if (entitycode.wataCode == 1 && entitycode.deptCode != 1) {
			// 取消部门的关注群
			opCodes = new short[] { 87 };
			opValues = new short[] { 0 };
		} else if (entitycode.wataCode > 800) {
			// 取消私人关注群
			opCodes = new short[] { 12 };
			opValues = new short[] { 0 };
		} else {
			// Sends nothing here, though entityCode has already been updated above.
			return;
		}
		startNetaOperation(1, cancelFocusOp);
	}

	@Override
	public final void selectAll(long[] ids) {

		Intent intent = new Intent(this, WataActivity.class);

		long corpCode = BitFields.clearLow(groupCode);
		WorkChatDb.queryWataEntityByGroup(application, corpCode, groupCode);
		// Only the user's book is used: its stateA and stateB become groupId and memberId, and its
		// flags become bit positions.
		Summary book = WorkChatDb.queryWorkerBook(application, corpCode, application.getUserCode());
		VisitRecord dto = new VisitRecord();
		dto.id = groupCode;
		dto.title = "focus";
		dto.groupId = book.stateA;
		dto.memberId = book.stateB;
		dto.ids = ids;
		dto.bits = VisitRecord.toBitPositions(book.flags);
		dto.remark = "关注";
		if (dto.groupId == 1 && dto.memberId == 1) {
			intent.putExtra("position", 0);
		} else {
			intent.putExtra("position", 1);
		}
		intent.putExtra("WataParam", dto);
		intent.putExtra("info", ids);
		startActivity(intent);

	}

	@Override
	public final void cancel2(long entityCode) {

		YuyouNavigator.startYuyouDetail(this, entityCode);
	}

	@Override
	protected Object netaOperation(Object operation) {
		if (operation.equals(cancelFocusOp)) {
			return new WorkChatSync(application).updateFocusCodes(groupCode, entityCode, opCodes, opValues, 1);
		} else if (operation.equals(focusListOp)) {
			return new WorkChatSync(application).clearFocusEntities(groupCode);
		}
		return super.netaOperation(operation);
	}

	@Override
	protected void netaOperationRet(int id, Object operation, Object result) {
		if (result != null) {
			if (operation.equals(cancelFocusOp)) {
				// The result's hashCode is read as the status, so an Integer result of 0 means
				// success.
				if (result.hashCode() == 0) {
					toast("取消关注成功");
				} else {
					StatusMessages.getStatusText(application, result.hashCode(), 0);
				}
			} else if (operation.equals(focusListOp)) {
				if (result.hashCode() == 0) {
					toast("获取关注列表成功");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.app_iv_back: {
			finish();
			break;
		}
		}
		// super.onClick still runs for every view, the back button included.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		groupCode = getIntent().getLongExtra("lGroup", 0);

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Screen width in dp divided by 70 gives the column count: 1080 px at density 3 gives 359
		// dp and 5 columns.
		int columnNum = (int) ((outMetrics.widthPixels - 0.5f) / outMetrics.density) / 70;

		adapter = new FocusGridAdapter(this, columnNum, groupCode, true);
		adapter.setListener(this);

		Uri uri = FocusEntity.CONTENT_URI;
		// Only rows whose lEntityCode equals this group are loaded, in ascending focusCode order.
		String selection = "lEntityCode=" + groupCode;
		String sortOrder = "focusCode asc";
		listLoader = new FocusCursorLoader(this, this, uri, selection, null, sortOrder);

		setContentView(R.layout.yuyou_activity_yuqun_mgr);

		((TextView) findViewById(R.id.app_tv_barname)).setText("关注");

		GridView gv = (GridView) findViewById(R.id.gv_main);
		gv.setAdapter(adapter);
		gv.setNumColumns(columnNum);

		findViewById(R.id.app_iv_back).setOnClickListener(new FinishClickListener(this));

		// Runs the focus-list operation for this group once the grid is set up.
		startNetaOperation(0, focusListOp);
	}

	@Override
	protected void onDestroy() {

		// Stops and destroys the loader before the activity goes, and nulls it so this block runs
		// only once.
		if (listLoader != null) {
			listLoader.stopLoader();
			listLoader.destroyLoader();
			listLoader = null;
		}

		super.onDestroy();
	}

}
