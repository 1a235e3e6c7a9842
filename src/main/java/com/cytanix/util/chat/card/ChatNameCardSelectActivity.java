/*
 * Lets the user pick a contact for a name card. It lists contacts built from the passed
 * ChatParams, filters them by search text, and jumps by initial letter through a floating overlay
 * added to the window. Tapping a contact opens ChatNameCardSendActivity with request code 10007.
 * When that screen returns OK, this activity finishes with its own OK result carrying the name
 * card params filled in by the click listener. Helper listener classes in this package read and
 * write its package-private fields directly, so onCreate must set them before any listener fires.
 */
package com.cytanix.util.chat.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;

public class ChatNameCardSelectActivity extends BaseActivity {

	private final String tag = "ChatNameCardSelectActivity";

	protected TextView floatLetterView;
	protected QuickAlphabeticBar alphabeticBar;
	
	/**
	 * Shared with AlphabeticBarListener, which cancels and reposts hideLetterTask on it.
	 */
	protected Handler handler = new Handler();
	
	private ImageView backButton;
	private ImageView searchToggleButton;
	/**
	 * Built during field initialization, but it touches floatLetterView only when run, and by then
	 * onCreate has set that view.
	 */
	protected Runnable hideLetterTask = new HideLetterTask(this);
	
	ListView contactList;
	ContactSelectAdapter contactAdapter;
	LinearLayout searchBar;
	EditText searchInput;
	ImageView clearInputButton;
	ChatParams chatParams;
	/**
	 * Created in onCreate and filled in place by ContactItemClickListener. This same object is
	 * returned when the send screen reports OK.
	 */
	NameCardParams nameCardParams;

	private final View.OnClickListener clearListener = new ClearSearchListener(this);
	private View.OnClickListener finishListener = new FinishClickListener(this);
	private View.OnClickListener searchToggleListener = new SearchToggleListener(this);
	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
	
	/**
	 * Emptying the field triggers SearchTextWatcher, which resets the list. The null check skips
	 * the work when onCreate finished early.
	 */
	public final void clearSearch(){
		if (searchInput != null) {
			searchInput.setText("");
			searchInput.requestFocus();
			hideSoftInput();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only an OK result for the code used by ContactItemClickListener ends this screen. The
		// returned data is ignored and the local params are sent back instead.
		if(resultCode == Activity.RESULT_OK && requestCode == 10007){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("nameCardParams", nameCardParams);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.chat_name_card_select);
		
		// Read under the key ChatParams, while the send screen receives it under chatParams.
		chatParams = (ChatParams)getIntent().getSerializableExtra("ChatParams");
		
		// Without ChatParams the activity finishes at once and neither views nor the overlay are
		// created, which is why onDestroy checks for null.
		if(chatParams == null){
			finish();
		}else{
			nameCardParams = new NameCardParams();
			backButton = (ImageView)findViewById(ViewIds.back_button);
			backButton.setOnClickListener(finishListener);
			searchToggleButton = (ImageView)findViewById(ViewIds.search_toggle_button);
			searchToggleButton.setOnClickListener(searchToggleListener);
			clearInputButton = (ImageView)findViewById(ViewIds.clear_input_button);
			clearInputButton.setVisibility(View.INVISIBLE);
			clearInputButton.setOnClickListener(clearListener);
			searchBar = (LinearLayout)findViewById(ViewIds.search_bar);
			// The bar starts visible, so the first toggle click hides it and clears the search.
			searchBar.setVisibility(View.VISIBLE);
			searchInput = (EditText)findViewById(ViewIds.search_input);
			searchInput.addTextChangedListener(searchWatcher);
			contactList = (ListView)findViewById(ViewIds.contact_list);
			contactAdapter = new ContactSelectAdapter(this, chatParams);
			contactList.setAdapter(contactAdapter);
			contactList.setOnItemClickListener(itemClickListener);
			contactList.setOnScrollListener(new HideKeyboardOnScrollListener(this));
			// The letter view is added straight to the window manager as a non-focusable,
			// non-touchable overlay, so it draws over the list without taking touches. onDestroy
			// must remove it again.
			floatLetterView = (TextView)View.inflate(this, LayoutIds2.float_letter, null);
			floatLetterView.setVisibility(View.GONE);
			floatLetterView.setBackgroundColor(Color.TRANSPARENT);
			
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(floatLetterView, lp);
			alphabeticBar = (QuickAlphabeticBar)findViewById(ViewIds.alphabetic_bar);
			alphabeticBar.setOnLetterChangedListener(new AlphabeticBarListener(this));
		}
		
	}
	
	@Override
	protected void onDestroy() {
		WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// 未传入参数时界面未初始化
		if (floatLetterView != null) {
			windowManager.removeView(floatLetterView);
		}
		if (contactAdapter != null) {
			contactAdapter.recycleBitmaps();
		}
		super.onDestroy();
	}
}
