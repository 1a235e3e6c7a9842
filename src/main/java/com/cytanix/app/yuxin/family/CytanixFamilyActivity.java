/*
 * Runs a chat screen whose bottom bar switches between a row of up to five server-supplied menu
 * entries and the usual text and voice input. On creation, a simulated tap on the menu button
 * starts background operation 10000. netaOperation handles it by loading bytes keyed by the sender
 * code, parsing them into res and setting loaded, and netaOperationRet then plays the
 * close-then-open panel animation that swaps the menu row in. Tapping a menu entry opens its URL
 * in a web view, together with the sender, owner and message codes from the starting intent. The
 * fields res, loaded, menuView, talkView and menuPopup are package-visible so the listener classes
 * in this package can drive the same state, and the two broadcast receivers registered in
 * onInitViews are released in onDestroy.
 */
package com.cytanix.app.yuxin.family;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuxin.c.ChatStartReceiver;
import com.cytanix.app.yuxin.chattype.FamilyChatTypeView;
import com.cytanix.common.bdmap.model.CachedLocation;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.listitem.UrlWebViewActivity;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.json.util.JsonUtil;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.widget.utils.AppCore;

import java.io.Serializable;

public class CytanixFamilyActivity extends ChatActivity implements View.OnClickListener{
	
	private final String tag = "CytanixFamilyActivity";
	
	private ImageView emojiButton, emojiButtonTwo;
	
	private ImageView menuImageThree, menuImageFour;
	private TextView menuTextOne, menuTextTwo, menuTextThree, menuTextFour, menuTextFive;
	
	/**
	 * Read from the starting intent in onCreate, 0 when absent, and only passed on as extras to
	 * the menu web view.
	 */
	private long ownerCode, messageCode, senderCode;
	
	private View contentFrame;
	
	/**
	 * talkView holds the text-input row and menuView the separately inflated menu row;
	 * PanelAnimationListener puts one of them into textLayout after each panel animation.
	 */
	View talkView, menuView;
	protected PopupWindow menuPopup;
	
	private LinearLayout cytanixLayout, menuItemOne, menuItemTwo, menuItemThree, menuItemFour, menuItemFive;
	private LinearLayout jianpaButton, jianpaDown, jianpaDownTwo;
	
	/**
	 * Parsed menu data shared with the listener classes; null until a load parses and set back to
	 * null when parsing fails.
	 */
	CytanixFamilyRes res;
	private String resJson;
	/**
	 * True after a load that returned bytes and parsed without error, even when the menu list is
	 * empty; MenuButtonListener reads it to decide whether to load again.
	 */
	boolean loaded;
	private byte[] resBytes;
	
	/**
	 * Operation id of the menu load; it must equal the value MenuButtonListener passes, 10000, or
	 * netaOperation hands the request to the superclass.
	 */
	private final int loadRequestCode = 10000;
	
	private final BroadcastReceiver paramsReceiver = new ParamsReceiver(this);
	
	private BroadcastReceiver startChatReceiver;

	
	@Override
	protected final void initMessageSender() {
		// The cast requires the application object to be a CytanixApplication, otherwise it throws
		// ClassCastException.
		messageSender = new ChatNetOperator((CytanixApplication) application, this, chatParams.mode);
	}

	@Override
	protected final void openReceiverSelection(long code) { }
	
	@Override
	protected final void initAdapter(Context mContext) {
		chatAdapter = new FamilyChatList(mContext, this, chatParams);
	}
	
	protected TextWatcher searchWatcher = new SearchTextWatcher(this);

	@Override
	protected final void onPostInit() {
		// Drops any chat-type panel already in the bottom layout so only one is present; the
		// replacement sends its taps to ChatMenuCallback through chatCallback2 and takes its
		// height from the face view.
		if(chatTypeView != null) {
			bottomPanelLayout.removeView(chatTypeView.getView());
		}
		
		chatTypeView = new FamilyChatTypeView(getApplicationContext(), chatCallback2, faceViewParams.height);
		bottomPanelLayout.addView(chatTypeView.getView());
	}

	protected ChatInputCallback chatCallback2 = new ChatMenuCallback(this);
	
	@Override
	protected final void onInitViews() {
		
		startChatReceiver = new ChatStartReceiver(this);
		// onDestroy unregisters both receivers unconditionally, and unregistering a receiver that
		// was never registered throws IllegalArgumentException, so these registrations and those
		// calls must be kept in step.
		IntentFilter startChatFilter = new IntentFilter("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
		registerReceiver(startChatReceiver, startChatFilter);

		IntentFilter paramsFilter = new IntentFilter("ReceiverParams");
		registerReceiver(paramsReceiver, paramsFilter);
		
		
		super.onInitViews();
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.yuxin_cytanix_fmaily_two;
	}
	
	// Starts a network operation of type 4 for the given value
	static void runNetaOperation(CytanixFamilyActivity activity, int type, Object value) {
		// The type argument is not used; value becomes the id that netaOperation and
		// netaOperationRet compare with loadRequestCode.
		activity.startNetaOperation(4, value);
	}
	
	/**
	 * Plays the close animation when isIn is false and the open one when true;
	 * PanelAnimationListener chains a close into an open with the same flag, then fills textLayout
	 * with the menu row for flag 1 or the talk and voice rows for flag 2.
	 */
	final void startPanelAnimation(Context mContext, final View mView, boolean isIn, int flag) {
		Animation animation = AnimationUtils.loadAnimation(mContext, isIn ? R.anim.anim_cytanix_open : R.anim.anim_cytanix_close);
		animation.setAnimationListener(new PanelAnimationListener(this, flag, isIn));
		mView.startAnimation(animation);
	}
	
	/**
	 * Hides the emoji view and the whole bottom panel so the menu buttons start from a collapsed
	 * panel.
	 */
	public final void cancelPendingTasks() {
		if(null != faceView) {
			faceView.getView().setVisibility(View.GONE);
		}
		bottomPanelLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		sendCardButton.setImageBitmap(null);
		
        contentFrame = (FrameLayout) findViewById(R.id.chat_flyt_content);

        talkView = (LinearLayout) findViewById(R.id.talk_view_linearlayout);
        menuView = getLayoutInflater().inflate(R.layout.yuxin_cytanix_fmaily_one, null);
        
        cytanixLayout = (LinearLayout) findViewById(R.id.cytanix_linearlayout);
        cytanixLayout.setBackgroundColor(Color.parseColor("#d8d9db"));
        recorderButton.setBackgroundResource(R.drawable.cytanix_famaily_bt_ok);
        
        menuItemOne = (LinearLayout) menuView.findViewById(R.id.linearlayout_one);
        menuItemTwo = (LinearLayout) menuView.findViewById(R.id.linearlayout_two);
        menuItemThree = (LinearLayout) menuView.findViewById(R.id.linearlayout_three); 
        menuItemFour = (LinearLayout) menuView.findViewById(R.id.linearlayout_fourth);
        menuItemFive = (LinearLayout) menuView.findViewById(R.id.linearlayout_five);
        jianpaButton = (LinearLayout) menuView.findViewById(R.id.linearlayout_jianpa);
        jianpaDown = (LinearLayout) findViewById(R.id.linearlayout_jianpa_down);
        jianpaDownTwo = (LinearLayout) findViewById(R.id.linearlayout_jianpa_down_two);
        menuTextOne = (TextView) menuView.findViewById(R.id.one_tv);
        menuTextTwo = (TextView) menuView.findViewById(R.id.two_tv);
        menuTextThree = (TextView) menuView.findViewById(R.id.three_tv);
        menuTextFour = (TextView) menuView.findViewById(R.id.fourth_tv);
        menuTextFive = (TextView) menuView.findViewById(R.id.five_tv);
        menuImageThree = (ImageView) menuView.findViewById(R.id.three_img);
        menuImageFour = (ImageView) menuView.findViewById(R.id.fourth_img);
        emojiButton = (ImageView) findViewById(R.id.chat_iv_bq);
        emojiButtonTwo = (ImageView) findViewById(R.id.chat_iv_bq_two);
        
        findViewById(R.id.chat_iv_back).setOnClickListener(this);
        menuItemOne.setOnClickListener(this);
        menuItemTwo.setOnClickListener(this);
        menuItemThree.setOnClickListener(this);
        menuItemFour.setOnClickListener(this);
        menuItemFive.setOnClickListener(this);
        jianpaButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        emojiButtonTwo.setOnClickListener(this);
        
        voiceLayout.setVisibility(View.GONE);
        // textLayout is rebuilt to hold the talk row followed by the hidden voice row, the same
        // pair that flag 2 of the panel animation restores.
        textLayout.removeAllViews();
        textLayout.addView(talkView);
        textLayout.addView(voiceLayout);

        jianpaDown.setOnClickListener(new MenuButtonListener(this));
        jianpaDownTwo.setOnClickListener(new MenuRefreshListener(this));
        // This replaces the listener set to this activity above, so taps on linearlayout_jianpa
        // never reach onClick.
        jianpaButton.setOnClickListener(new PanelSwitchListener(this));
        recorderButton.setOnRecorderListener(new RecorderListener(this));
        textModeButton.setOnClickListener(new TalkViewListener(this));
        voiceSwitchButton.setOnClickListener(new InputViewListener(this));
        
        inputEditText.addTextChangedListener(searchWatcher);
        
        ownerCode = getIntent().getLongExtra("lOwnerCode", 0);
        messageCode = getIntent().getLongExtra("lMessageCode", 0);
        senderCode = getIntent().getLongExtra("lSenderCode", 0);
        
        // Simulates a tap on the menu button, so the menu load starts as soon as the screen opens.
        jianpaDown.performClick();
        
    }
	
	/**
	 * Fills the menu row from the first entries of familyRes.menus and hides unused slots; with
	 * three or four entries the image in the last shown slot is hidden too, and the else branch
	 * shows only the first five of five or more. The list must not be empty, since get(0) would
	 * throw; both callers check size > 0 first. Slots are only hidden here, never made visible
	 * again, so a later call with more entries leaves them hidden.
	 */
	void showMenus(CytanixFamilyRes familyRes) {
		if(familyRes.menus.size() == 1) {
			menuItemTwo.setVisibility(View.GONE);
			menuItemThree.setVisibility(View.GONE);
			menuItemFour.setVisibility(View.GONE);
			menuItemFive.setVisibility(View.GONE);
			menuTextOne.setText(familyRes.menus.get(0).menu);
			
		} else if(familyRes.menus.size() == 2) {
			menuItemThree.setVisibility(View.GONE);
			menuItemFour.setVisibility(View.GONE);
			menuItemFive.setVisibility(View.GONE);
			menuTextOne.setText(familyRes.menus.get(0).menu);
			menuTextTwo.setText(familyRes.menus.get(1).menu);
			
		} else if(familyRes.menus.size() == 3) {
			menuItemFour.setVisibility(View.GONE);
			menuItemFive.setVisibility(View.GONE);
			menuTextOne.setText(familyRes.menus.get(0).menu);
			menuTextTwo.setText(familyRes.menus.get(1).menu);
			menuTextThree.setText(familyRes.menus.get(2).menu);
			menuImageThree.setVisibility(View.GONE);
			
		} else if(familyRes.menus.size() == 4) {
			menuItemFive.setVisibility(View.GONE);
			menuTextOne.setText(familyRes.menus.get(0).menu);
			menuTextTwo.setText(familyRes.menus.get(1).menu);
			menuTextThree.setText(familyRes.menus.get(2).menu);
			menuTextFour.setText(familyRes.menus.get(3).menu);
			menuImageFour.setVisibility(View.GONE);
			
		} else {
			menuTextOne.setText(familyRes.menus.get(0).menu);
			menuTextTwo.setText(familyRes.menus.get(1).menu);
			menuTextThree.setText(familyRes.menus.get(2).menu);
			menuTextFour.setText(familyRes.menus.get(3).menu);
			menuTextFive.setText(familyRes.menus.get(4).menu);
			
		}
	}
	
	/** Opens menu entry index; a tap before the menus have loaded does nothing. */
	private void openMenu(int index) {
		if (res != null && res.menus != null) {
			openMenuUrl(res.menus.get(index).menu, res.menus.get(index).url);
		}
	}
	
	/**
	 * Builds the PageInfo for the web view, putting the account code in its timestamp field;
	 * nothing starts when the URL is null or empty, so an entry without a URL does nothing when
	 * tapped.
	 */
	private void openMenuUrl(String title, String menuUrl) {
		PageInfo pageInfo = new PageInfo();
		pageInfo.title = title;
		pageInfo.description = "";
		pageInfo.url = menuUrl;
		pageInfo.savePath = "";
		pageInfo.picType = 0;
		pageInfo.timestamp = application.getAccountCode();
		if(!TextUtils.isEmpty(menuUrl)) {
			Intent intent = new Intent(this, UrlWebViewActivity.class);
			intent.putExtra("url", pageInfo);
			intent.putExtra("sender", senderCode);
			intent.putExtra("group", ownerCode);
			
			// The web view also gets the ChatNetOperator class name under implt, next to the codes
			// taken from the starting intent.
			intent.putExtra("implt", ChatNetOperator.class.getName());
			intent.putExtra("messagecode", messageCode);
			
			startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// The superclass handles its own ids first; the switch below only adds this screen's back
		// button, the five menu slots and both emoji buttons.
		super.onClick(v);
		
		switch (v.getId()) {
			case R.id.chat_iv_back:
				finish();
				break;

			case R.id.linearlayout_one:
				openMenu(0);
				break;

			case R.id.linearlayout_two:
				openMenu(1);
				break;

			case R.id.linearlayout_three:
				openMenu(2);
				break;

			case R.id.linearlayout_fourth:
				openMenu(3);
				break;

			case R.id.linearlayout_five:
				openMenu(4);
				break;
				
			case R.id.chat_iv_bq:
				toggleEmojiPanel();
				break;
				
			case R.id.chat_iv_bq_two:
				toggleEmojiPanel();
				break;

			default:
				break;
		}
	}
	
	/**
	 * Opens or closes the emoji panel below the chat list; without both chatTypeView and faceView
	 * only the keyboard is hidden and the talk row shown. Opening gives the list 5/8 of
	 * panelHeight and the panel 3/8, multiplied before dividing: for 801 that is 4005/8 = 500 and
	 * 2403/8 = 300.
	 */
	private void toggleEmojiPanel() {
		initEmojiView();
		hideSoftInput();

    	talkView.setVisibility(View.VISIBLE);
        voiceLayout.setVisibility(View.GONE);
        
		if(chatTypeView != null && faceView != null) {
			if(bottomPanelLayout.getVisibility() == View.GONE){
				bottomPanelLayout.setVisibility(View.VISIBLE);
				chatTypeView.getView().setVisibility(View.GONE);
				if(faceView != null) {
					faceView.getView().setVisibility(View.VISIBLE);
				}
				android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) chatLayout.getLayoutParams();
				layoutParams.height = panelHeight * 5/8;
				chatLayout.setLayoutParams(layoutParams);
				android.widget.LinearLayout.LayoutParams layoutParams2 = (android.widget.LinearLayout.LayoutParams) bottomPanelLayout.getLayoutParams();
				layoutParams2.height = panelHeight * 3/8;
				bottomPanelLayout.setLayoutParams(layoutParams2);
			} else {
				// Closing gives the full panelHeight back to the chat list.
				bottomPanelLayout.setVisibility(View.GONE);
				chatTypeView.getView().setVisibility(View.GONE);
				if(faceView != null) {
					faceView.getView().setVisibility(View.GONE);
				}
				android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) chatLayout.getLayoutParams();
				layoutParams.height = panelHeight;
				chatLayout.setLayoutParams(layoutParams);
			}
		}
	}
	
	/**
	 * Handles only an Integer equal to loadRequestCode and passes everything else to the
	 * superclass. The load reads stored bytes for chatParams.lSenderCode, decodes them as UTF-8
	 * and parses them into CytanixFamilyRes. It returns 0 on success and -1 when no bytes come
	 * back or decoding, parsing or showing the menus throws, keeping loaded in step; the result
	 * reaches netaOperationRet as its object argument.
	 */
	@Override
	protected Object netaOperation(final Object value) {
		
		Object entity = null;
		
		if (value instanceof Integer) {
			int id = (Integer) value;
			if (id == loadRequestCode) {
				resBytes = new AccountService(application).loadThumb(chatParams.lSenderCode);
				if (resBytes != null) {
					try {
						resJson = new String(resBytes, "UTF-8");
						res = JsonUtil.fromJson(resJson, CytanixFamilyRes.class);
						// An empty or missing menu list still counts as a successful load, but the
						// row is left as it was.
						if (null != res.menus && res.menus.size() > 0) {
							showMenus(res);
						}
						loaded = true;
						entity = 0;
					} catch (Exception e) {
						String message = "netaOperation, Exception:" + e;
						// Clearing res on failure makes openMenu and the menu listeners treat the
						// menus as absent.
						res = null;
						loaded = false;
						entity = -1;
					}
				} else {
					loaded = false;
					entity = -1;
				}
			} else {
				entity = super.netaOperation(value);
			}
		} else {
			entity = super.netaOperation(value);
		}
		
		return entity;
	}

	@Override
	protected void netaOperationRet(int initRet, Object value, Object object) {
		
		// A failed operation or a finishing activity stops here, for every operation id, before
		// any view work.
		if (initRet != 0 || isFinishing()) {
			hideLoading();
			return;
		}
		
		if (value instanceof Integer && object instanceof Integer) {
			
			int id = (Integer) value;
			
			int result = (Integer) object;
			// For the menu load, a nonzero result shows an error toast; zero starts the close
			// animation with flag 1, which ends by showing the menu row.
			if (id == loadRequestCode) {
				if (0 != result) {
					toast(R.string.yuxin_cytanix_error);
					hideLoading();
				} else {
					startPanelAnimation(this, textLayout, false, 1);
				}
			} else {
				super.netaOperationRet(initRet, value, object);
			}
			
		} else {
			super.netaOperationRet(initRet, value, object);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Clears the temporary-leave flag before any result is handled, whatever the request.
		AppStateManager.setTempLeaveFlag(getApplicationContext(), false, getPackageName());
		// A result code of 0 equals Activity.RESULT_CANCELED.
		if (resultCode == 0) {
			// Request 1111 opens the account screen by explicit class name; if starting it throws,
			// the exception is swallowed and nothing else happens.
			if (requestCode == 1111) {
				try {
					Intent intent = new Intent();
					intent.setClassName("com.cytanix.app", "com.cytanix.app.shezhi.account.AccountActivity");
					startActivity(intent);
				} catch (Exception e) {
				}
			} else if (chatTypeView != null && chatTypeView.getSelectedIndex() == 1) {
				cameraDialog.onActivityResult(requestCode, resultCode, data);
			}
		} else {
			
			// A receiver picked under request 916 is applied and ends handling, so it never
			// reaches the location or camera paths below.
			if (requestCode == 916 && resultCode == 916 && null != data) {
				Serializable info = data.getSerializableExtra("info");
				if (info instanceof ReceiverParams) {
					onReceiverSelected((ReceiverParams) info);
					return;
				}
			}
			
			// A map result counts only while chat-type index 0 is selected, matching the request
			// ChatMenuCallback starts; coordinates, map type, address name and thumbnail path come
			// from the extras.
			if (chatTypeView != null && chatTypeView.getSelectedIndex() == 0 && requestCode == 10005 && data != null) {
				Bundle extras = data.getExtras();
				extras.getString("map_filename");
				long mx = extras.getLong("mx");
				long my = extras.getLong("my");
				int mapType = extras.getInt("mapType");
				String locName = extras.getString("addressName");
				String thumb = extras.getString("path");
				CachedLocation location = new CachedLocation(locName, mx, my, mapType, thumb);
				// A location whose address name is null or blank is dropped without sending.
				if(locName != null && !locName.trim().equals("")) {
					sendLocation(location);
				}
			} else {
				// Any other result goes to the thread pool, where ActivityResultTask passes it to
				// the camera dialog if index 1 is selected.
				ActivityResultTask task = new ActivityResultTask(this, requestCode, resultCode, data);
				application.getThreadPool().submit(task);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(startChatReceiver);
		unregisterReceiver(paramsReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first collapses an open bottom panel, restores the chat list to panelHeight and
			// consumes the event; only with the panel hidden does it fall through to default
			// handling.
			if(bottomPanelLayout.getVisibility() == View.VISIBLE) {
				android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) chatLayout.getLayoutParams();
				layoutParams.height = panelHeight;
				chatLayout.setLayoutParams(layoutParams);
				textLayout.setVisibility(View.VISIBLE);
				bottomPanelLayout.setVisibility(View.GONE);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
