package com.cytanix.app.yuquan;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.app.yuquan.helper.OutboxMenuDialog;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.struct.ledger2.TransferDetail;

import java.util.ArrayList;

/**
 * 鱼圈发件箱: the posts, comments and gifts whose sending has not finished. A row's menu resends
 * it (request kinds 24 to 29 by outbox kind) or deletes it; the list follows the outbox table and
 * the upload progress broadcasts. It is a YuquanBaseActivity because OutboxAdapter reads its
 * application through that type.
 */
public class OutboxActivity extends YuquanBaseActivity {

	OutboxAdapter adapter;
	OutboxMenuDialog helper;
	private OutboxObserver observer;
	private OutboxProgressReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_outbox_activity);
		findViewById(R.id.yuquan_iv_outbox_back).setOnClickListener(new OutboxCloseListener(this));
		observer = new OutboxObserver(this, new Handler());
		getContentResolver().registerContentObserver(Cycles.CycleOutbox.CONTENT_URI, true, observer);
		ArrayList<TransferDetail> items = CycleDatabase.queryOutbox(application);
		adapter = new OutboxAdapter(this, items);
		helper = new OutboxMenuDialog(this);
		ListView listView = (ListView) findViewById(R.id.yuquan_lv_outbox);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OutboxItemClickListener(this));
		receiver = new OutboxProgressReceiver(this, (byte) 0);
		registerReceiver(receiver, new IntentFilter("com.cytanix.app.yuquan.outbox"));
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(observer);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected Object netaOperation(Object param) {
		int result = -1;
		if (param instanceof ItemInfo) {
			ItemInfo info = (ItemInfo) param;
			YuquanMessenger messenger = new YuquanMessenger((CytanixApplication) application);
			// createTime is the post's code, updateTime the code of the comment or gift in it.
			switch (info.kind) {
			case 24:
				result = messenger.sendTopicMsg(info.createTime, null, null, (byte) 0, null);
				break;
			case 25:
				result = messenger.sendCommentReply(info.createTime, info.updateTime);
				break;
			case 26:
				result = messenger.sendRewardMsg(info.createTime, info.updateTime);
				break;
			case 27:
				result = messenger.sendDetailCheck(info.createTime, info.updateTime);
				break;
			case 29:
				result = messenger.sendFishTransfer(info.updateTime, info.createTime);
				break;
			default:
				break;
			}
		}
		return result;
	}

	@Override
	protected void netaOperationRet(int error, Object param, Object ret) {
		adapter.notifyDataSetChanged();
	}
}
