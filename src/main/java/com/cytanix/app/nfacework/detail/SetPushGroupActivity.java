/*
 * Settings screen of up to three checkbox rows whose codes and labels depend on the FLAG extra.
 * With "FaceworkNChatDetailActivity" it edits two group clock-in switches and hides the private
 * row; with "WorkerDetailActivity" it edits three focus switches. onCreate reads the current
 * user's book and the group record to set labels and initial states, and row taps only toggle
 * local state. The app_iv_search button compares that state with bits of the book's stateD and
 * sends only the changed switches, as code and value pairs, through netaOperation.
 */
package com.cytanix.app.nfacework.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.StatusFlags;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.utils.StatusMessages;

import java.util.ArrayList;
import java.util.List;

public class SetPushGroupActivity extends CytanixActivity {

	private TextView titleView;
	private TextView deptView;
	private TextView privateView;
	private TextView teamView;

	private ImageView allCheckBox;
	private ImageView teamCheckBox;
	private ImageView privateCheckBox;
	private LinearLayout allRow;
	private LinearLayout teamRow;
	private LinearLayout privateRow;

	private final String defaultFlag = "FaceworkNChatDetailActivity";

	private long groupCode;
	private long employeeCode;
	/**
	 * Each is 1 for checked (wc_cb_on) or 2 for unchecked; it stays 0 when FLAG matches neither
	 * value, and a 0 state ignores row taps.
	 */
	private int allState;
	private int teamState;
	private int privateState;
	private String putCardOp = "putCard";

	/**
	 * Bits of the book's stateD read on submit: allFlag, teamCheckFlag and privateFlag are bits 1
	 * to 3, and deptFlag and teamFlag are bits 4 and 5.
	 */
	int allFlag;
	int teamCheckFlag;
	int privateFlag;
	int deptFlag;
	int teamFlag;
	private short[] opCodes;
	private short[] opValues;
	private String flag;
	/**
	 * Flat list of code and value pairs, always added two at a time, so its size is even and
	 * halves into opCodes and opValues.
	 */
	List<Short> pendingOps;

	@Override
	protected Object netaOperation(Object operation) {
		if (operation.equals(putCardOp)) {
			// FLAG chooses the request kind, 3 for worker focus and 2 for group clock-in; any
			// other FLAG falls through to the parent.
			if (flag.equals("WorkerDetailActivity")) {
				return new WorkChatSync(application).updateFocusCodes(groupCode, employeeCode, opCodes, opValues, 3);
			} else if (flag.equals("FaceworkNChatDetailActivity")) {
				return new WorkChatSync(application).updateFocusCodes(groupCode, employeeCode, opCodes, opValues, 2);
			}
		}
		return super.netaOperation(operation);
	}

	@Override
	protected void netaOperationRet(int id, Object operation, Object result) {
		if (operation.equals(putCardOp)) {
			// The result's hashCode is taken as the status code, so an Integer result yields its
			// own value.
			int code = result.hashCode();
			if (code == 0 && flag.equals("FaceworkNChatDetailActivity")) {
				toast("设置打卡成功");
			} else if (code == 0 && flag.equals("WorkerDetailActivity")) {
				toast("设置关注成功");
			} else if (code == 5) {
				toast("权限不足");
			} else {
				StatusMessages.getStatusText(application, code, 0);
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
		case R.id.app_iv_search: {
			if (flag.equals("FaceworkNChatDetailActivity")) {
				long corpCode = BitFields.clearLow(groupCode);
				Summary book = WorkChatDb.queryWorkerBook(application, corpCode, application.getUserCode());
				// A switch is sent only when its checkbox differs from its current bit: state 1
				// with bit 0 turns it on, state 2 with bit 1 turns it off.
				deptFlag = (book.stateD >> 4) & 1;
				teamFlag = (book.stateD >> 5) & 1;
				pendingOps = new ArrayList<Short>();

				if (allState == 1 && deptFlag == 0) {
					// 开启
					pendingOps.add((short) 330);
					pendingOps.add((short) 1);
				}
				if (allState == 2 && deptFlag == 1) {
					// 关闭
					pendingOps.add((short) 330);
					pendingOps.add((short) 0);
				}
				if (teamState == 1 && teamFlag == 0) {
					// 开启
					pendingOps.add((short) 332);
					pendingOps.add((short) 1);
				}
				if (teamState == 2 && teamFlag == 1) {
					// 关闭
					pendingOps.add((short) 332);
					pendingOps.add((short) 0);
				}
				// Example: all checked with bit 4 clear and team unchecked with bit 5 set gives
				// pairs 330,1,332,0, so opCodes {330, 332} and opValues {1, 0}; with no
				// differences both arrays are empty.
				opCodes = new short[pendingOps.size() / 2];
				opValues = new short[pendingOps.size() / 2];
				for (int i = 0, j = 0; i < pendingOps.size(); i += 2, j++) {
					opCodes[j] = pendingOps.get(i);
					opValues[j] = pendingOps.get(i + 1);
				}
				startNetaOperation(1, putCardOp);

			} else if (flag.equals("WorkerDetailActivity")) {
				long corpCode = BitFields.clearLow(groupCode);
				Summary book = WorkChatDb.queryWorkerBook(application, corpCode, application.getUserCode());
				// Bits 1, 2 and 3 of stateD back the all, team and private rows, which map to
				// codes 42, 87 and 12.
				allFlag = (book.stateD >> 1) & 1;
				teamCheckFlag = (book.stateD >> 2) & 1;
				privateFlag = (book.stateD >> 3) & 1;
				pendingOps = new ArrayList<Short>();

				if (allState == 1 && allFlag == 0) {
					// 开启
					pendingOps.add((short) 42);
					pendingOps.add((short) 1);
				}
				if (allState == 2 && allFlag == 1) {
					// 关闭
					pendingOps.add((short) 42);
					pendingOps.add((short) 0);
				}
				if (teamState == 1 && teamCheckFlag == 0) {
					// 开启
					pendingOps.add((short) 87);
					pendingOps.add((short) 1);
				}
				if (teamState == 2 && teamCheckFlag == 1) {
					// 关闭
					pendingOps.add((short) 87);
					pendingOps.add((short) 0);
				}
				if (privateState == 1 && privateFlag == 0) {
					// 开启
					pendingOps.add((short) 12);
					pendingOps.add((short) 1);
				}
				if (privateState == 2 && privateFlag == 1) {
					// 关闭
					pendingOps.add((short) 12);
					pendingOps.add((short) 0);
				}

				// Same pairing as above, with up to three pairs, one per row.
				opCodes = new short[pendingOps.size() / 2];
				opValues = new short[pendingOps.size() / 2];
				for (int i = 0, j = 0; i < pendingOps.size(); i += 2, j++) {
					opCodes[j] = pendingOps.get(i);
					opValues[j] = pendingOps.get(i + 1);
				}
				startNetaOperation(1, putCardOp);
			}
			break;
		}
		case R.id.daka_all_rlyt: {
			// Tapping a row flips 2 to 1 or 1 to 2 and swaps the image; nothing is sent until
			// app_iv_search is pressed.
			if (allState == 2) {
				allCheckBox.setImageResource(R.drawable.wc_cb_on);
				allState = 1;
			} else if (allState == 1) {
				allCheckBox.setImageResource(R.drawable.btn_check_off_selected);
				allState = 2;
			}
			break;
		}
		case R.id.daka_team_rlyt: {
			if (teamState == 2) {
				teamCheckBox.setImageResource(R.drawable.wc_cb_on);
				teamState = 1;
			} else if (teamState == 1) {
				teamCheckBox.setImageResource(R.drawable.btn_check_off_selected);
				teamState = 2;
			}
			break;
		}
		case R.id.daka_private_rlyt: {
			if (privateState == 2) {
				privateCheckBox.setImageResource(R.drawable.wc_cb_on);
				privateState = 1;
			} else if (privateState == 1) {
				privateCheckBox.setImageResource(R.drawable.btn_check_off_selected);
				privateState = 2;
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.work_setpush_group);

		// Without an lEmployee extra the request targets the current user.
		employeeCode = getIntent().getLongExtra("lEmployee", application.getUserCode());

		groupCode = getIntent().getLongExtra("lGroup", 0);
		// Must be present, since every later branch calls flag.equals.
		flag = getIntent().getStringExtra("FLAG");

		((TextView) findViewById(R.id.app_tv_barname)).setText("设置打卡信息");

		titleView = (TextView) findViewById(R.id.title);

		deptView = (TextView) findViewById(R.id.deptTv);
		privateView = (TextView) findViewById(R.id.privateTv);
		teamView = (TextView) findViewById(R.id.teamTv);

		allCheckBox = (ImageView) findViewById(R.id.daka_all_cb);
		teamCheckBox = (ImageView) findViewById(R.id.daka_team_cb);
		privateCheckBox = (ImageView) findViewById(R.id.daka_private_cb);

		allRow = (LinearLayout) findViewById(R.id.daka_all_rlyt);
		teamRow = (LinearLayout) findViewById(R.id.daka_team_rlyt);
		privateRow = (LinearLayout) findViewById(R.id.daka_private_rlyt);

		allRow.setOnClickListener(this);
		teamRow.setOnClickListener(this);
		privateRow.setOnClickListener(this);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);

		privateView.setText("关注群");

		long corpCode = BitFields.clearLow(groupCode);
		Summary book = WorkChatDb.queryWorkerBook(application, corpCode, application.getUserCode());
		// For worker focus the private row shows only when stateC is above 0; the clock-in screen
		// always hides it.
		if (flag.equals("WorkerDetailActivity")) {
			titleView.setText(R.string.yuqun_admin_data_focus);
			if (book.stateC > 0) {
				privateRow.setVisibility(View.VISIBLE);
			} else {
				privateRow.setVisibility(View.GONE);
			}

		} else if (flag.equals("FaceworkNChatDetailActivity")) {
			titleView.setText(R.string.yuqun_admin_daka_info);
			privateRow.setVisibility(View.GONE);

		}

		ClockRecord entitycode = WorkChatDb.queryWataEntityByGroup(this, corpCode, groupCode);
		// Row labels follow the group record: wataCode 1 with deptCode 1, wataCode 1 with another
		// deptCode, and any other record each get their own pair.
		if (entitycode.wataCode == 1 && entitycode.deptCode == 1) {
			deptView.setText("部门主群");
			teamView.setText("分部门群");

		} else if (entitycode.wataCode == 1 && entitycode.deptCode != 1) {
			deptView.setText("公司主群");
			teamView.setText("分部门群");

		} else {
			deptView.setText("公司主群");
			teamView.setText("部门主群");

		}
		// Initial states come from the parsed stateD: flag1 to flag3 for worker focus, and flag4,
		// flag5 plus flag3 for clock-in.
		StatusFlags statusFlags = StatusFlags.parseFlags(book.stateD);
		if (flag.equals("WorkerDetailActivity")) {
			if (statusFlags.flag1 > 0) {
				allState = 1;
				allCheckBox.setImageResource(R.drawable.wc_cb_on);
			} else {
				allState = 2;
				allCheckBox.setImageResource(R.drawable.btn_check_off_selected);
			}
			if (statusFlags.flag2 > 0) {
				teamState = 1;
				teamCheckBox.setImageResource(R.drawable.wc_cb_on);
			} else {
				teamState = 2;
				teamCheckBox.setImageResource(R.drawable.btn_check_off_selected);
			}
			if (statusFlags.flag3 > 0) {
				privateState = 1;
				privateCheckBox.setImageResource(R.drawable.wc_cb_on);
			} else {
				privateState = 2;
				privateCheckBox.setImageResource(R.drawable.btn_check_off_selected);
			}
		} else if (flag.equals("FaceworkNChatDetailActivity")) {
			if (statusFlags.flag4 > 0) {
				allState = 1;
				allCheckBox.setImageResource(R.drawable.wc_cb_on);
			} else {
				allState = 2;
				allCheckBox.setImageResource(R.drawable.btn_check_off_selected);
			}
			if (statusFlags.flag5 > 0) {
				teamState = 1;
				teamCheckBox.setImageResource(R.drawable.wc_cb_on);
			} else {
				teamState = 2;
				teamCheckBox.setImageResource(R.drawable.btn_check_off_selected);
			}
			// The clock-in screen still sets privateState from flag3, but its row is hidden and
			// that state is never sent for this FLAG.
			if (statusFlags.flag3 > 0) {
				privateState = 1;
				privateCheckBox.setImageResource(R.drawable.wc_cb_on);
			} else {
				privateState = 2;
				privateCheckBox.setImageResource(R.drawable.btn_check_off_selected);
			}
		}
	}

}
