/*
 * Lets the user join the group whose id arrives as the "account" extra. onCreate starts
 * JoinResultCallback, which loads the group record and passes it to showGroupInfo; that method
 * sets the submit button's text and clickability from the record. A submit click either reports an
 * existing membership or starts YuqunAddTask, with a remark when the remark field is shown. The
 * joining flag lets only one such task start.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.yuyou.StringHelper;

/**
 * Asks the user to join a group.
 */
public class FishMapYuqunAddActivity extends CytanixActivity {
	
	/**
	 * A value of 0, including a missing extra, makes onCreate finish with an error toast.
	 */
	long account;
	boolean isAgreeType;
	/**
	 * Defaults to -1 and is returned by JoinResultCallback when the group turns out to be
	 * dissolved.
	 */
	int recordId;
	
	TextView numView;
	Button submitButton;
	TextView nameView;
	ImageView iconView;
	EditText editText;
	
	Drawable drawable;
	
	/**
	 * Set by the first requestJoin and never cleared in this class, so later clicks start no
	 * further task.
	 */
	boolean joining;

	void showGroupInfo(Record groupInfo) {
		// Views are looked up only on the first call; iconView being null marks that case.
		if (null == iconView) {
			iconView = (ImageView) findViewById(R.id.iv_icon);
			nameView = (TextView) findViewById(R.id.tv_name);
			nameView.setCompoundDrawablePadding(2);
			numView = (TextView) findViewById(R.id.tv_num);
			submitButton = (Button) findViewById(R.id.btn_submit);
			submitButton.setVisibility(View.VISIBLE);
		}
		
		// A height of 0 is reported as bad data and the button is disabled. Otherwise joining is
		// offered only while height exceeds width, the number numView shows: for example height 50
		// with width 49 allows joining, while width 50 shows the full message.
		if (groupInfo.height == 0) {
			submitButton.setText("数据错误");
			submitButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
			submitButton.setOnClickListener(null);
		} else if (groupInfo.height > groupInfo.width) {
			if (isAgreeType) {
				submitButton.setText("同意");
			} else {
				// In agree mode the button only agrees. Otherwise kind 0 shows the remark field,
				// set up once with the 30-character watcher, and asks to apply; any other kind
				// joins directly.
				if (groupInfo.kind == 0) {
					if (editText == null) {
						editText = (EditText) findViewById(R.id.et_content);
						editText.setVisibility(View.VISIBLE);
						editText.addTextChangedListener(new InfoLengthWatcher(this));
					}
					submitButton.setText("申请加群");
				} else {
					submitButton.setText("加入该群");
				}
			}
			
			submitButton.setBackgroundResource(R.drawable.workchat_goa_btn_style);
			submitButton.setOnClickListener(this);
		} else {
			submitButton.setText("人数已满");
			submitButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
			submitButton.setOnClickListener(null);
		}
		
		// The head image is decoded from the account's base path; if decoding yields null, the
		// layout's image stays.
		Bitmap head = BitmapUtils.decodeFile(AppStorage.getBasePath(application, account));
		if (head != null) iconView.setImageBitmap(head);
		
		nameView.setText(StringHelper.buildSpannable(application, groupInfo.name, 0.6F));
		// A nonzero mode adds the team icon to the right of the name, loading the drawable once;
		// mode 0 clears it.
		if (groupInfo.mode != 0) {
			if (null == drawable) {
				drawable = getResources().getDrawable(R.drawable.yuqun_ic_team);
			}
			nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		} else {
			nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		numView.setText("（" + groupInfo.width + "人）");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.btn_submit:
			// Membership counts only when the group's delete flag is 1 and the current user is in
			// the room. The button is then disabled, and outside agree mode the recommendation for
			// this group is removed.
			if (QuanGroupDao.getGroupDeleteFlag(application, account) == 1
					&& QuanGroupDao.hasRoomMember(application, account, application.getAccountCode())) {
				toastNow("已是该群的成员");
				
				if (null != submitButton) {
					submitButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
					submitButton.setOnClickListener(null);
				}
				
				if (!isAgreeType) {
					ContactDao.removeRecommend(application, account);
				}
			} else {
				// A remark is required only when the remark field exists and is shown; a blank
				// remark stops the click with a toast.
				if (null == editText || !editText.isShown()) {
					requestJoin(null);
				} else {
					String remark = editText.getText().toString().trim();
					if (StringHelper.isBlank(remark)) {
						toastNow("请输入验证信息");
						return;
					} else {
						requestJoin(remark);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// Both error paths finish before any layout is set, so no views exist in those cases.
		if (null == intent) {
			toast("数据错误");
			finish();
		} else {
			account = intent.getLongExtra("account", 0);
			if (0 == account) {
				toast("数据错误");
				finish();
			} else {
				isAgreeType = intent.getBooleanExtra("type", false);
				recordId = intent.getIntExtra("recordId", -1);
	
				setContentView(R.layout.yuqun_activity_join);
				((TextView) findViewById(R.id.app_tv_barname)).setText("加入群");
				
				startNet(2, new JoinResultCallback(this));
				
				findViewById(R.id.app_iv_back).setOnClickListener(this);
			}
		}
	}
	
	private void requestJoin(String remark) {
		if (!joining) {
			joining = true;
			startNet(2, new YuqunAddTask(this, remark));
		}
	}
}
