package com.cytanix.app.pool.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.pool.manager.CollectModel;
import com.cytanix.app.widgets.BaseActivity2;

/** Creates an action (round) in the user's pool; on success the pool is told to reload ("fresh"). */
public class PoolCreateActionActivity extends BaseActivity2 {

	EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pool_create_action);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("创建时行");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.pool_create_action_ok_tv).setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.pool_create_action_name_et);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		} else if (v.getId() == R.id.pool_create_action_ok_tv) {
			String name = nameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				toast("请输入时行名称");
				return;
			}
			new CollectModel(this).createAction(name, new CreateCallback(this));
		}
	}

	static final class CreateCallback extends EngineCallback {

		private final PoolCreateActionActivity activity;

		CreateCallback(PoolCreateActionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void callbackProcess(int result, CytanixMap data) {
			if (result != 0) {
				activity.toast("创建失败");
				return;
			}
			activity.setResult(RESULT_OK, new Intent().putExtra("fresh", true));
			activity.finish();
		}
	}
}
