/*
 * Lets the user choose members and an amount for each member before an award is made. onCreate
 * reads the entity code, qrcode, status and count from the intent, builds the views, then asks the
 * engine loader for the current members. Typed search text goes through searchMember, and the
 * confirm icon goes through confirmAward. updateTotal multiplies the member count by an amount and
 * shows the total.
 */
package com.cytanix.app.awawds.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 成员增加界面
 */
public class AwardMsgMemberAddActivity extends BaseActivity2 {

	EditText searchEdit;
	TextView addButton;

	private ListView memberListView; // 成员列表
	MemberAddAdapter memberAdapter; // 成员适配器

	/**
	 * Raw list shared by reference with memberAdapter, so its size is what updateTotal and
	 * confirmAward count.
	 */
	ArrayList members; // 成员

	long entityCode;
	long qrcode;
	char status; // 点赏状态
	private int num; // 点赏数

	int bindState;

	EditText fishEdit; // 点赏鱼
	private TextView totalView; // 总点赏

	int minCount; // 点赏最小值
	int fishLimit;
	/**
	 * Compared against minCount in confirmAward; initViews sets it to minCount.
	 */
	int fishPerMember; // 每人点赏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_member_add);

		// Order matters: initViews hands members to the adapter, so readIntent must create the
		// list first.
		readIntent();
		initViews();
		loadMembers();
	}

	/** 读取意图 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			entityCode = intent.getLongExtra("entityCode", 0);
			qrcode = intent.getLongExtra("qrcode", 0);
			// The status arrives as an int extra and is narrowed to char; the list screens send it
			// as (int) status.
			status = (char) intent.getIntExtra("status", 0);
			num = intent.getIntExtra("num", 0);
		} else {
			toast("数据错误");
		}

		members = new ArrayList();
	}

	private void initViews() {
		TextView title = (TextView) this.findViewById(R.id.app_common_bar_title_tv);
		ImageView left = (ImageView) this.findViewById(R.id.app_common_bar_left_iv);
		ImageView right = (ImageView) this.findViewById(R.id.app_common_bar_right_iv);
		title.setText("选择对象");
		left.setOnClickListener(this);
		right.setImageResource(R.drawable.btn_register_ok_press);
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);

		searchEdit = (EditText) findViewById(R.id.award_msg_et);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		addButton = (TextView) findViewById(R.id.award_msg_add_tv);
		addButton.setOnClickListener(this);

		fishEdit = (EditText) findViewById(R.id.award_fish_et);
		fishEdit.addTextChangedListener(new FishWatcher(this));
		totalView = (TextView) findViewById(R.id.award_total_tv);

		memberListView = (ListView) this.findViewById(R.id.award_member_lv);

		memberAdapter = new MemberAddAdapter(this, this);
		memberListView.setAdapter(memberAdapter);
		memberAdapter.setData(members);

		// members is still empty here, so the total shown starts at 0g.
		updateTotal(fishPerMember);
		fishPerMember = minCount;

		fishEdit.setHint("默认为" + minCount);
	}

	/** 更新总额 */
	final void updateTotal(long change) {
		// An int size times a long amount gives a long, e.g. 3 members at 10 each shows "30g".
		long total = members.size() * change;
		totalView.setText(total + "g");
	}

	/** 点赏确认 */
	private void confirmAward() {
		// Checks run in order: no selection first, then the minimum amount, and only then the
		// dialog.
		if (members != null && members.size() >= 1) {
			if (fishPerMember < minCount) {
				toast("最少颁发鱼数" + minCount);
			} else {
				final ConfirmDialog dialog = new ConfirmDialog(this, 1);
				// Example: 2 members at 5 each puts 10 into the message.
				dialog.setMessage("颁发将扣除您" + (long) (fishPerMember * members.size()) + "g鱼\b,\b确认颁发?");
				dialog.setOnConfirmListener(new AwardConfirmListener(this, dialog));
			}
		} else {
			toast("请先选择对象");
		}
	}

	/** 加载成员 */
	private void loadMembers() {
		CytanixMap data = new CytanixMap();
		data.put(739, 4L);
		data.put(58, entityCode);
		CytanixApp.getEngineLoader().submit(2, 3670017, data, new MemberLoadCallback(this));
	}

	/** 提交绑定状态 */
	final void submitBind(long code) {
		CytanixMap data = new CytanixMap();
		data.put(739, 5L);
		data.put(58, code);
		// bindState is sent as it stands at call time; the callback also gets the member code.
		data.put(692, bindState);
		CytanixApp.getEngineLoader().submit(2, 3670017, data, new BindSubmitCallback(this, code));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		case R.id.app_common_bar_right_iv:
			confirmAward();
			break;
		case R.id.award_msg_add_tv:
			String text = searchEdit.getText().toString().trim();
			// Whitespace-only input trims to empty and is rejected here without sending a request.
			if (DataUtil.isEmpty(text)) {
				toast("请输入搜索内容");
				return;
			}
			searchMember(text);
			break;
		}
	}

	/** 搜索成员 */
	private void searchMember(String text) {
		CytanixMap data = new CytanixMap();

		String account = text;
		// Text that starts with a letter followed by 3 to 19 letters, digits, underscores or
		// hyphens is sent as an account name. Anything else is treated as a phone number: spaces
		// are removed and "+86" is prefixed, e.g. "123 4567" becomes "+861234567".
		if (!text.matches("^[a-zA-Z][a-zA-Z0-9_-]{3,19}$")) {
			account = "+86" + account.replace(" ", "");
		}

		data.put(739, 3L);
		data.put(3, account);
		CytanixApp.getEngineLoader().submit(2, 65579, data, new SearchCallback(this));
	}

}
