package com.cytanix.app.circle.circlework.patrol.visitors;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsPatrol;

import com.cytanix.app.circle.circlework.patrol.model.PatrolParams;

/**
 * The drop page: how many portions and how many grams of fish each, dropped at the user's place
 * for the organisation picked.
 * Protocol choice: a drop goes as SET_PATROL with 739 128 (the visit hand-in is 129): 50 the
 * organisation, 669 the portions, 670 grams a portion, 177/178 the place.
 */
public class PushFragment extends Fragment {

	final PatrolParams params;
	EditText countEt;
	EditText weightEt;

	public PushFragment(PatrolParams params) {
		this.params = params;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		countEt = new EditText(getActivity());
		countEt.setHint("份数");
		countEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		weightEt = new EditText(getActivity());
		weightEt.setHint("每份鱼数(g)");
		weightEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		Button pushBtn = new Button(getActivity());
		pushBtn.setText("投放");
		pushBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				push();
			}
		});
		layout.addView(countEt);
		layout.addView(weightEt);
		layout.addView(pushBtn);
		return layout;
	}

	void push() {
		String count = countEt.getText().toString().trim();
		String weight = weightEt.getText().toString().trim();
		if (count.length() == 0 || parseNumber(count) == 0) {
			ToastUtil.toast("请输入份数");
			return;
		}
		if (weight.length() == 0 || parseNumber(weight) == 0) {
			ToastUtil.toast("请输入鱼数");
			return;
		}
		CytanixMap data = new CytanixMap();
		data.put(50, params.selectedCode);
		data.put(739, 128L);
		data.put(669, Long.parseLong(count));
		data.put(670, Long.parseLong(weight));
		data.put(177, params.longitude);
		data.put(178, params.latitude);
		BaseApp.getEngineLoader().submit(2, InsPatrol.SET_PATROL, data, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap reply) {
				if (what == 0) {
					countEt.setText("");
					weightEt.setText("");
					ToastUtil.toast("投放成功");
				} else {
					ToastUtil.toast("投放失败");
				}
			}
		});
	}

	private static long parseNumber(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void updateEntityCode(long entityCode) {
		params.selectedCode = entityCode;
	}
}
