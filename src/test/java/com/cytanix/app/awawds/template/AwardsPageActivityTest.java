package com.cytanix.app.awawds.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Award templates (nothing in the tree opens the template list: a plain intent with the entity); a tapped
 * template is issued to a winner with fish, and the list counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardsPageActivityTest {

	@Test
	public void aTemplateIsCreatedOnlyWithANameAndAStyle() throws Exception {
		final List<Integer> ins = new ArrayList<Integer>();
		final List<CytanixMap> sent = new ArrayList<CytanixMap>();
		final CytanixMap templates = new CytanixMap();
		ArrayList rows = new ArrayList();
		CytanixMap row = new CytanixMap();
		row.put(48, 1L);
		row.put(256, "优秀员工");
		rows.add(row);
		templates.putList_CytanixMap(651, rows);
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				if (callback instanceof EngineCallback) {
					((EngineCallback) callback).callbackProcess(0, cmd == 3670027 ? templates : new CytanixMap());
				}
			}
		});
		try {
			// The user's own templates: no preview picture is drawn.
			BaseApp.getApplication().setAccountCode(8881L, 1L, 2L, 3L);
			AwardsPageActivity page = Robolectric.buildActivity(AwardsPageActivity.class,
					new Intent().putExtra("code", 8881L).putExtra("identity", 2)).setup().get();
			assertEquals(8881L, sent.get(0).getLong(58));
			assertEquals(1, ((ListView) page.findViewById(R.id.model_lv)).getAdapter().getCount());
			page.findViewById(R.id.app_common_bar_right_iv).performClick();
			Intent createIntent = shadowOf(page).getNextStartedActivityForResult().intent;
			assertEquals(2, createIntent.getIntExtra("identity", 0));

			AwardTemplateCreateActivity create = Robolectric.buildActivity(AwardTemplateCreateActivity.class, createIntent).setup().get();
			create.findViewById(R.id.app_common_bar_right_iv).performClick();
			assertEquals("请先输入模板名称", ShadowToast.getTextOfLatestToast());
			create.nameEdit.setText("月度 之星");
			create.findViewById(R.id.app_common_bar_right_iv).performClick();
			assertEquals("请先选择奖状样式", ShadowToast.getTextOfLatestToast());

			create.findViewById(R.id.type_llyt).performClick();
			Intent modelIntent = shadowOf(create).getNextStartedActivityForResult().intent;
			AwardModelActivity model = Robolectric.buildActivity(AwardModelActivity.class, modelIntent).setup().get();
			model.findViewById(R.id.app_common_bar_right_iv).performClick();
			assertEquals("请先输入奖状内容", ShadowToast.getTextOfLatestToast());
			((EditText) model.findViewById(R.id.model1_content_edit)).setText("表现突出");
			((EditText) model.findViewById(R.id.model1_template_name_edit)).setText("奖状");
			model.findViewById(R.id.app_common_bar_right_iv).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(model).getResultCode());

			shadowOf(create).receiveResult(modelIntent, Activity.RESULT_OK, shadowOf(model).getResultIntent());
			create.findViewById(R.id.app_common_bar_right_iv).performClick();
			CytanixMap submitted = sent.get(sent.size() - 1);
			assertEquals(Integer.valueOf(3670028), ins.get(ins.size() - 1));
			assertEquals("月度之星", submitted.getString(256));
			assertEquals("表现突出┇┇奖状", submitted.getString(842));
			assertEquals(1L, submitted.getLong(662));
			assertTrue(create.isFinishing());
			assertEquals(8881L, shadowOf(create).getResultIntent().getLongExtra("code", 0));
		} finally {
			loader.set(null, real);
		}
	}

	@Test
	public void aTappedTemplateIsIssuedToAWinner() throws Exception {
		final List<CytanixMap> sent = new ArrayList<CytanixMap>();
		final CytanixMap templates = new CytanixMap();
		ArrayList rows = new ArrayList();
		CytanixMap row = new CytanixMap();
		row.put(48, 2L);
		row.put(256, "季度之星");
		row.put(692, 2L);
		row.put(662, 1L);
		row.put(842, "表现突出┇┇奖状");
		rows.add(row);
		templates.putList_CytanixMap(651, rows);
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				if (cmd == 3670019) {
					sent.add(params);
				}
				((EngineCallback) callback).callbackProcess(0, cmd == 3670027 ? templates : new CytanixMap());
			}
		});
		try {
			AwardsPageActivity page = Robolectric.buildActivity(AwardsPageActivity.class,
					new Intent().putExtra("code", 8882L).putExtra("identity", 2)).setup().get();
			ListView list = (ListView) page.findViewById(R.id.model_lv);
			shadowOf(list).performItemClick(0);
			Intent sendIntent = shadowOf(page).getNextStartedActivityForResult().intent;
			AwardSendActivity send = Robolectric.buildActivity(AwardSendActivity.class, sendIntent).setup().get();
			send.findViewById(R.id.winner_name_tv).performClick();
			Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
			shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("code", new long[] { 7301L }).putExtra("num", 1));
			((EditText) send.findViewById(R.id.fish_edit)).setText("9000");
			assertEquals("颁发鱼数不能大于500", ShadowToast.getTextOfLatestToast());
			((EditText) send.findViewById(R.id.fish_edit)).setText("20");
			send.findViewById(R.id.app_common_bar_right_iv).performClick();
			click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

			assertEquals(1, sent.size());
			assertEquals(7301L, sent.get(0).getLongArray(50)[0]);
			assertEquals(2L, sent.get(0).getLong(48));
			assertEquals(20L, sent.get(0).getLong(710));
			assertTrue(send.isFinishing());
			shadowOf(page).receiveResult(sendIntent, Activity.RESULT_OK, shadowOf(send).getResultIntent());
			assertEquals(1L, ((CytanixMap) page.awardMaps.get(2L)).getLong(669));
		} finally {
			loader.set(null, real);
		}
	}

	private static void click(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			click(((ViewGroup) view).getChildAt(i), text);
		}
	}
}
