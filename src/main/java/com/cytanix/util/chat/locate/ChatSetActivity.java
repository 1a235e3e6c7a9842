/*
 * Collects portrait entries for two users, the logged-in account and the chat partner whose id
 * arrives as the "code" extra. For each user, addPortrait looks up the portrait file path and
 * decodes it, falling back to a default drawable. It then appends the id and the portrait map to
 * two parallel lists.
 */
package com.cytanix.util.chat.locate;

import android.os.Bundle;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatSetActivity extends BaseActivity {

	private long userId;
	private long code;
	
	private ArrayList<Long> userIds;
	private ArrayList<HashMap<String, Object>> portraits;
	
	private HashMap<String, Object> portrait;
	
	private void addPortrait(long userId) {
		String sUserId = String.valueOf(userId);
		String filePath = ChatParams.getPortrait(application, sUserId);
		
		BitmapUtil.decodeResourceOrFile(this, filePath, DrawableRes.default_portrait);
		
		// Both lists are appended together, so index i in userIds matches index i in portraits.
		userIds.add(userId);
		portraits.add(portrait);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.chat_set_activity);
		
		userId = application.getAccountCode();
		
		Bundle b = getIntent().getExtras();
		// Bundle.getLong returns 0 when "code" is absent.
		code = b.getLong("code");
		
		userIds = new ArrayList<Long>();
		portraits = new ArrayList<HashMap<String,Object>>();
		
		portraits.clear();
		// The call order fixes the list positions: index 0 is the account, index 1 the partner.
		addPortrait(userId);
		addPortrait(code);
	}
}
