package com.cytanix.app.nfacework.dropdown.look;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.visit.FragmentSwitchListener;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Snapshot;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.utils.TimeFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SeekNMessageFragment extends CytanixFragment {

	private TextView departmentView, queryTypeView;
	private ImageView onImage, offImage;
	private FragmentSwitchListener host;
	/**
	 * refreshDepartment branches on this value, reading a member's name for 101 and the group's
	 * stored entry for 102; onCreateView starts it at 102.
	 */
	private int   requestCode		= 0;
	long		  groupId;
	long		  startTime;
	long		  endTime;
	/**
	 * Target member as a decimal string; empty or "0" means no single member, and netaOperation
	 * parses it with Long.valueOf.
	 */
	private String memberCode		= "0";
	/**
	 * 0 while the on option is chosen and 1 for off; sent as flagB.
	 */
	private byte   clockFlag		= 0;
	private int[]  selectedFishTypes;
	/**
	 * Reused buffer handed to DateTimeDialog: month-day, hour, minute, then the dialog title.
	 */
	private String[] timeParts = new String[4];
	TextView startTimeView, stopTimeView;
	/**
	 * startPos and endPos hold the chosen entry's two codes, go out as countA and countB, and are
	 * reset to 0 when a single member is chosen.
	 */
	private int startPos;
	private int endPos;
	
	@Override
	protected final Object netaOperation(Object param) {
		
		int end = 0;
		int start = 0;
		
		String t = "指令sysTime=" + TimeFormat.format(System.currentTimeMillis());
		String min = "endTime=" + TimeFormat.format(endTime) + " startTime=" + TimeFormat.format(startTime);
		// Milliseconds are truncated to whole seconds in an int, e.g. 90,500 ms becomes 90.
		end = (int) (endTime / 1000);
		start = (int) (startTime / 1000);
		
		WorkChatSync sync = new WorkChatSync(activity.application);
		Snapshot data = new Snapshot();
		data.versionA = start;
		// Start and end times are built with :00 seconds, so adding 60 seconds covers the whole
		// selected end minute.
		data.versionB = end + 60;
		// The member code is carried in timeStart and the group id in timeEnd.
		data.timeStart = Long.valueOf(memberCode);
		data.timeEnd = groupId;
		data.countA = startPos;
		data.countB = endPos;
		data.flagB = clockFlag;
		data.values = selectedFishTypes;
		return sync.sendPunchRecord(data);
	}
	
	@Override
	protected final void netaOperationRet(int what, Object original, Object result) {
		if (result == null) return;
		// The result's hashCode is read as the status; 0 is success.
		int status = result.hashCode();
		if (status == 0) {
			// Success closes the whole host activity rather than popping only this fragment.
			activity.finish();
		} else {
			StatusMessages.getStatusText(activity, status, 0);
		}
		
	}
	
	@Override
	public void onActivityResult(int id, int resultCode, Intent data) {
		super.onActivityResult(id, resultCode, data);
		if (data != null) {
			// 101 carries a member code under "menberCode"; the request id is stored first because
			// refreshDepartment branches on it when it rebuilds the label.
			if (resultCode == 101) {
				this.requestCode = id;
				memberCode = data.getExtras().getString("menberCode");
				refreshDepartment();
			} else if (resultCode == 102){
				this.requestCode = id;
				// 102 carries a VisitRecord whose groupId and memberId become startPos and endPos.
				// The member code is cleared, and the label comes from queryWataName instead of
				// refreshDepartment.
				VisitRecord workerWataVisitRecord = (VisitRecord) data.getSerializableExtra("WataParam");
				startPos = (int) workerWataVisitRecord.groupId;
				endPos = (int) workerWataVisitRecord.memberId;
				memberCode = "0";
				long g = startPos;
				long m = endPos;
				long key = BitFields.clearLow(groupId);
				String label = WorkChatDb.queryWataName((Context) activity, key, g, m);
				departmentView.setText(label);
			} else if (resultCode == 50) {
				// 50 is the result code QueryFishTypeActivity sets along with its checked type
				// codes.
				selectedFishTypes = data.getExtras().getIntArray("selectFishArray");
				showFishTypes();
				
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement FragmentSwitchListener, or this cast throws
		// ClassCastException on attach.
		host = (FragmentSwitchListener) activity;
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
		case R.id.app_iv_back:
			host.goBack();
			break;
		case R.id.rly_start_time:
			
			// The labels follow the formatTime layout of month-day, two spaces, then hour:minute,
			// so 03-05  08:07 splits into 03-05, 08 and 07; a label in any other shape shifts
			// these substrings.
			timeParts[0] = startTimeView.getText().toString().substring(0, 5);
			timeParts[1] = startTimeView.getText().toString().substring(7, 9);
			timeParts[2] = startTimeView.getText().toString().substring(10, 12);
			timeParts[3] = "开始时间";
			
			DateTimeDialog dDialog = new DateTimeDialog(this.getActivity(), R.style.dialog, timeParts);
			dDialog.setCallback(new StartTimeListener(SeekNMessageFragment.this));
			dDialog.show();
			break;
		case R.id.rly_stop_time:
			timeParts[0] = stopTimeView.getText().toString().substring(0, 5);
			timeParts[1] = stopTimeView.getText().toString().substring(7, 9);
			timeParts[2] = stopTimeView.getText().toString().substring(10, 12);
			timeParts[3] = "结束时间";
			
			DateTimeDialog rDialog = new DateTimeDialog(this.getActivity(), R.style.dialog, timeParts);
			rDialog.setCallback(new EndTimeListener(SeekNMessageFragment.this));
			rDialog.show();
			break;
		case R.id.rly_department_type:
			SeekStaffDialog dialog = new SeekStaffDialog(activity);
			dialog.setCallback(new StaffQueryHandler(SeekNMessageFragment.this, dialog));
			dialog.show();
			break;
		case R.id.rly_query_type:
			Intent qIntent = new Intent(activity, QueryFishTypeActivity.class);
			// Request code 50 matches the result code QueryFishTypeActivity sets.
			startActivityForResult(qIntent, 50);
			break;
		case R.id.rly_on:
			onImage.setImageResource(R.drawable.btn_shezhi_sex_press);
			offImage.setImageResource(R.drawable.btn_shezhi_sex_normal);
			// The two images act as a radio pair: the pressed one marks the chosen flag.
			clockFlag = 0;
			break;
		case R.id.rly_off:
			offImage.setImageResource(R.drawable.btn_shezhi_sex_press);
			onImage.setImageResource(R.drawable.btn_shezhi_sex_normal);
			clockFlag = 1;
			break;
		case R.id.bt_query:
			// Sends the query built from the current fields; the outcome arrives in
			// netaOperationRet.
			startNetaOperation(1, null);
			break;
		}
	}
	
	private void refreshDepartment() {
		long memberId = 0;
		// A missing or zero member code falls back to the application's account code, and that
		// code is written back into memberCode.
		if (memberCode == null || memberCode.equals("") || memberCode.equals("0")) {
			memberCode = String.valueOf(activity.application.getAccountCode());
			memberId = activity.application.getAccountCode();
		} else {
			memberId = Long.parseLong(memberCode);
		}
		Summary summary = null;
		String queryObj = "";
		long key = BitFields.clearLow(groupId);
		
		// For 101 the label is the member's worker-book label, falling back to the raw id, and
		// both codes are cleared; for 102 the codes and label come from the group's stored entry
		// and the member code is reset to "0".
		if (requestCode == 101) {

			summary = WorkChatDb.queryWorkerBook(activity.application, key, memberId);
			if (summary != null) {
				queryObj = summary.label;
			} else {
				queryObj = String.valueOf(memberId);
			}
			startPos = 0;
			endPos = 0;
		} else if (requestCode == 102) {
			
			ClockRecord params = WorkChatDb.queryWataEntityByGroup(activity, key, groupId);;
			startPos = params.deptCode;
			endPos = params.wataCode;
			queryObj = params.wataName;
			memberCode = "0";

		}
		departmentView.setText(queryObj);
	}
	
	private void showFishTypes() {
		// With nothing picked yet, type 34 is the default selection.
		if (selectedFishTypes == null) selectedFishTypes = new int[]{34};
		StringBuffer sb = new StringBuffer();
		// A first entry of 243 always shows the names of codes 0 to 2 followed by an ellipsis,
		// whatever follows it.
		if (selectedFishTypes[0] == 243) {
			queryTypeView.setText(sb.append(FishWorkUtil.getFishActionName(0) + "," + FishWorkUtil.getFishActionName(1) + "," + FishWorkUtil.getFishActionName(2) + "...").toString());
		} else {
			for (int i = 0, length = selectedFishTypes.length; i < length; i++) {
				// 241 and 242 expand into fixed groups of three names; 242's group is written only
				// when nothing came before it.
				if (selectedFishTypes[i] == 241) {
					sb.append(FishWorkUtil.getFishActionName(34) + "," + FishWorkUtil.getFishActionName(37) + "," + FishWorkUtil.getFishActionName(39) + "...");
				} else if (selectedFishTypes[i] == 242) {
					if (sb.length() == 0) sb.append(FishWorkUtil.getFishActionName(35) + "," + FishWorkUtil.getFishActionName(36) + "," + FishWorkUtil.getFishActionName(38));
				} else {
					sb.append(FishWorkUtil.getFishActionName(selectedFishTypes[i]));
					// Ordinary codes are joined with commas and cut off after the third with an
					// ellipsis, e.g. {5,6,7,8} shows names 5, 6 and 7 then ..., while {5,6} shows
					// just the two names.
					if (i != length - 1) {
						if (i == 2) {
							sb.append("...");
							break;
						} else {
							sb.append(",");
						}
					}
				}
			}
			queryTypeView.setText(sb.toString());
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	static long toTimeMillis(int year, int month, int day, int hour, int minute){
		// The month here is 1-based, the seconds are fixed at 00 and parsing uses the default time
		// zone; unpadded fields such as month 3 or minute 5 still parse.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":00");
		} catch (ParseException e) {
			String msg = "Exception:" + e;
		}
		return date.getTime();
	}
	
	static String formatTime(int month, int day, int hour, int minute){
		String mon, dayy, hou, minu;
		// Each field is zero-padded to two digits, so month 3, day 5, hour 8 and minute 7 give
		// 03-05  08:07, with two spaces, which the substring offsets in onClick rely on.
		if (month < 10) {
			mon = "0" + month;
		} else {
			mon = "" + month;
		}
		if (day < 10) {
			dayy = "0" + day;
		} else {
			dayy = "" + day;
		}
		if (hour < 10) {
			hou = "0" + hour;
		} else {
			hou = "" + hour;
		}
		if (minute < 10) {
			minu = "0" + minute;
		} else {
			minu = "" + minute;
		}
		return new StringBuilder().append(mon).append("-").
				append(dayy).append("  ").append(hou).append(":").append(minu).toString();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.seek_message_record, container, false);
		TextView title = (TextView) ll.findViewById(R.id.app_tv_barname);
		ll.findViewById(R.id.app_iv_back).setOnClickListener(this);
		title.setText("查询");
		startTimeView = (TextView) ll.findViewById(R.id.tv_start_time);
		stopTimeView = (TextView) ll.findViewById(R.id.tv_stop_time);
		departmentView = (TextView) ll.findViewById(R.id.tv_department_type);
		queryTypeView  = (TextView) ll.findViewById(R.id.tv_query_type);
		ll.findViewById(R.id.bt_query).setOnClickListener(this);
		ll.findViewById(R.id.rly_start_time).setOnClickListener(this);
		ll.findViewById(R.id.rly_stop_time).setOnClickListener(this);
		ll.findViewById(R.id.rly_department_type).setOnClickListener(this);
		ll.findViewById(R.id.rly_query_type).setOnClickListener(this);
		ll.findViewById(R.id.rly_on).setOnClickListener(this);
		ll.findViewById(R.id.rly_off).setOnClickListener(this);
		onImage = (ImageView) ll.findViewById(R.id.iv_on);
		offImage= (ImageView) ll.findViewById(R.id.iv_off);
		// groupId must be set before refreshDepartment, which derives its lookup key from it.
		groupId = activity.getIntent().getLongExtra("lGroup", 0);
		// 102 makes the first refreshDepartment call label the group's stored entry and take its
		// codes.
		requestCode = 102;
		refreshDepartment();
		showFishTypes();
		
		// Default range: from 6:00 today (or yesterday before 7:00) until now
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, hence the +1 wherever the month is shown or parsed.
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		// At 06:59 the hour is still 6, so the start becomes yesterday 06:00; from 07:00 on it is
		// today 06:00.
		if (hour <= 6) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			startTimeView.setText(formatTime(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 6, 0));
			startTime = toTimeMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 6, 0);
		} else {
			startTimeView.setText(formatTime(month + 1, day, 6, 0));
			startTime = toTimeMillis(year, month + 1, day, 6, 0);
		}
		// The end is always the current minute today, with seconds dropped.
		stopTimeView.setText(formatTime(month + 1, day, hour, min));
		endTime = toTimeMillis(year, month + 1, day, hour, min);
		
		return ll;
	}

}
