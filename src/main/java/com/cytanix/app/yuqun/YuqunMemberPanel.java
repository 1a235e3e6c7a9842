/*
 * Abstract panel that holds one group's member list and drives the member grid and the role
 * summary rows built from it. Member data flows from MemberLoader through execute, which posts
 * ApplyMembersTask to the RunControlHelper handler. That task fills members and calls the
 * subclass's refreshViews. updateMemberGrid creates the grid and YuqunIconAdapter on first use,
 * and onClick sends taps on the summary rows to detail activities.
 */
package com.cytanix.app.yuqun;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuqun.detail.YuqunInviteSetActivity;
import com.cytanix.app.yuqun.detail.YuqunMgrActivity;
import com.cytanix.app.yuqun.detail.YuqunStudentActivity;
import com.cytanix.app.yuyou.EditClearActivity;
import com.cytanix.app.yuyou.data.MemberEntry;
import com.cytanix.app.yuyou.data.MemberLoader;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.callback.SelectCallback;

import java.util.ArrayList;

public abstract class YuqunMemberPanel implements View.OnClickListener, SelectCallback, ControlAction {

	protected YuqunBaseActivity activity;
    
    private View rootView;
    
    private long groupCode;
    private RunControlHelper messageLoop;
    
    private TextView myNameView;
    
    private TextView adminView;

    private TextView teacherView;

    private TextView studentView;

    GridView gridView;
    /**
     * Set on the first expand of the grid section, so ShowGridTask and the loading indicator run
     * only once; later expands show the grid directly.
     */
    private boolean iconLoading;
    TextView onlineCountView;
    ImageView checkIcon;
	
	private MemberLoader groupData;
	/**
	 * ApplyMembersTask replaces the contents of this list, and the adapter holds it by reference,
	 * so changes appear after the adapter rebuilds.
	 */
	ArrayList<MemberEntry> members;
	private YuqunIconAdapter memberAdapter;
	
	private String myName;
	
	public YuqunMemberPanel(YuqunBaseActivity activity, View rootView, long groupCode) {
		this.activity = activity;
		this.rootView = rootView;
		this.groupCode = groupCode;
		
		this.messageLoop = new RunControlHelper(activity.application, this);
		this.members = new ArrayList<MemberEntry>();
		this.groupData = new MemberLoader(activity.application, messageLoop, groupCode);
	}
	
	protected abstract void refreshViews();
	
	/**
	 * 显示我自己在群里的名片
	 */
	public final void updateMyName(boolean needShowDetailIcon) {
		if (myNameView == null) {
			myNameView = (TextView) rootView.findViewById(R.id.tv_myname);
		}
		
		int size = members.size();
		for (int i = 0; i < size; i++) {
			MemberEntry entry = members.get(i);
			// Matches on the account code; when no entry matches, myName keeps its previous value,
			// which is null before any match.
			if (entry.productCode == activity.application.getAccountCode()) {
				myName = entry.productName;
				break;
			}
		}
		
		ExpressionSpanHelper.setExpressionText(myNameView, myName, 
				0.8f, activity.getResources().getDimension(R.dimen.yufang_detail_text_size), true);
		
		Object obj = myNameView.getTag();
		// The Boolean.TRUE tag records that the detail icon and click listener are set up, so this
		// block runs only on the first call.
		if (obj == null || !(obj instanceof Boolean) || !(Boolean) obj) {
			myNameView.setTag(Boolean.TRUE);
			
			View myNameLayout = rootView.findViewById(R.id.rlyt_myname);
			View imgView = rootView.findViewById(R.id.iv_myname_detail);
			imgView.setVisibility(View.VISIBLE);
			myNameLayout.setEnabled(true);
			myNameLayout.setOnClickListener(this);
		}
		
	}
	
	/**
	 * 显示群成员
	 */
	@SuppressWarnings("deprecation")
	public final void updateMemberGrid(boolean showAddButton, boolean fullList, int roleFilter) {
		// This block runs once, which fixes roleFilter and the column count at that point; later
		// calls only pass new members and flags.
		if (gridView == null) {
			WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			
			// Width in dp, truncated: 1080 px at density 3 gives (1080 - 0.5) / 3 = 359.8, so 359
			// dp and 359 / 70 = 5 columns. A display under 70 dp wide would give 0 columns, which
			// the adapter's modulo cannot handle.
			int deviceWidth = (int) ((outMetrics.widthPixels - 0.5f) / outMetrics.density);
			// 每列占70dp
			final int columnNum = deviceWidth / 70;
			
			gridView = (GridView) rootView.findViewById(R.id.gv_member);
			gridView.setNumColumns(columnNum);
			
			memberAdapter = new YuqunIconAdapter(this, groupData, this, columnNum, roleFilter);
			gridView.setAdapter(memberAdapter);
			
			onlineCountView = (TextView) rootView.findViewById(R.id.tv_iconline);
			checkIcon = (ImageView) rootView.findViewById(R.id.iv_iconcheck);
			
			View iconLayout = rootView.findViewById(R.id.rlyt_yuqun_icon);
			iconLayout.setOnClickListener(this);
		}
		
		memberAdapter.setMembers(members, showAddButton, fullList);
		// setMembers only rebuilds the item list; this call makes the grid redraw from it.
		memberAdapter.notifyDataSetChanged();
	}
	
	public final void release() {
		if (messageLoop != null) {
			messageLoop.stop();
		}
		if (groupData != null) {
			groupData.release();
		}
		if (memberAdapter != null) {
			memberAdapter.release();
		}
		members.clear();
	}

	@Override
	public final void execute() {
		ArrayList<MemberEntry> loadedMembers = groupData.getMembers();
		// The result is applied on the handler, where ApplyMembersTask empties loadedMembers after
		// copying it into members.
		messageLoop.getHandler().post(new ApplyMembersTask(this, loadedMembers));
	}
	
	/**
	 * 显示管理员
	 */
	public final void updateAdminView() {
		if (adminView == null) {
			adminView = (TextView) rootView.findViewById(R.id.tv_admin);
			View adminLayout = rootView.findViewById(R.id.rlyt_yuqun_admin);
			adminLayout.setVisibility(View.VISIBLE);
			adminLayout.setOnClickListener(this);
		}
		
		// Each named role-1 member is appended with a leading space, so admins A and B give " A
		// B". A blank productName falls back to the friend display name, and a member with no name
		// at all is skipped.
		String text = "";
		for (int i = 0; i < members.size(); i++) {
			MemberEntry entry = members.get(i);
			if (entry.role == 1) {
				String displayName = entry.productName;
				if (StringHelper.isBlank(displayName)) {
					displayName = FriendDataHelper.getPlayerDisplayName(activity.application, entry.productCode);
				}
				
				if (!StringHelper.isBlank(displayName)) {
					text += " " + displayName;
				}
			}
		}
		
		if (StringHelper.isBlank(text)) {
			text = "未设置";
		}
		
		ExpressionSpanHelper.setExpressionText(adminView, text, 
				0.8f, activity.getResources().getDimension(R.dimen.yufang_detail_text_size), true);
	}
	
	/**
	 * 显示老师
	 */
	public final void updateTeacherCount() {
		if (teacherView == null) {
			teacherView = (TextView)rootView.findViewById(R.id.tv_teacher);
			View teacherLayout = rootView.findViewById(R.id.rlyt_teacher);
			teacherLayout.setVisibility(View.VISIBLE);
			teacherLayout.setOnClickListener(this);
		}
		
		int count = 0;
		for (int i = 0; i < members.size(); i++) {
			// roleEx 3 is the same value the adapter badges as teacher under roleFilter 1.
			if (members.get(i).roleEx == 3) {
				count ++;
			}
		}
		teacherView.setText(count+"人");
	}

	/**
	 * 显示学生
	 */
	public final void updateStudentCount() {
		if (studentView == null) {
			studentView = (TextView)rootView.findViewById(R.id.tv_stu);
			View studentLayout = rootView.findViewById(R.id.rlyt_stu);
			studentLayout.setVisibility(View.VISIBLE);
			studentLayout.setOnClickListener(this);
		}
		
		int count = 0;
		for (int i = 0; i < members.size(); i++) {
			// roleEx 2 is the value the adapter badges as student.
			if (members.get(i).roleEx == 2) {
				count ++;
			}
		}
		studentView.setText(count+"人");
	}
	
	public final void notifyGridChanged() {
		if (memberAdapter != null) {
			memberAdapter.refreshIfNotEmpty(0);
		}
	}
	
	public final void refreshOnline() {
		if (messageLoop != null) {
			// Restarts the loop that has this panel as its ControlAction; AdapterOnlineListener
			// calls this from the adapter's image loader.
			messageLoop.start();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rlyt_yuqun_icon :
			// A visible grid is collapsed, otherwise the section expands. The first expand shows
			// the loading indicator and posts ShowGridTask; later ones show the views directly.
			if (gridView.isShown()) {
				view.setBackgroundResource(R.drawable.yuyou_shezhi_bt_all);
				onlineCountView.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				checkIcon.setImageResource(R.drawable.yuyou_ic_down);
			} else {
				view.setBackgroundResource(R.drawable.yuyou_shezhi_bt_top);
				if (!iconLoading) {
					iconLoading = true;
					activity.showLoading();
					messageLoop.getHandler().post(new ShowGridTask(this));
				} else {
					gridView.setVisibility(View.VISIBLE);
					checkIcon.setImageResource(R.drawable.yuyou_ic_up);
					onlineCountView.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.rlyt_myname:
			Intent myNameIntent = new Intent(activity, EditClearActivity.class);
			// Flag 802 and the current myName go to EditClearActivity, for editing this member's
			// card in the group.
			myNameIntent.putExtra("flag", 802);
			myNameIntent.putExtra("groupCode", groupCode);
			myNameIntent.putExtra("info", myName);
			activity.startActivity(myNameIntent);
			break;
		case R.id.rlyt_yuqun_admin:
			Intent adminIntent = new Intent(activity, YuqunMgrActivity.class);
			adminIntent.putExtra("groupCode", groupCode);
			activity.startActivity(adminIntent);
			break;
			
		case R.id.rlyt_yuqun_invite:
			Intent inviteSetIntent = new Intent(activity, YuqunInviteSetActivity.class);
			// This screen gets the group code under the key code rather than groupCode.
			inviteSetIntent.putExtra("code", groupCode);
			activity.startActivity(inviteSetIntent);
			break;
		
		case R.id.rlyt_teacher:
			Intent teacherIntent = new Intent(activity, YuqunStudentActivity.class);
			teacherIntent.putExtra("groupCode", groupCode);
			// Flag 3 matches the roleEx counted as teachers; the teacher and student screens both
			// use request code 805.
			teacherIntent.putExtra("flag", 3);
			activity.startActivityForResult(teacherIntent, 805);
			break;
			
		case R.id.rlyt_stu:
			Intent studentIntent = new Intent(activity, YuqunStudentActivity.class);
			studentIntent.putExtra("groupCode", groupCode);
			// Flag 2 matches the roleEx counted as students.
			studentIntent.putExtra("flag", 2);
			activity.startActivityForResult(studentIntent, 805);
			break;

		default :
			break;
		}
	}
}
