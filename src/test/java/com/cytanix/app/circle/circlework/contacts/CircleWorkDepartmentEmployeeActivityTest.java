package com.cytanix.app.circle.circlework.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.Department;
import com.cytanix.app.circle.circlework.model.DepartmentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The address book: a department's members and sub-departments. */
@RunWith(RobolectricTestRunner.class)
public class CircleWorkDepartmentEmployeeActivityTest {

	@Test
	public void membersAndSubDepartmentsAreListedAndSubDepartmentsOpen() {
		Department sales = new Department();
		sales.entityCode = 5L;
		sales.departmentCode = 30L;
		sales.name = "销售部";
		Activity book = Robolectric.buildActivity(Activity.class).setup().get();
		CircleWorkDepartmentEmployeeActivity.start(book, sales);
		CircleWorkDepartmentEmployeeActivity screen = Robolectric
				.buildActivity(CircleWorkDepartmentEmployeeActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// nothing in the department yet
		new DepartmentEmployeesCallback(screen).callbackProcess(0, new CytanixMap());
		assertEquals(View.VISIBLE, screen.emptyView.getVisibility());

		ArrayList rows = new ArrayList();
		CytanixMap member = new CytanixMap();
		member.put(661, 9L);
		rows.add(member);
		CytanixMap east = new CytanixMap();
		east.put(2577, 31L);
		east.put(256, "华东组");
		rows.add(east);
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		new DepartmentEmployeesCallback(screen).callbackProcess(0, reply);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, screen.emptyView.getVisibility());

		// a member row opens nothing; a department row opens its own list
		list.performItemClick(null, 0, 0);
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		list.performItemClick(null, 1, 1);
		Intent child = shadowOf(screen).getNextStartedActivity();
		DepartmentInfo info = (DepartmentInfo) child.getSerializableExtra("key_department");
		assertEquals("华东组", info.name);
		assertEquals(31, info.departmentId);
		assertEquals(5L, info.entityCode);
	}
}
