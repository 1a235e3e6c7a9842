/*
 * Lists the users who took a task post and, when the post belongs to the current user, offers a
 * menu to grant awards or view locations. start() packs the board, post, award flag, subject,
 * ownership, status, title and room into extras; onCreate reads them, builds the title bar, then
 * the list. The list's adapter and item listener are set before loadTasks queries rows through
 * TaskAskerLoadCallback. contentCache is recreated on each load, and lessonManager is updated from
 * request code 44 results.
 */
package com.cytanix.app.circle.circlework.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.chat.trace.TraceLocationActivity;
import com.cytanix.app.widgets.popup.IconPopupMenu;
import com.cytanix.app.widgets.popup.OnMenuSelectListener;

import java.util.ArrayList;

/**
 *  任务领取者列表
 */
public class TaskAskerActivity extends TaskBaseActivity implements OnMenuSelectListener {

	private ListView taskListView;
	TaskAskerAdapter taskAdapter;
	
	private long entityCode;	// 板块code
	private long linkCode;		// 任务贴code
	private boolean awardEnabled;
	private long subjectCode;
	private boolean isMine;	// 是否是自己的任务
	private int status;		// 任务贴状态
	private String subjectText;
	private long roomCode;
	
	private IconPopupMenu moreMenu;

	/**
	 * Replaced by a fresh instance in loadTasks, so any earlier entries are dropped on each load.
	 */
	LongSparseArray contentCache;
	/**
	 * onActivityResult uses it for request code 44 results, so it must be non-null by the time
	 * such a result arrives.
	 */
	TaskLessonManager lessonManager;
	
	ArrayList items;
	
	public static void start(Context context, long entityCode, long linkCode, boolean awardEnabled, long subjectCode, boolean isMine, int status, String title, long roomCode) {
		Intent intent = new Intent(context, TaskAskerActivity.class);
		intent.putExtra("entity", entityCode);
		intent.putExtra("link", linkCode);
		intent.putExtra("award", awardEnabled);
		intent.putExtra("subject", subjectCode);
		intent.putExtra("isMine", isMine);
		intent.putExtra("status", status);
		intent.putExtra("subjectstr", title);
		intent.putExtra("room", roomCode);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_asker);
		
		entityCode = getIntent().getLongExtra("entity", 0L);
		linkCode = getIntent().getLongExtra("link", 0L);
		awardEnabled = getIntent().getBooleanExtra("award", false);
		subjectCode = getIntent().getLongExtra("subject", 0L);
		isMine = getIntent().getBooleanExtra("isMine", false);
		status = getIntent().getIntExtra("status", 0);
		subjectText = getIntent().getStringExtra("subjectstr");
		roomCode = getIntent().getLongExtra("room", 0L);
		
		initTitleBar();
		initList();
	}

	
	/** 加载任务列表 */
	private void loadTasks(long tableCode, long tagCode) {
		contentCache = new LongSparseArray();
		
		// initList passes entityCode and linkCode as tableCode and tagCode; rows arrive through
		// TaskAskerLoadCallback.
		queryList(3, tableCode, 256, 0L, tagCode, 0, 0, new TaskAskerLoadCallback(this));
	}
	
		
	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleText.setText("任务领取者");

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		// The menu and the right icon's click listener are set up only for the owner, so the
		// onClick branch that uses moreMenu can be reached only when moreMenu was built.
		if (isMine) {
			ImageView rightImage = (ImageView) findViewById(R.id.app_common_bar_right_iv);
			rightImage.setImageResource(R.drawable.ic_titlebar_more);
			rightImage.setVisibility(View.VISIBLE);
			rightImage.setOnClickListener(this);
			
			buildMoreMenu();
		}
	}
	
	
	private void initList() {
		taskListView = (ListView) findViewById(R.id.task_asker_lv);
		// The adapter is given the award flag and the board, post and subject codes.
		taskAdapter = new TaskAskerAdapter(this, taskListView, awardEnabled, entityCode, linkCode, subjectCode);
		taskListView.setAdapter(taskAdapter);
		taskAdapter.setOnItemListener(new TaskAskerItemListener(this));
		
		loadTasks(entityCode, linkCode);
	}

	
	/**
	 *  构建右上角菜单
	 */
	public void buildMoreMenu() {
		// subjectText comes from the "subjectstr" extra and must not be null here. Subjects
		// containing 舆情 get only the location item, and onMenuSelected shifts the index to account
		// for it.
		if (subjectText.contains("舆情")) {
			moreMenu = new IconPopupMenu(this, new int[]{R.drawable.ic_titlebar_location}, new String[]{"查看位置"}, this);
		} else {
			moreMenu = new IconPopupMenu(this, new int[]{R.drawable.ic_titlebar_award, R.drawable.ic_titlebar_location}, new String[]{"发放奖励", "查看位置"}, this);
		}
	}
	
	
	@Override
	public void onMenuSelected(int select) {
		// 该主题的菜单没有“发放奖励”项，序号后移一位
		if (subjectText.contains("舆情")) {
			select += 1;
		}
		// For example, with a 舆情 subject the only item is at index 0, which becomes 1 here and
		// opens the location screen.
		switch (select) {
		case 0:
			// Starts award selection for a result with request code 4120; onActivityResult here
			// acts only on code 44.
			TaskAwardSelectActivity.start(this, entityCode, linkCode, 4120, subjectText);
			break;
		case 1:
			Intent intent = new Intent(this, TraceLocationActivity.class);
			intent.putExtra("EntityCode", entityCode);
			intent.putExtra("TaskCode", linkCode);
			intent.putExtra("room", roomCode);
			startActivity(intent);
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only an OK result that has data updates the current lesson; a missing "lessoncode" extra
		// gives 0.
		if (requestCode == 44 && resultCode == RESULT_OK && data != null) {
			long artCode = data.getLongExtra("lessoncode", 0L);
			lessonManager.updateLesson(artCode, lessonManager.getCurrentLesson());
		}
	}

	
	@Override
	public void onClick(View v) {
		// Unlike the other activities here, super.onClick runs before the switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			// The check keeps a second tap from showing the menu again while it is already open.
			if (!moreMenu.isShowing()) {
				moreMenu.show(v);
			}
			break;
		}
	}

}
