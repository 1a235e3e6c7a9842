package com.cytanix.app.circle.circlework.invite;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * Asks whether to invite the chosen group to the organisation, and sends the invitation to the
 * group the way CircleWorkConfirmActivity.submitInvite sends it to a friend (message kind 38 with
 * the organisation under 48).
 */
final class InviteDialog extends Dialog implements View.OnClickListener {

	final BaseActivity2 activity;
	final long entityCode;
	long groupCode;
	final TextView nameTv;

	InviteDialog(BaseActivity2 activity, long groupCode, long entityCode) {
		super(activity);
		this.activity = activity;
		this.groupCode = groupCode;
		this.entityCode = entityCode;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		nameTv = new TextView(activity);
		Button okBtn = new Button(activity);
		okBtn.setText("邀请");
		okBtn.setOnClickListener(this);
		root.addView(nameTv);
		root.addView(okBtn);
		setContentView(root);
	}

	/** Shows the dialog for the group. */
	void loadGroup(long groupCode) {
		this.groupCode = groupCode;
		CytanixApp.getInfoLoader().setName(nameTv, groupCode, 0);
		show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
		CytanixMap map = new CytanixMap();
		map.put(290, groupCode);
		map.put(-30446, 100L);
		map.put(-30445, 38L);
		CytanixMap entityMap = new CytanixMap();
		entityMap.put(48, entityCode);
		entityMap.put(658, "");
		entityMap.put(1295, 1L);
		entityMap.put(718, "诚挚邀请您加入");
		map.put(-30456, entityMap);
		activity.submit(3, 458756, map, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					ToastUtil.toast("邀请已发送");
				}
			}
		});
	}
}
