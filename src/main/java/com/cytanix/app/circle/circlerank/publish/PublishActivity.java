/*
 * Hosts a one-page publish screen whose PublishFragment holds the text, images, codes and
 * reference to post. start puts the cycle and message-bar types into the intent, onCreate reads
 * them back and builds the title bar and pager, and the send button runs onClick → sendContent →
 * publishMessage. The sending flag and the disabled send button mark a publish in progress, and a
 * title-only post is routed to a share call instead.
 */
package com.cytanix.app.circle.circlerank.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import cn.cytanix.nemo.util.AndroidUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.MyTitleHsv;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.circle.CircleWorkPublisher;
import com.cytanix.app.circle.circlerank.CircleShareSender;
import com.cytanix.app.circle.circlerank.loader.CircleRankLoader;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

public class PublishActivity extends BaseActivity2 {

	// 界面
	private MyTitleHsv titleHsv;
	private ImageView backImage, sendImage;
	private APagingViewPager viewPager;
	private ViewpagerFragmentAdapter adapter;
	/**
	 * Holds the pages given to the pager adapter; only publishFragment is added, so the adapter is
	 * built with a count of one, and onDestroy clears the list.
	 */
	ArrayList fragments;
	private PublishFragment publishFragment;
	ConfirmDialog quitDialog;
	// 数据
	private int cycleType;
	private int msgBarType;

	/**
	 * Set true in publishMessage and exposed through isSending; it is reset here only on the
	 * share-only path.
	 */
	private boolean sending;// 是否正在发送

	private int[] indicatorIcons = { R.drawable.ic_indicate_nor, R.drawable.ic_indicate_select };

	/**
	 * @Title: initTitleBar
	 * @Description: 设置圈子标题栏
	 **/
	private void initTitleBar(int defaultItem, SparseIntArray titles) {
		titleHsv = (MyTitleHsv) findViewById(R.id.app_common_bar_title_hsv);
		titleHsv.initDatas(titles, 15, getResources().getColor(R.color.app_action_title_nor_color), getResources().getColor(R.color.white), 0, 5);
	}

	// 启动
	public static void start(Context context, int cycleType, int msgBarType, String imagePath) {
		// The extra keys here must match the ones loadIntent reads; a missing extra falls back to
		// 0 there.
		Intent intent = new Intent(context, PublishActivity.class);
		intent.putExtra("intent_cycle_type", cycleType);
		intent.putExtra("intent_msg_bar_type", msgBarType);
		intent.putExtra("intent_image_path", imagePath);
		context.startActivity(intent);
	}

	/**
	 * @param content 发送的内容
	 */
	private void sendContent(String content, ArrayList contents) {
		// The title is parsed out of the text by CircleRankLoader; codes and reference are read
		// from the fragment at send time.
		String tid = new CircleRankLoader().extractTitle(content);
		long[] codes = publishFragment.getCodes();
		String reference = publishFragment.getReference(); // 引用的内番

		if (mApplication.getEntityIssuer().mode == 0) {
			publishMessage(tid, codes, reference, content, contents);
		} else {
			publishMessage(tid, codes, reference, content, contents);
		}
	}

	private void publishMessage(String title, long[] codes, String reference, String content, ArrayList contents) {
		// Disabling the button and setting sending before any network call keeps a second tap from
		// starting another publish.
		sendImage.setEnabled(false);
		sending = true;
		
		// Example: text whose extracted title is non-empty, with zero images and an empty
		// reference, is shared rather than published, and the button is enabled again at once;
		// contents must not be null here.
		if(!TextUtils.isEmpty(title) && contents.size() <= 0 && DataUtil.isEmpty(reference)) {
			new CircleShareSender().share(null, title, null, null, cycleType, msgBarType, true);
			sendImage.setEnabled(true);
			sending = false;
			return;
		}
		
		CircleWorkPublisher senderPublic = new CircleWorkPublisher();
		// codes must hold at least two entries, passed as codes[1] then codes[0]; the callback
		// receives this activity, and the button and flag stay as set above on this path.
		senderPublic.publish(1, mApplication.getAccountCode(), cycleType, 0L, 0L, content, codes[1], codes[0], reference, 0, 0, contents, null, new SendCallback(
				this));
	}

	private void loadIntent() {
		cycleType = getIntent().getIntExtra("intent_cycle_type", 0);
		msgBarType = getIntent().getIntExtra("intent_msg_bar_type", 0);
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		backImage.setImageResource(R.drawable.ic_titlebar_back);
		backImage.setOnClickListener(this);
		backImage.setVisibility(View.VISIBLE);
		sendImage = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		sendImage.setImageResource(R.drawable.btn_register_ok_press);
		sendImage.setOnClickListener(this);
		sendImage.setEnabled(true);
		fragments = new ArrayList();
		publishFragment = new PublishFragment();
		fragments.add(publishFragment);
		SparseIntArray hashMap = new SparseIntArray();
		hashMap.put(0, R.string.cycle_words_title);
		initTitleBar(1, hashMap);
		viewPager = (APagingViewPager) findViewById(R.id.publish_vp);
		viewPager.setPagingEnable(true);
		// 翻页
		adapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), fragments.size(), new PagerCallback(this));
		viewPager.setAdapter(adapter);
	}

	/**
	 * @Title: showQuitDialog
	 * @Description: 显示退出对话框
	 **/
	private void showQuitDialog() {
		// Created once and reused; the message and listener are set again on each call, and show
		// is skipped while the dialog is visible, so repeated back taps do not stack dialogs.
		if (quitDialog == null) {
			quitDialog = new ConfirmDialog(this, 1);
		}
		quitDialog.setMessage(getString(R.string.cycle_words_quit));
		quitDialog.setOnConfirmListener(new QuitListener(this));
		if (!quitDialog.isShowing()) {
			quitDialog.show();
		}
	}

	public boolean isSending() {
		return sending;
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.app_common_bar_left_iv:
				showQuitDialog();
				break;
			case R.id.app_common_bar_right_iv:
				// 点击过快不予理睬
				if (!AndroidUtil.isFastClick()) {
					if (publishFragment == null) {
						ToastUtil.toast("界面初始化失败");
						return;
					}
					String content = publishFragment.getContent();
					ArrayList contents = publishFragment.getImages();
					// content must be non-null for trim; e.g. whitespace with two images is sent,
					// whitespace with no images is refused.
					if (!TextUtils.isEmpty(content.trim()) || contents.size() > 0) { // 文本与图片不能同时为空
						sendContent(content, contents);
					} else {
						toast("不能发送空的消息");
						return;
					}
				} else {
					return; // 返回必须在里面哟
				}

				break;
		}

		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_publish);
		loadIntent();
		initViews();
		setDispatchResult(true);
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.destory();
		}
		if (fragments != null) {
			fragments.clear();
		}
		super.onDestroy();
	}

}
