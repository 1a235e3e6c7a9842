/*
 * Renders a look-record chat row from a map of string fields. It parses the codes it needs and
 * picks the bubble side by sender. It then fills in the reviewer avatar and name, the record text,
 * the action icon and the content. A sign button appears only on the user's own messages when the
 * app is enabled with a positive version code. The detail area opens a RecordDetailClickListener
 * and the button a SignClickListener, both bound to this item. The avatar BitmapLoader is created
 * on first use, and refresh releases it.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.BitmapLoader;

import java.io.IOException;

/**
 * 查看打开记录
 */
public final class WorkLookItem extends ChatListItem {

	private final String tag = "OpenAndCloseFishLayout";
	
	public WorkLookItem(ChatListHost listHost, ChatItemHost callback) {
		super(listHost, callback);
	}

	/**
	 * Created lazily in createView and shared by later rows of this item; refresh releases it.
	 */
	private BitmapLoader headLoader;

	@Override
	public void refresh() {
		if (this.headLoader != null) {
			this.headLoader.release();
		}
	}

	@Override
	public final boolean onItemClick(Context context, View btn, int position, AbstractEasyMap itemData, ViewGroup listView) {
		// Returns false without acting; taps are handled by the listeners attached in createView.
		return false;
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap itemData) {
		
		// Three negative face ids are remapped to icon codes: -15 becomes 241, -14 becomes 242 and
		// -13 becomes 243. Other values are used as they are.
		int action = Integer.parseInt(itemData.getString("faceid"));
		if(action==-15){
			action = 241;
		}
		if(action==-14){
			action = 242;
		}
		if(action==-13){
			action = 243;
		}
		String data9 = itemData.getString("FISHARRAY9");
		String bscode9 = itemData.getString("BSCODE9");
		// Each numeric field must parse, or parseInt or parseLong throws and no view is returned.
		long messageCode = Long.parseLong(itemData.getString("messageCode"));
		long ackMessageCode = Long.parseLong(itemData.getString("ackMessageCode"));
		long senderCode = Long.parseLong(itemData.getString("senderCode"));
		long group = Long.parseLong(itemData.getString("_group"));
		int index = Integer.parseInt(itemData.getString("_index"));
		int bClass = Integer.parseInt(itemData.getString("bClass"));
		int isSignCard = Integer.parseInt(itemData.getString("seekIsSignCard"));
		int answer = Integer.parseInt(itemData.getString("answer"));		
		long checkCode = Long.parseLong(itemData.getString("linkcode"));
		String checkName = itemData.getString("linkName");
		
	    View view = View.inflate(context,R.layout.yuban_nfaceworklook, null);	    
		final TextView action_view = (TextView) view	.findViewById(R.id.tv_action);
		final TextView content_view = (TextView) view.findViewById(R.id.workchat_tv_content);		
		final TextView fishArray_view = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
		
	    //工单审核人头像
		final ImageView checkHead_view = (ImageView) view.findViewById(R.id.workchat_iv_checkerhead);
		final TextView checkName_view = (TextView) view.findViewById(R.id.workchat_tv_checkername);
		// The avatar shows the cached default drawable when the loader has no bitmap yet for
		// checkCode.
		if(checkHead_view != null){
			if(headLoader == null){
				headLoader = new BitmapLoader((AppCore) context.getApplicationContext());
			}
			Bitmap bitmap = headLoader.getBitmap(checkCode);
			if(bitmap == null){
				checkHead_view.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
			}
			else{
				checkHead_view.setImageBitmap(bitmap);
			}	
		}
		//审核人 名称
		if(checkName_view != null){
			checkName_view.setText(checkName);
		}
		
		TextView seeker_view = (TextView) view.findViewById(R.id.workchat_tv_friendname);
		TextView description_view = (TextView) view.findViewById(R.id.workchat_tv_fisharray);	
		final ImageView head_img = (ImageView) view.findViewById(R.id.workchat_iv_head);
		LinearLayout viewBackground = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		
		int itemviewpadding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		if (viewBackground != null) {
			// The user's own messages use the chatto_bg bubble with right padding; others use
			// yuban_back with the same padding on the left.
			if(senderCode == callback.getAppCore().getAccountCode()){
				viewBackground.setBackgroundResource(R.drawable.chatto_bg);
				viewBackground.setPadding(0, 0, itemviewpadding, 0);
			}
			else{
				viewBackground.setBackgroundResource(R.drawable.yuban_back);
				viewBackground.setPadding(itemviewpadding, 0, 0, 0);
			}
		}		
		if(seeker_view != null){
			// A null or empty BSCODE9 shows the no-record text; any other value is shown as it is.
			if(bscode9 != null)
			{
				String contentbuddle = new String(bscode9);
				String log = "FaceWorkLookLayout content:" + contentbuddle;
				if(contentbuddle.equals(""))
				{
					seeker_view.setText("无记录");
				}
				else
					seeker_view.setText(contentbuddle);
				seeker_view.setVisibility(View.VISIBLE);
			}
			else{
				seeker_view.setText("无记录");
				seeker_view.setVisibility(View.VISIBLE);
				
			}
		}
		if(description_view != null){
			RelativeLayout lly_details = (RelativeLayout)view.findViewById(R.id.lly_details); //查看打开记录布局
			// The details listener is attached whenever description_view exists, even when
			// FISHARRAY9 is empty and the view keeps its inflated text.
			lly_details.setOnClickListener(new RecordDetailClickListener(this, isSignCard, checkName, group, index, bClass, ackMessageCode, messageCode));
            if(data9 != null && data9.length() != 0)
            {
            	String data = data9;
            	description_view.setText(data.toString());
            }
            
		}
		if(fishArray_view != null){
			String data = "打卡记录";
			fishArray_view.setText(data);
		}		
		try {
			// The icon uses the remapped action code; a blank path or asset error leaves the
			// layout's image in place.
			String path = FaceWorkParams.getFaceImagePath(action);
			String log = "icon path:" + path + ", position:" + position + ",action:" + action;
			if (path != null && !path.trim().equals("")) {
				head_img.setImageDrawable(ResourceUtils.loadDrawable(context, context.getAssets().open(path)));
			}
		}
		catch (IOException e) 
		{
			String log = "Exception:" + e;
		}
		
		//动作名称
		action_view.setText(itemData.getString("Actions"));
		//打卡内容
		float textSize = context.getResources().getDimension(R.dimen.wc_content_text_size);
		// Content is drawn with expression spans at 96 percent of the wc_content_text_size
		// dimension.
		ExpressionSpanHelper
		.setExpressionText(content_view, itemData.getString("content"),
				0.8f, textSize * 0.96f, true);
		final Button signbtn = (Button) view.findViewById(R.id.btn_rightTop);
		final AppCore application = (AppCore) context.getApplicationContext();
		// All three must hold: the sender is the current account, the app is enabled, and the
		// version code is above 0. For example, another user's row always hides the button.
		if ((senderCode == application.getAccountCode()) && application.isEnabled() && application.getVersionCode() > 0) {
			signbtn.setVisibility(View.VISIBLE);
			setButtonState(signbtn, answer);
			signbtn.setOnClickListener(new SignClickListener(this, context, signbtn, itemData));
		} else {
			signbtn.setVisibility(View.GONE);
		}	

		final LinearLayout fromRoomLayout = (LinearLayout) view.findViewById(R.id.lly_fromRoom);
		final TextView uproomnameTv = (TextView) view.findViewById(R.id.tv_up_class);
		
		int toClass = Integer.parseInt(itemData.getString("messageType"));
		// Message type 245 shows the from-room strip with the fromRoom field; every other type
		// hides it.
		if(toClass == 245){
			fromRoomLayout.setVisibility(View.VISIBLE);
			uproomnameTv.setText(String.valueOf(itemData.getString("fromRoom")));
		}
		else{
			fromRoomLayout.setVisibility(View.GONE);
		}
		return view;
	}

	// 弹出查看提示框
	void showLookDialog(Context context, Button signbtn, AbstractEasyMap itemData) {
		// Builds a PromptDialog with the look hint and a SignConfirmClickListener bound to this
		// item, the button and the row data.
		PromptDialog dialog = new PromptDialog(context, 1);
		dialog.setContentText(context.getResources().getString(R.string.fw_look_hint));
		dialog.setConfirmListener(new SignConfirmClickListener(this, dialog, context, signbtn, itemData));
	}
	
	void setButtonState(Button signbtn, int answer) {
		// Only answer 2 gives the gray, disabled button; 0, 1 and any other value give the enabled
		// blue one, all with the same label.
		switch (answer) {
		case 1:
			styleButton(signbtn, R.drawable.yuban_btn_blue, "报", true);
			break;
		case 2:
			styleButton(signbtn, R.drawable.yuban_btn_gray, "报", false);
			break;
		case 0:
		default:
			styleButton(signbtn, R.drawable.yuban_btn_blue, "报", true);
			break;
		}
	}

	private static void styleButton(Button signbtn, int backId, String title, boolean enable) {
		signbtn.setBackgroundResource(backId);
		signbtn.setText(title);
		signbtn.setEnabled(enable);
	}
}
