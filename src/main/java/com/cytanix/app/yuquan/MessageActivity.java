/*
 * Lists cycle messages from the CycleMessage provider, newest first, in a list with load-more
 * enabled and pull-to-refresh turned off. When the intent sets isType, only one message type is
 * shown, and the title is chosen from that type. The clear button asks for confirmation and passes
 * the confirmed action to ClearMessagesClickListener.
 */
package com.cytanix.app.yuquan;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.helper.DataLoadHelper;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.widget.utils.PromptDialog;

public class MessageActivity extends YuquanBaseActivity {

	private long userCode;
	Pull2RefreshListView listView;
	private int type;
	
	private ImageView backButton;
	private TextView titleView;

	private DataLoadHelper loadHelper;
	private boolean isType = false;

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.iv_back:
			this.finish();
			break;

		case R.id.iv_clear: {
			PromptDialog dialog = new PromptDialog(this, 1);
			dialog.setScaledContentText("确定要清空消息列表吗？");
			dialog.setConfirmListener(new ClearMessagesClickListener(this,dialog));
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_activity_message);

		this.userCode = application.getUserCode();
		this.isType = this.getIntent().getBooleanExtra("isType", false);
		// When isType is set but no type is given, the type defaults to 129.
		if (isType) {
			type = this.getIntent().getIntExtra("type", 129);
		}
		
		fragment = new MessageListAdapter(this, null, null);
		listView = (Pull2RefreshListView) findViewById(R.id.yuquan_lv_message);
		listView.setAdapter(fragment);
		listView.setLoadMoreEnabled(true);
		listView.setPullRefreshEnabled(false);
		listView.setEmptyFooter(false);
		listView.setLoadMoreListener(new MessageLoadCallback(this));
		listView.setScrollListener(new MessageRefreshCallback(this));

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_barname);
		findViewById(R.id.iv_clear).setOnClickListener(this);
		
		Uri uri = Cycles.CycleMessage.CONTENT_URI;
		String wheres = "";
		if (isType) {
			// Types 6, 129, 130, 131 and 133 set a title; any other type keeps the layout title
			// but is still used as a filter.
			switch (type) {
			case 6:
				titleView.setText("游戏消息");
				break;
			case 129:
				titleView.setText("原创消息");
				break;
			case 130:
				titleView.setText("分享消息");
				break;
			case 131:
				titleView.setText("工作消息");
				break;
			case 133:
				titleView.setText("消费消息");
				break;
			default:
				break;
			}
			// The selection fragment starts with " and", and without a type it stays empty.
			wheres = " and iType = " + type;
		}

		String orderBy = "strDate desc ";
		this.loadHelper = new MessageDataLoadHelper(this, this, uri, wheres, null, orderBy);
		fragment.setLoadHelper(loadHelper);	
	}

	@Override
	protected void onDestroy() {
		if (loadHelper != null) {
			// Releases the helper before the activity is destroyed and clears the reference.
			loadHelper.destroy();
			loadHelper = null;
		}
		super.onDestroy();
	}

}
