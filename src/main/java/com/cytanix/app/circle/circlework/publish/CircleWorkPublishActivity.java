/*
 * Screen for writing a work-circle post. start() puts "From" and "CycleType" in the intent.
 * initViews copies them into the arguments of a PublishFragment that it places in fl_container.
 * The fragment supplies the text, images, location and address. The right button checks that the
 * post is not empty and passes everything to CircleWorkPublisher with PublishCallback. The left
 * button asks for confirmation before leaving. A result for request 1 updates the target through
 * publishFragment.setTarget.
 */
package com.cytanix.app.circle.circlework.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.AndroidUtil;
import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.R;
import com.cytanix.app.circle.CircleWorkPublisher;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

public class CircleWorkPublishActivity extends BaseActivity2 {
	
	/**
	 * Target code: read from the intent, and replaced by a picker result when cycleType is 2 or 3.
	 */
	private long from;
	private int cycleType;
	
	private PublishFragment publishFragment;
	private ImageView leftBtn;
	private ImageView rightBtn;
	private ConfirmDialog quitDialog;
	
	private void initViews() {
		from = getIntent().getLongExtra("From", 0);
		cycleType = getIntent().getIntExtra("CycleType", 0);

		//绘制顶部
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("发布");
		leftBtn = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		leftBtn.setImageResource(R.drawable.ic_titlebar_back);
		leftBtn.setOnClickListener(this);
		leftBtn.setVisibility(View.VISIBLE);
		
		rightBtn = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightBtn.setImageResource(R.drawable.btn_register_ok_press);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		
		// The fragment gets its first target through its arguments; later changes go through
		// setTarget.
		publishFragment = new PublishFragment();
		Bundle args = new Bundle();
		args.putLong("From", from);
		args.putInt("CycleType", cycleType);
		publishFragment.setArguments(args);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_container, publishFragment);
		// commit() runs the transaction later, but the publishFragment field is set now, so button
		// handlers can reach it.
		transaction.commit();
	}
	
	public static void start(Context context, int cycleType, long from) {
		Intent intent = new Intent(context, CircleWorkPublishActivity.class);
		intent.putExtra("From", from);
		intent.putExtra("CycleType", cycleType);
		context.startActivity(intent);
	}
	
	private void showQuitDialog() {
		// Built once and reused; the message and confirm listener are set again on each call.
		if (quitDialog == null) {
			quitDialog = new ConfirmDialog(this, 1);
		}
		quitDialog.setMessage(getString(R.string.cycle_words_quit));
		quitDialog.setOnConfirmListener(new QuitDialogCallback(this));
		// Prevents a second show() while the dialog is already open.
		if (!quitDialog.isShowing()) {
			quitDialog.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns without calling super when no data comes back.
		if(data == null) return;

		if(requestCode == 1) {
			// Cases 2 and 3 take the same new code; for other types from is kept, but setTarget is
			// still called.
			switch(cycleType) {
			case 2:
				this.from = data.getLongExtra("key_entity_code", 0);
				break;
			case 3:
				from = data.getLongExtra("key_entity_code", 0);
				break;
			}
			publishFragment.setTarget(cycleType, from);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.app_common_bar_left_iv:
			showQuitDialog();
			break;
		case R.id.app_common_bar_right_iv:
			// Drops rapid repeat taps so one post is not sent twice.
			if(AndroidUtil.isFastClick()) {
				return;
			}
			
			if (publishFragment == null) {
				ToastUtil.toast("界面初始化失败");
				return;
			}
			String content = publishFragment.getContent();
			ArrayList images = publishFragment.getImages();
			// Whitespace-only text with no images is rejected, for example "  " with an empty
			// image list.
			if(TextUtils.isEmpty(content.trim()) && images.size() <= 0) {
				toast("不能发送空的消息");
				return;
			}
			
			// Index 1 of the location is passed before index 0 in the publish call.
			long[] location = publishFragment.getLocation();
			String address = publishFragment.getAddress();
			
			CircleWorkPublisher publisher = new CircleWorkPublisher();
			
			// The outcome is reported later through PublishCallback, which holds this activity.
			publisher.publish(1, from, cycleType, 0L, 0L, content, location[1], location[0], address, 0, 0, images, null, new PublishCallback(this));
			break;
		}
		// Reached after both buttons, except where the checks above return early.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cyclework_publish);
		initViews();
		
		setDispatchResult(true);
	}
}
