package com.cytanix.app.nfacework.dropdown.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.nfacework.visit.WataActivity;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.provider.tables.WorkChats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The work group's department and team lists (WataActivity) its follow setting and visit menu open, and the colleague list of a follow (WorkerBookActivity, action "focus"). */
@RunWith(RobolectricTestRunner.class)
public class BineFragmentTest {

	/** In a group whose entity is neither level 1 nor above 800 no follow code fits: picking a colleague is refused for want of permission. */
	@Test
	public void aFollowWithoutACodeIsRefused() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		long group = 0x126L << 19;
		ContentValues wata = new ContentValues();
		wata.put("entityCode", BitFields.clearLow(group));
		wata.put("_group", group);
		wata.put("deptCode", 2);
		wata.put("wataCode", 5);
		app.getContentResolver().insert(WorkChats.WataEntity.CONTENT_URI, wata);
		ContentValues worker = new ContentValues();
		worker.put("entityCode", BitFields.clearLow(group));
		worker.put("menberCode", 2002L);
		worker.put("deptCode", 2);
		worker.put("wataCode", 5);
		worker.put("menberName", "员工2002");
		app.getContentResolver().insert(WorkChats.WorkerBookN.CONTENT_URI, worker);
		// as SetFocusActivity.selectAll opens it
		VisitRecord param = new VisitRecord();
		param.id = group;
		param.title = "focus";
		param.groupId = 2;
		param.memberId = 5;
		param.ids = new long[0];
		WorkerBookActivity screen = Robolectric.buildActivity(WorkerBookActivity.class,
				new Intent(app, WorkerBookActivity.class).putExtra("WataParam", param)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listView);
		PersonChatActivityTest.await(() -> list.getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
		PersonChatActivityTest.await(() -> screen.isFinishing());
		assertEquals("抱歉权限不足，不能关注", ShadowToast.getTextOfLatestToast());
	}

	/** The department list the follow setting opens first (WataActivity): a finger drags it on while a search reloads it. */
	@Test
	public void theDepartmentListScrollsWhileASearchReloadsIt() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		long group = 0x128L << 19;
		for (int dept = 1; dept <= 30; dept++) {
			ContentValues wata = new ContentValues();
			wata.put("entityCode", BitFields.clearLow(group));
			wata.put("_group", group);
			wata.put("wataClass", 1);
			wata.put("deptCode", dept);
			wata.put("employeeNum", 3);
			wata.put("wataName", "部门" + dept);
			app.getContentResolver().insert(WorkChats.WataEntity.CONTENT_URI, wata);
		}
		// as SetFocusActivity.selectAll opens it for a user of level 1 in department 1
		VisitRecord param = new VisitRecord();
		param.id = group;
		param.title = "focus";
		param.groupId = 1;
		param.memberId = 1;
		param.remark = "关注";
		WataActivity screen = Robolectric.buildActivity(WataActivity.class,
				new Intent(app, WataActivity.class).putExtra("WataParam", param)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_main);
		PersonChatActivityTest.await(() -> list.getCount() == 30);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		((EditText) screen.findViewById(R.id.et_search)).setText("部门30");
		// the reload has run once its helper sets its next turn, a second on
		for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() < SystemClock.uptimeMillis() + 900; i++) {
			Thread.sleep(10);
		}
		float[] ys = {150, 140, 80, 20};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
		for (int i = 0; i < actions.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, ys[i], 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getCount());
	}

	/** The visit the work chat menu opens on the user's department (WataFragment): a searched team already visited opens its own chat. */
	@Test
	public void aSearchedTeamOpensItsOwnChat() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		long group = 0x129L << 19;
		ContentValues self = new ContentValues();
		self.put("entityCode", BitFields.clearLow(group));
		self.put("menberCode", 2001L);
		self.put("deptCode", 5);
		self.put("wataCode", 9);
		self.put("area", 6);	// teams 2 and 4
		app.getContentResolver().insert(WorkChats.WorkerBookN.CONTENT_URI, self);
		for (int team = 2; team <= 4; team += 2) {
			ContentValues wata = new ContentValues();
			wata.put("entityCode", BitFields.clearLow(group));
			wata.put("_group", group + team);
			wata.put("wataClass", 2);
			wata.put("deptCode", 5);
			wata.put("wataCode", team);
			wata.put("employeeNum", 3);
			wata.put("wataName", team + "组");
			app.getContentResolver().insert(WorkChats.WataEntity.CONTENT_URI, wata);
			ContentValues visited = new ContentValues();
			visited.put("lCode", group + team);
			visited.put("sAttrib", 15 << 7);
			visited.put("deleteFlag", 1);
			visited.put("strName", team + "组");
			visited.put("iToken", 1);
			visited.put("lCreateCode", 2001L);
			app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, visited);
		}
		// as FaceNChatMenu's visit row opens it
		VisitRecord param = new VisitRecord();
		param.id = group;
		param.title = "visit";
		param.groupId = 5;
		param.memberId = 9;
		param.bits = VisitRecord.toBitPositions(6);
		param.remark = "下访";
		WataActivity screen = Robolectric.buildActivity(WataActivity.class, new Intent(app, WataActivity.class)
				.putExtra("position", 1).putExtra("WataParam", param)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_main);
		PersonChatActivityTest.await(() -> list.getCount() == 2);
		((EditText) screen.findViewById(R.id.et_search)).setText("4组");
		PersonChatActivityTest.await(() -> list.getCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(group + 4, ((ChatParams) chat.getSerializableExtra("ChatParams")).lGroup);
	}
}
