package com.cytanix.app.circle.circlehome.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.invite.CircleWorkApplyDetailActivity;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Joining a neighbourhood community, from a community invitation. */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeApplyActivityTest {

	private static CircleHomeApplyActivity open() {
		Intent invitation = new Intent().setClassName("com.cytanix.app", CircleWorkApplyDetailActivity.class.getName())
				.putExtra("owner", 9L).putExtra("company", 77L).putExtra("CycleType", 3);
		CircleWorkApplyDetailActivity detail = Robolectric.buildActivity(CircleWorkApplyDetailActivity.class, invitation).setup().get();
		detail.findViewById(R.id.apply_btn).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(77L, started.getLongExtra("homecode", 0));
		return Robolectric.buildActivity(CircleHomeApplyActivity.class, started).setup().get();
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void anOtherResidentAppliesWithNameAndPhoneOnly() throws Exception {
		final CircleHomeApplyActivity form = open();
		form.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.circlehome_name_et)).setText("王芳");
		((EditText) form.findViewById(R.id.circlehome_phone_et)).setText("1391234");
		form.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("输入的手机位数错误", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.circlehome_phone_et)).setText("13912345678");
		form.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());

		// role "其他人员" needs no house
		form.findViewById(R.id.circlehome_role_llyt).performClick();
		form.buildPicker.setSelectedIndex(3);
		form.findViewById(R.id.circlehome_complete_tv).performClick();
		assertEquals("其他人员", ((TextView) form.findViewById(R.id.circlehome_role_tv)).getText().toString());
		assertEquals(View.GONE, form.findViewById(R.id.circlehome_housename_llyt).getVisibility());

		form.findViewById(R.id.app_common_bar_right_iv).performClick();
		waitFor(() -> form.isFinishing());
		assertTrue(form.isFinishing());
	}

	@Test
	public void theCommunitiesOfTheHomeAreOffered() {
		CircleHomeApplyActivity form = open();
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList rows = new ArrayList();
		for (long code = 1; code <= 2; code++) {
			CytanixMap row = new CytanixMap();
			row.put(15, code);
			row.put(256, "小区" + code);
			rows.add(row);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		new HouseRequestCallback(form, 0).callbackProcess(0, reply);
		assertEquals(View.VISIBLE, form.findViewById(R.id.circlehome_select_ll).getVisibility());
		form.buildPicker.setSelectedIndex(1);
		form.communityIndex = 1;
		form.findViewById(R.id.circlehome_complete_tv).performClick();
		assertEquals("小区2", ((TextView) form.findViewById(R.id.circlehome_housename_tv)).getText().toString());
		assertEquals(2, form.communityCode);

		// a community without houses is reported
		new HouseRequestCallback(form, 1).callbackProcess(0, new CytanixMap());
		assertEquals("无数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aHomeWithoutCommunitiesDoesNotDemandOne() {
		CircleHomeApplyActivity form = open();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) form.findViewById(R.id.circlehome_name_et)).setText("王芳");
		((EditText) form.findViewById(R.id.circlehome_phone_et)).setText("13912345678");
		// the home has no communities: the community and house number rows go
		new HouseRequestCallback(form, 0).callbackProcess(0, new CytanixMap());
		assertEquals(View.GONE, form.findViewById(R.id.circlehome_housename_llyt).getVisibility());
		form.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("请选择家庭角色", ShadowToast.getTextOfLatestToast());
	}

	/** On the default display the phone field, 照片认证 and 选择角色 are scrolled to and take a finger; the pickers and 完成 stand in the box, shown and hidden with it. */
	@Test
	public void phonePhotoAndRoleAreScrolledToAndThePickersGoWithTheirBox() {
		CircleHomeApplyActivity form = open();
		int[] rows = { R.id.circlehome_phone_et, R.id.circlehome_photo_llyt, R.id.circlehome_role_llyt };
		for (int id : rows) {
			assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(form.getWindow(), form.findViewById(id)));
		}
		assertTrue(form.findViewById(R.id.circlehome_phone_et).isFocused());
		ShadowActivity.IntentForResult photos = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(CircleHomeCertificationActivity.class.getName(), photos.intent.getComponent().getClassName());
		View box = form.findViewById(R.id.circlehome_select_ll);
		assertTrue(box.isShown() && form.buildPicker.isShown());
		int[] inBox = { R.id.circlehome_build_pv, R.id.circlehome_unit_pv, R.id.circlehome_room_pv, R.id.circlehome_complete_tv };
		for (int id : inBox) {
			ViewParent p = form.findViewById(id).getParent();
			while (p != null && p != box) {
				p = p.getParent();
			}
			assertTrue(p == box);
		}
		assertTrue(SelectReTransmitActivityTest.fingerOn(form.getWindow(), form.findViewById(R.id.circlehome_complete_tv)));
		assertEquals("租户", ((TextView) form.findViewById(R.id.circlehome_role_tv)).getText().toString());
		assertFalse(box.isShown() || form.buildPicker.isShown());
	}
}
