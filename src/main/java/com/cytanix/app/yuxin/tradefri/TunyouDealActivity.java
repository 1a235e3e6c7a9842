/*
 * Screen for one stored friend-request message. onCreate reads the row whose msgCode came in the
 * intent, copies its columns into a ProfileRecord, and sets the buttons, text and result image
 * from that row's belong and state values. Tapping accept or refuse sends one FriendApi query
 * through startNetaOperation, which passes the op code to netaOperation and then to
 * netaOperationRet. On success the result is written back to the message store and the buttons are
 * hidden, so the screen matches what a reopen would show.
 */
package com.cytanix.app.yuxin.tradefri;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FriendApi;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yulong.FishImageLoader;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.provider.tables.Chat.FriendMessage;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.io.File;

/**
 * 囤友请求处理界面
 */
public class TunyouDealActivity extends CytanixActivity {
	
	/**
	 * Op codes passed as the param through startNetaOperation and switched on in both
	 * netaOperation and netaOperationRet.
	 */
	private final int OP_ACCEPT = 1;
	private final int OP_REFUSE = 2;

	private TextView titleText;		// 标题
	private ImageView headImage;	// 用户头像
	private TextView nameText;		// 用户昵称
	private TextView contentText;	// 消息文本
	private MyImageviewAutoSize showImage;	// 图片（显示请求结果，比如已同意、已拒绝等等）
	private Button acceptButton;	// 同意按钮
	private Button refuseButton;	// 拒绝按钮
	
	/**
	 * Holds the message row: userCode is senderCode, remark is date, startTime is state, count is
	 * msgType, title is msgtitle and endTime is belong.
	 */
	private ProfileRecord dealInfo;
	private long msgCode;
	/**
	 * Set on the first accept or refuse tap, and cleared in netaOperationRet only when type is 0.
	 */
	private boolean requesting = false;	// 是否正在请求
	
	@Override
	protected Object netaOperation(Object type) {
		int ret = 0;
		// The last byte argument is 1 for accept and 2 for refuse; the first is the row's msgType
		// narrowed to a byte. An unknown op returns 0 without a query.
		switch ((Integer) type) {
		case OP_ACCEPT:
			ret = new FriendApi(application).sendFriendQuery((byte) dealInfo.count, dealInfo.userCode, (byte) 1);
			break;
		case OP_REFUSE:
			ret = new FriendApi(application).sendFriendQuery((byte) dealInfo.count, dealInfo.userCode, (byte) 2);
			break;
		}
		return ret;
	}
	
	@Override
	protected void netaOperationRet(int type, Object param, Object returnobj) {
		if (type == 0) {
			requesting = false;
			int ret = (Integer) returnobj;
			switch ((Integer) param) {
			case OP_ACCEPT:
				if (ret == 0) {
					// Writes state 1 for this sender, so a reopen takes the startTime == 1 branch
					// in onCreate and shows the accepted image.
					ChatMessageDao.updateFriendStateBySender(application, 15, dealInfo.userCode, 2, 1);
					acceptButton.setVisibility(View.GONE);
					refuseButton.setVisibility(View.GONE);
					showImage.setImageResource(R.drawable.tunyou_iv_2_1);
					toast("您同意了囤友请求");
				} else if (ret == 32) {
					toast("对方鱼数不够");
				} else {
					toast("操作失败");
				}
				break;
			case OP_REFUSE:
				if (ret == 0) {
					ChatMessageDao.updateFriendStateBySender(application, 15, dealInfo.userCode, 2, 2);
					acceptButton.setVisibility(View.GONE);
					refuseButton.setVisibility(View.GONE);
					showImage.setImageResource(R.drawable.tunyou_iv_2_2);
					toast("您拒绝了囤友请求");
				} else {
					toast("操作失败");
				}
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			this.finish();
			break;
		case R.id.btn_accept:	// 同意请求
			// Allows one request at a time: further taps are ignored until requesting is cleared.
			if (!requesting) {
				requesting = true;
				startNetaOperation(2, OP_ACCEPT);
			}
			break;
		case R.id.btn_refuse:	// 拒绝请求
			if (!requesting) {
				requesting = true;
				startNetaOperation(2, OP_REFUSE);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maiyou_deal_activity);
		
		dealInfo = new ProfileRecord();

		Intent intent = getIntent();
		// A missing extra yields 0, which is treated as bad data.
		msgCode = intent.getLongExtra("msgCode", 0);
		if (msgCode == 0) {
			this.toast("数据出错");
			this.finish();
		}
		dealInfo.id = msgCode;
		Cursor cursor = null;
		// Columns are read from the first matching row only; any exception is swallowed, leaving
		// dealInfo with the fields it had.
		try {
			cursor = application.getContentResolver().query(FriendMessage.CONTENT_URI, null,
					"msgCode = " + dealInfo.id, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				dealInfo.userCode = cursor.getLong(cursor.getColumnIndex("senderCode"));
				dealInfo.remark = cursor.getString(cursor.getColumnIndex("date"));
				dealInfo.startTime = cursor.getInt(cursor.getColumnIndex("state"));
				dealInfo.count = cursor.getInt(cursor.getColumnIndex("msgType"));
				dealInfo.title = cursor.getString(cursor.getColumnIndex("msgtitle"));
				dealInfo.endTime = cursor.getInt(cursor.getColumnIndex("belong"));
			}
		} catch (Exception e) {
			String s = "Exception:" + e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		titleText = (TextView) this.findViewById(R.id.app_tv_barname);
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		headImage = (ImageView) this.findViewById(R.id.iv_head);
		showImage = (MyImageviewAutoSize) this.findViewById(R.id.iv_show);
		nameText = (TextView) this.findViewById(R.id.tv_name);
		contentText = (TextView) this.findViewById(R.id.tv_content);
		acceptButton = (Button) this.findViewById(R.id.btn_accept);
		refuseButton = (Button) this.findViewById(R.id.btn_refuse);
		acceptButton.setOnClickListener(this);
		refuseButton.setOnClickListener(this);
		
		// Uses the sender's locally stored avatar file when it exists, otherwise the default head
		// image.
		String fileName = AppStorage.getBasePath(application, dealInfo.userCode);
		if (new File(fileName).exists()) {
			FishImageLoader.setImageFromFile(fileName, headImage);
		} else {
			headImage.setImageResource(R.drawable.ic_head_default);
		}
		
		// 名称用该方法显示
		ExpressionSpanHelper.setExpressionText(nameText, dealInfo.title, 0.6F, this.getResources()
				.getDimension(R.dimen.yufang_detail_text_size), true);
		
		// 设置界面控件的样式等
		switch (dealInfo.endTime) {
		// belong 1 is a feedback message with no buttons; state 1 or 2 picks the result image, and
		// any other state leaves the image as laid out.
		case 1:	// 囤友消息反馈
			acceptButton.setVisibility(View.GONE);
			refuseButton.setVisibility(View.GONE);
			titleText.setText(R.string.yuyou_sale_msg);
			contentText.setText("囤友消息反馈");
			
			if (dealInfo.startTime == 1) {
				this.showImage.setImageResource(R.drawable.tunyou_iv_1_1);
			}
			if (dealInfo.startTime == 2) {
				this.showImage.setImageResource(R.drawable.tunyou_iv_1_2);
			}
			break;
		case 2:	// 囤友请求
			titleText.setText(R.string.yuyou_sale_msg);
			
			// msgType 1 to 3 picks the requested role text; any other value leaves the content
			// text unset.
			switch (dealInfo.count) {
			case 1:
				contentText.setText("请求囤为“土豪”");
				break;
			case 2:
				contentText.setText("请求囤为“帅哥”");
				break;
			case 3:
				contentText.setText("请求囤为“美女”");
				break;
			}
			
			// Only state 0 shows accept and refuse; states 1 and 2 show the accepted or refused
			// image.
			if (dealInfo.startTime == 0) {
				acceptButton.setVisibility(View.VISIBLE);
				refuseButton.setVisibility(View.VISIBLE);
				this.showImage.setImageResource(R.drawable.tunyou_iv_2_0);
			} else if (dealInfo.startTime == 1) {
				acceptButton.setVisibility(View.GONE);
				refuseButton.setVisibility(View.GONE);
				this.showImage.setImageResource(R.drawable.tunyou_iv_2_1);
			} else if (dealInfo.startTime == 2) {
				acceptButton.setVisibility(View.GONE);
				refuseButton.setVisibility(View.GONE);
				this.showImage.setImageResource(R.drawable.tunyou_iv_2_2);
			}
			break;
		}
	}
}
