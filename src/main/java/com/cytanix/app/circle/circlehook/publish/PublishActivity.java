/*
 * Hosts a two-page publish screen: page 0 takes text and page 1 a voice recording, with dot
 * indicators and a title strip kept in step with the pager. The confirm button checks the page
 * picked by currentType, then hands the content to PublishSender and finishes. The checks are an
 * amount per person from 10 to 10000, content or a recording, and a contact pick for that page.
 * Contact picks come back through onActivityResult as request 103 (text) or 104 (voice), which set
 * selectedCodes, mode, entity and lastRequestCode for that check. Entity-based picks resolve each
 * code through addCode and updateSelected, using roleLoader.
 */
package com.cytanix.app.circle.circlehook.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cytanix.nemo.util.AndroidUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.face.LableBean;
import cn.cytanix.nemo.util.face.PageIcon;
import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.MyTitleHsv;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehook.PublishSender;
import com.cytanix.app.circle.circlehook.dialog.LoadingDialog;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.ContactPickable;
import com.cytanix.app.widgets.face.listener.FacePanelListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PublishActivity extends BaseActivity2 implements PublishCallback, FacePanelListener {

	private ImageView leftIv, rightIv;

	/**
	 * Taken from the "entity" extra of a 105/106 contact result and passed to both the sender and
	 * the contact queries; it stays 0 until such a result arrives.
	 */
	private long entity;
	/**
	 * 0 after a direct contact list (result 100) and 2 after an entity-based one (105/106); it is
	 * passed unchanged to PublishSender.send.
	 */
	private int mode = 0;
	/**
	 * Starts at 100, which matches neither page, so sending is refused until a contact result with
	 * request code 103 or 104 has been recorded.
	 */
	private int lastRequestCode = 100;

	APagingViewPager pagingViewPager;
	// 指示器
	private ImageView[] indicators;
	// 指示器ID
	private int[] indicatorIcons = {R.drawable.ic_indicate_nor, R.drawable.ic_indicate_select};
	/**
	 * Holds the fragments in page order, text at index 0 and voice at 1, matching the title and
	 * indicator positions.
	 */
	ArrayList pages;
	private WordsPublishFragment wordsFragment;
	private SoundPublishFragment soundFragment;

	MyTitleHsv titleHsv;

	private ViewpagerFragmentAdapter pagerAdapter;

	ElementRoleLoader roleLoader;

	private LoadingDialog loadingDialog;
	/**
	 * Recipient account codes. A 100 result replaces the list object outright, and updateSelected
	 * refills it through roleLoader. Both pages refuse to send while it is empty.
	 */
	private ArrayList selectedCodes = new ArrayList<>();

	/**
	 * 0 sends from the text page and 1 from the voice page; any other value makes the confirm
	 * button just finish without sending.
	 */
	int currentType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_publish);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

		initViews();

		// Created after initViews but before any activity result can arrive, since
		// onActivityResult and updateSelected both use it.
		roleLoader = new ElementRoleLoader();
		roleLoader.setCallback(new ContentTypeHelper(this));

		setDispatchResult(true);
	}

	@Override
	protected void onDestroy() {
		if (pagerAdapter != null) {
			pagerAdapter.destory();
		}
		if (roleLoader != null) {
			roleLoader.clear();
		}
		// The publish hook is cleared on every way out of the screen: destroy, the back icon and
		// any key press.
		CytanixApp.getInstance().clearPublishHook();
		super.onDestroy();
	}

	private void initViews() {
		leftIv = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		leftIv.setImageResource(R.drawable.ic_titlebar_back);
		leftIv.setOnClickListener(this);
		leftIv.setVisibility(View.VISIBLE);
		rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setImageResource(R.drawable.btn_register_ok_press);
		rightIv.setOnClickListener(this);

		loadingDialog = new LoadingDialog(this);

		pages = new ArrayList();

		wordsFragment = new WordsPublishFragment();
		wordsFragment.setListener(this);
		pages.add(wordsFragment);
		soundFragment = new SoundPublishFragment();
		soundFragment.setListener(this);
		pages.add(soundFragment);

		// 指示器初始化
		SparseIntArray array = new SparseIntArray();
		// Keys are page indices, so the title at position 0 labels the text page and position 1
		// the voice page.
		array.put(0, R.string.cate_words_title);
		array.put(1, R.string.cate_sound_title);

		// 初始化指示器
		initIndicators(2, array);

		// viewpager控制
		pagingViewPager = (APagingViewPager) findViewById(R.id.publish_vp);
		pagingViewPager.setPagingEnable(true);

		// The adapter receives only the page count and a holder bound to this activity, not the
		// pages list itself.
		pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), pages.size(), new ShareViewHolder(PublishActivity.this));
		pagingViewPager.setAdapter(pagerAdapter);

		titleHsv.setOnItemClickListener(new ItemClickListener(this));

		// viewpager选择指示器
		pagingViewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Builds count dots sized 10 by 10 pixels with 10-pixel side margins, marks the first as
	 * selected, then binds the title strip to the label resources.
	 */
	private void initIndicators(int count, SparseIntArray textResIds) {
		LinearLayout indecateLlyt = (LinearLayout) findViewById(R.id.app_common_bar_indecate_llyt);
		indicators = new ImageView[count];
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			indicators[i].setLayoutParams(layoutParams);
			if (i == 0)
				indicators[i].setImageResource(indicatorIcons[1]);
			else
				indicators[i].setImageResource(indicatorIcons[0]);
			indecateLlyt.addView(indicators[i]);
		}

		titleHsv = (MyTitleHsv) findViewById(R.id.app_common_bar_title_hsv);
		titleHsv.initDatas(textResIds, 15, getResources().getColor(R.color.app_action_title_nor_color), getResources().getColor(R.color.white), 0, 5);
	}

	// 选择指示器
	final void selectIndicator(int position) {
		// Only the dot at position gets the selected icon; a position outside 0 to length-1 leaves
		// every dot unselected.
		for (int i = 0; i < indicators.length; i++) {
			if (i == position) {
				indicators[i].setImageResource(indicatorIcons[1]);
			} else {
				indicators[i].setImageResource(indicatorIcons[0]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_common_bar_left_iv:
				CytanixApp.getInstance().clearPublishHook();
				finish();
				break;
			case R.id.app_common_bar_right_iv:
				// Repeated fast taps are dropped so one tap cannot send twice.
				if (AndroidUtil.isFastClick()) {
					return;
				}
				// Amount per person used when the number field is left empty; it equals the
				// minimum allowed.
				int bit = 10;
				if (currentType == 0) {
					if (wordsFragment == null) {
						ToastUtil.toast("界面初始化失败");
						return;
					}
					String content = wordsFragment.getText();
					String number = wordsFragment.getNumber();

					if (!TextUtils.isEmpty(number)) {
						// Only ASCII digits pass, so no sign can appear and parsing fails only on
						// overflow: "99999999999" becomes Integer.MAX_VALUE and is then rejected
						// by the upper bound.
						if (!isNumeric(number)) {
							toast("请输入数字");
							return;
						}
						try {
							bit = Integer.valueOf(number);
						} catch (NumberFormatException e) {
							bit = Integer.MAX_VALUE;
						}
					}
					// Accepted range is 10 to 10000 inclusive: "9" is refused, "10000" passes.
					if (bit < 10) {
						toast("鱼数最少为10g/人");
						return;
					}
					if (bit > 10000) {
						toast("鱼数最多不超过10000g/人");
						return;
					}
					
					if (TextUtils.isEmpty(content)) {
						toast("请输入鱼信内容！");
						return;
					}
					ArrayList codelist = wordsFragment.getContacts();
					
					// The latest contact result must have come from the text page's pick (103); a
					// pick made for the voice page does not count here.
					if (selectedCodes.size() == 0 || lastRequestCode != 103) {
						toast("请选择联系人！");
						return;
					}
					PublishSender sender = new PublishSender();
					sender.send(content, codelist, null, 0, mode, bit, selectedCodes, entity);

				} else if (currentType == 1) {
					if (soundFragment == null) {
						ToastUtil.toast("界面初始化失败");
						return;
					}
					String number = soundFragment.getNumber();
					if (!TextUtils.isEmpty(number)) {
						if (!isNumeric(number)) {
							toast("请输入数字");
							return;
						}
						try {
							bit = Integer.valueOf(number);
						} catch (NumberFormatException e) {
							bit = Integer.MAX_VALUE;
						}
					}
					if (bit < 10) {
						toast("鱼数最少为10g/人");
						return;
					}
					if (bit > 10000) {
						toast("鱼数最多不超过10000g/人");
						return;
					}
					ArrayList codelist = soundFragment.getContacts();
					if (selectedCodes.size() == 0 || lastRequestCode != 104) {
						toast("请选择联系人！");
						return;
					}
					String audioPath = soundFragment.getRecordPath();
					int duration = soundFragment.getRecordDuration();
					// A recording needs both a path and a nonzero duration; either missing keeps
					// the screen open.
					if (audioPath == null || duration == 0) {
						toast("请录制语音！");
						return;
					}
					PublishSender sender = new PublishSender();
					sender.send(null, codelist, audioPath, duration, mode, bit, selectedCodes, entity);
					toast("发布语音");
				}
				// Reached after a send or when currentType is neither 0 nor 1; every failed check
				// returns earlier and keeps the screen open.
				finish();
				break;
		}
		super.onClick(v);
	}

	/**
	 * matches() requires the whole string to be digits; an empty string also matches, but both
	 * callers test for empty first.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	void updateSelected(ContactPickable contactPickable) {
		// Empties the list, hands it to roleLoader.load, drops the current account's own code,
		// then pushes the result to the requesting page: a count for the text page, the full list
		// for the voice page.
		selectedCodes.clear();
		roleLoader.load(selectedCodes);

		// 去掉自己
		for (int i = 0; i < selectedCodes.size(); i++) {
			// The element is unboxed, so this compares by value with the current account code.
			if ((Long) selectedCodes.get(i) == BaseApp.getApplication().getAccountCode()) {
				selectedCodes.remove(i);
			}
		}
		if (contactPickable instanceof WordsPublishFragment) {
			((WordsPublishFragment) contactPickable).updateCount(selectedCodes.size());
		} else if (contactPickable instanceof SoundPublishFragment) {
			((SoundPublishFragment) contactPickable).updateContacts(selectedCodes);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored entirely, including the RESULT_OK forwarding below.
		if (data != null) {
			if (requestCode == 103) {
				lastRequestCode = requestCode;
				// Direct pick: mode 0 and the returned list replaces selectedCodes. Clearing first
				// also empties the previous list object.
				if (resultCode == 100) {
					mode = 0;
					selectedCodes.clear();
					selectedCodes = (ArrayList) data.getSerializableExtra("codelist");
					wordsFragment.updateCount(selectedCodes.size());

				}
				// Entity-based pick: mode 2, roleLoader is emptied, and each returned code is
				// resolved through addCode, which refreshes the text page.
				if (resultCode == 106 || resultCode == 105) {
					mode = 2;
					selectedCodes.clear();
					entity = data.getLongExtra("entity",0);
					ArrayList<Long> codelist = (ArrayList) data.getSerializableExtra("codelist");
					roleLoader.clear();
					for (int i = 0; i < codelist.size(); i++) {
						addCode(codelist.get(i), entity, wordsFragment);
					}
				}
				// A contact pick for the text page clears the voice page's input; the 104 branch
				// below does the reverse.
				soundFragment.getInputView().setText("");
			}
			if (requestCode == 104) {

				// Unlike 103, lastRequestCode is only updated here for result codes 100, 105 and
				// 106.
				if (resultCode == 100) {
					mode = 0;
					lastRequestCode = requestCode;
					selectedCodes.clear();
					selectedCodes = (ArrayList) data.getSerializableExtra("codelist");

					soundFragment.updateContacts(selectedCodes);

				}
				if (resultCode == 106 || resultCode == 105) {
					mode = 2;
					lastRequestCode = requestCode;
					entity = data.getLongExtra("entity",0);
					ArrayList<Long> codelist = (ArrayList) data.getSerializableExtra("codelist");
					roleLoader.clear();
					for (int i = 0; i < codelist.size(); i++) {
						addCode(codelist.get(i), entity, soundFragment);
					}
				}
				wordsFragment.getInputView().setText("");
			}
			// Runs independently of the contact handling above and forwards any OK result to
			// whichever page currentType selects.
			if (resultCode == RESULT_OK) {
				if (currentType == 0) {
					wordsFragment.handleResult(data);
				} else if (currentType == 1) {
					soundFragment.handleResult(data);
				}
			}

		}
	}

	void addCode(Long codeLong, long entity, ContactPickable contactPickable) {
		// Codes below Integer.MAX_VALUE are looked up remotely, e.g. 42 calls queryContacts(4,
		// entity, 42, 42, 1, ...). Larger codes are removed from roleLoader and the selection is
		// refreshed at once.
		if (codeLong < Integer.MAX_VALUE) {
			CircleWorkApi api = new CircleWorkApi();
			api.queryContacts(4, entity, Integer.valueOf(codeLong + ""), Integer.valueOf(codeLong + ""), 1,
					new AddContactCallback(this, contactPickable, entity));
		} else {
			roleLoader.remove(codeLong);
			updateSelected(contactPickable);
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Always returns false, so touch events are never consumed here.
		return false;
	}

	/**
	 * Face panel callbacks are no-ops; this screen ignores face selection, deletion and adding.
	 */
	@Override
	public void onItemClick(View v, String faceName) {
	}

	@Override
	public void onItemLongClick(View view, String facename) {
	}

	@Override
	public boolean onFaceDelete(PageIcon pageIcon, int[] position) {
		return false;
	}

	@Override
	public void onFaceAdd(LableBean label, List list, PageIcon pageIcon) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears the hook for any key, not only back, then falls through to the default handling.
		CytanixApp.getInstance().clearPublishHook();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showLoading() {
		// loadingDialog is built in initViews, so both loading callbacks do nothing only if they
		// arrive before onCreate has set up the views.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	@Override
	public void updateLoading(int progress) {
		if (loadingDialog != null) {
			loadingDialog.setProgress(progress);
		}
	}
}
