/*
 * Lists MyContact rows whose bFriend is 0 or -1, with an alphabet bar for jumping and a search
 * field that can be toggled. It also sends friend requests. requestAddFriend stores the target and
 * queues task 11, netaOperation calls FriendApi.addFriend, and netaOperationRet toasts the outcome
 * and marks the contact on success. The contact loader is stopped and destroyed in onDestroy.
 */
package com.cytanix.app.yumiao;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FriendApi;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.yuyou.PinnedListView;
import com.cytanix.util.yuyou.YuyouMgr;

public class YumiaoSmActivity extends CytanixActivity {

	private EditText searchInput;
	ImageView clearButton;
	private ImageView searchButton;
	private TextView titleView;

	private QuickAlphabeticBar alphaBar;
	private SmOverlayHelper letterListener;

	SmsInviteAdapter adapter;
	
	PinnedListView listView;
	
	private SmDataLoader contactsLoader;
	
	/**
	 * Target of the pending friend request. requestAddFriend sets it before the task starts, and
	 * netaOperation and netaOperationRet both read it.
	 */
	private long targetId;
	private String targetName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yumiao_activity_sm);

		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(getResources().getString(R.string.yumiao_sm));
		searchInput = (EditText) findViewById(R.id.app_et_search);
		clearButton = (ImageView) findViewById(R.id.app_iv_clear);
		searchInput.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
		alphaBar = (QuickAlphabeticBar) findViewById(R.id.qbar_alpha);
		letterListener = new SmOverlayHelper(this);
		alphaBar.setOnLetterChangedListener(letterListener);

		adapter = new SmsInviteAdapter(this);

		Uri uri = Friends.MyContact.CONTENT_URI;
		// Loader query: rows whose bFriend is 0 or -1, sorted by iRead descending and then by
		// strLetter ascending. strName and the search field are also handed to the loader.
		contactsLoader = new SmDataLoader(this, this, uri, "(bFriend=0 or bFriend =-1 ) ", null, "iRead desc , strLetter asc", "strName", null, searchInput);

		listView = (PinnedListView) findViewById(R.id.lv_main);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new ScrollFocusListener(this));
		searchInput.setOnFocusChangeListener(new FocusKeyboardHider(this));

		clearButton.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		searchButton = (ImageView) findViewById(R.id.app_iv_search);
		searchButton.setOnClickListener(this);
	}

	@Override
	protected Object netaOperation(Object obj) {
		// Only task 11 does work, and addFriend's status becomes the task result. Any other id
		// returns 0.
		if (YuyouMgr.isIntParam(obj, 11)) {
			return new FriendApi(application).addFriend(targetId, targetName, false);
		}
		return 0;
	}

	@Override
	protected void netaOperationRet(int resultCode, Object msg, Object cytanixMap) {
		if (resultCode == 0 && cytanixMap != null) {
			int type = (Integer) cytanixMap;
			if (YuyouMgr.isIntParam(msg, 11)) {
				// Status 0 toasts success and marks the contact through ContactDao.markContactRead
				// with value 1. Any other status toasts failure.
				if (type == 0) {
					toast("发送请求成功");
					ContactDao.markContactRead(application, targetId, 1);
				} else {
					toast("发送请求失败");
				}
			}
		}
	}

	final void requestAddFriend(long friendId, String friendName) {
		targetId = friendId;
		targetName = friendName;
		// Task id 11 links this call to the matching branches in netaOperation and
		// netaOperationRet.
		startNetaOperation(1, 11);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_clear:
			searchInput.setText("");
			break;
		case R.id.app_iv_back:
			this.finish();
			break;
		case R.id.app_iv_search:
			// 还未开启搜索
			if (!searchInput.isShown()) {
				searchInput.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
				// 已经开启
			} else {
				// 关闭搜索
				String text = searchInput.getText().toString().trim();
				// Non-empty text is cleared before the field is hidden, so a closed search field
				// keeps no query.
				if (text.length() > 0) {
					searchInput.setText("");
				}
				searchInput.setVisibility(View.GONE);
				titleView.setVisibility(View.VISIBLE);
				hideSoftInput();
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Stops and destroys the loader before the superclass teardown. The null check covers a
		// loader that was never created.
		if (contactsLoader != null) {
			contactsLoader.stopLoader();
			contactsLoader.destroyLoader();
		}
		super.onDestroy();
	}
}
