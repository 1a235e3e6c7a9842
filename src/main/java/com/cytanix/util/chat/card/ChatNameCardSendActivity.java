/*
 * Shows a preview of the chosen name card with its portrait, nickname and account, lists contacts
 * built from the chat params, and offers cancel and send buttons. Both params must arrive in the
 * extras under chatParams and nameCardParams. Otherwise it finishes without building any views,
 * and onDestroy then skips recycling.
 */
package com.cytanix.util.chat.card;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.util.DimenRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.BaseActivity;

public class ChatNameCardSendActivity extends BaseActivity {

	private final String tag = "ChatNameCardSendActivity";
	private ImageView cancelButton;
	private ImageView sendButton;
	private ImageView portraitView;
	private TextView nicknameView;
	private TextView accountView;
	private ChatParams chatParams;
	private NameCardParams nameCardParams;
	private ListView contactList;
	private ContactSendAdapter adapter;
	
	
	/**
	 * Both listeners are bound to this activity at field initialization and attached to the
	 * buttons in onCreate.
	 */
	private View.OnClickListener cancelListener = new CancelClickListener(this);
	private View.OnClickListener sendListener = new ConfirmClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.chat_name_card_send);
		
		Bundle bundle = getIntent().getExtras();
		chatParams = (ChatParams)bundle.getSerializable("chatParams");
		nameCardParams = (NameCardParams)bundle.getSerializable("nameCardParams");
		
		if(nameCardParams == null || chatParams == null){
			finish();
		}else{
			portraitView = (ImageView)findViewById(ViewIds.portrait_view);
			nicknameView = (TextView)findViewById(ViewIds.nickname_view);
			accountView = (TextView)findViewById(ViewIds.account_view);

			DateUtils.showLocalImage(portraitView, nameCardParams.portrait);
			ExpressionSpanHelper.setExpressionText(nicknameView, nameCardParams.nickname, 0.6f, getResources().getDimension(DimenRes.nickname_text_size), true);
			// The account is blanked when it is null, empty or starts with '+'. For example, +123
			// shows nothing, while abc shows abc.
			if(nameCardParams.account == null || nameCardParams.account.length() <= 0 || nameCardParams.account.charAt(0) == '+'){
				accountView.setText("");
			}else{
				accountView.setText(nameCardParams.account);
			}
			
			cancelButton = (ImageView)findViewById(ViewIds.cancel_button);
			sendButton = (ImageView)findViewById(ViewIds.send_button);
			contactList = (ListView)findViewById(ViewIds.contact_list);
			
			cancelButton.setOnClickListener(cancelListener);
			sendButton.setOnClickListener(sendListener);
			// The adapter holds avatar images that onDestroy recycles through recycleAvatars.
			adapter = new ContactSendAdapter(this, chatParams);
			contactList.setAdapter(adapter);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// 参数缺失时适配器未创建
		if (adapter != null) {
			adapter.recycleAvatars();
		}
		super.onDestroy();
	}
	
}
