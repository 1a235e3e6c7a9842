/*
 * Shows a room's message board, taking the room's RoomData from the starting Intent and using its
 * tail as the room code for every query and request. A CursorLoader reads the room's stored
 * messages from the provider, newest first, turns each row into a Catch and hands the list to
 * LeftWordAdapter. Sending, reloading and deleting messages and sending fish each pass an op code
 * to startNetaOperation. netaOperation makes the matching PoolSync call, and netaOperationRet
 * receives that code as in and the call's result as out. State shared between the two calls is set
 * before the request starts: replyCode, messageText, selectedIndex and operationType.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.helper.YutangPullListView;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.chat.params.FaceViewParams;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.struct.report.Catch;
import com.cytanix.util.views.PasteEditText;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/**
 * 鱼堂的留言板
 */
public class YutangLeftWord extends CytanixActivity implements LoaderCallbacks {
	private YutangPullListView pullListView;
	private ListView listView;
	private TextView niceCountView;
	private TextView badCountView;
	
	YuyouViewLoader yuyouPlayer;

	float itemSpacing;

	CytanixActivity activity;
	ArrayList<Catch> messages;
	LeftWordAdapter adapter;
	
	private RoomData nestRecord;
	
	/**
	 * replyCode is the user the next message replies to, and 0 means no reply target. replyTo sets
	 * it, and hideInput and a sent message clear it.
	 */
	long nestCode, replyCode;
	
	//输入
    LinearLayout editLayout;
    LinearLayout chatTypeLayout;
    CheckBox expressionCheckBox;
    PasteEditText msgEditText;
    private Button sendButton;
	//表情面板
    private FaceView facePanel;
	protected InputMethodManager inputMethodManager;
	
	//网络操作类型
	private final int OP_SEND_WORD = 1;	//留言网络命令
	private final int OP_LOAD_WORDS = 2;	//获取留言板网络命令
	private final int OP_DELETE_WORD = 3;	//删除留言网络命令
	private final int OP_SEND_FISH = 4; 	//捐鱼
	boolean busy;
	
	String replyName;
	String ownerName;
	private String messageText; //留言内容
	/**
	 * Index into messages used by the delete op, both for the request and for removing the row
	 * afterwards, so it must point at the same message across both calls.
	 */
	int selectedIndex;
	
	boolean hasMore = false;
	boolean pending = false;
	
	private LoaderManager loaderManager;
	private int loaderId = 0;
	private SparseIntArray countCache;
	Class<?>[] classes;
	int unusedCode;
	HorizontalSlideScrollView slideScrollView;
	LinearLayout.LayoutParams contentLayoutParams;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yutang_leftword_activity);
		activity = this;
		
		// The Intent must carry extras holding a RoomData under "RecordPlayerPool"; without them
		// the lines that follow throw.
		nestRecord = (RoomData) this.getIntent().getExtras().get("RecordPlayerPool");
        nestCode = nestRecord.tail;
		
        DisplayMetrics outMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		// The content width is the screen width minus dp2px(this, 20), and the height of -1 is
		// MATCH_PARENT.
		contentLayoutParams = new LinearLayout.LayoutParams(width - com.cytanix.util.utils.DateUtils.dp2px(this, 20), -1);
		
		initViews();
	}
	
	private void initViews(){	
		itemSpacing = application.getResources().getDimensionPixelSize(R.dimen.facenest_tv_sort);
		messages = new ArrayList<Catch>();
		((TextView)this.findViewById(R.id.app_tv_barname)).setText("留言板");
		ImageView searchImage = (ImageView) findViewById(R.id.app_iv_search);
		searchImage.setImageResource(R.drawable.yt_btn_leftword);
		searchImage.setOnClickListener(this);
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
		this.findViewById(R.id.original_bt_send).setOnClickListener(this);
		pullListView = (YutangPullListView) this.findViewById(R.id.lv_leftword);
		listView = (ListView) pullListView.getRefreshableView();
		this.countCache = new SparseIntArray();
		
		View headView = View.inflate(this, R.layout.yutang_leftword_headview, null);
		niceCountView = (TextView) headView.findViewById(R.id.tv_nice);
		badCountView = (TextView) headView.findViewById(R.id.tv_bad);
		// The header counters show stateInfo.limit and stateInfo.total in parentheses.
		// netaOperationRet raises them after a fish is sent successfully.
		niceCountView.setText("(" + nestRecord.stateInfo.limit + ")");
		badCountView.setText("(" + nestRecord.stateInfo.total + ")");
		listView.addHeaderView(headView);
		headView.findViewById(R.id.llyt_nice).setOnClickListener(new YutangFishClickListener(this));
		headView.findViewById(R.id.llyt_bad).setOnClickListener(new YutangBigFishClickListener(this));

		adapter = new LeftWordAdapter(this, null);
		listView.setAdapter(adapter);
		
		editLayout = (LinearLayout)findViewById(R.id.original_llyt_editview);
		chatTypeLayout = (LinearLayout)findViewById(R.id.original_llyt_chattype);
		expressionCheckBox = (CheckBox)findViewById(R.id.original_cb_expression);
		msgEditText = (PasteEditText)findViewById(R.id.original_et_msgcontent);
		msgEditText.setOnClickListener(this);
		msgEditText.addTextChangedListener(new YutangSearchTextWatcher(this));
		msgEditText.setOnTouchListener(new YutangMoreTouchListener(this));
		sendButton = (Button)findViewById(R.id.original_bt_send);
		sendButton.setOnClickListener(this);
		
		
		FaceViewParams faceViewParams = new FaceViewParams();
		// The face panel is five rows of face_item_height_static tall, and chatTypeLayout is given
		// the same height so the panel fits exactly.
		faceViewParams.height = getResources().getDimensionPixelSize(R.dimen.face_item_height_static)*5;
		faceViewParams.bottmomBar = false;
		this.facePanel = new FaceView(this.application, faceViewParams);
		
		
		LinearLayout.LayoutParams llp = (android.widget.LinearLayout.LayoutParams) chatTypeLayout.getLayoutParams();
		llp.height = faceViewParams.height;
		chatTypeLayout.setLayoutParams(llp);
		facePanel.setInputText(msgEditText);
		chatTypeLayout.addView(facePanel.show());		
		// Both input areas start hidden; showInput later reveals editLayout.
		chatTypeLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.GONE);
		expressionCheckBox.setOnCheckedChangeListener(checkedListener);
		
		this.inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard starts hidden, and the window resizes when it appears so the input row
		// stays visible.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		this.loaderManager = this.getSupportLoaderManager();
		
		// Picks the first loader id not already used in this LoaderManager; for example, if ids 0
		// and 1 exist, 2 is used. onDestroy destroys this same id.
		while ((Loader) loaderManager.getLoader(loaderId) != null) {
			loaderId++;
		}
		loaderManager.initLoader(loaderId, null, this);
		listView.setOnScrollListener(new YutangScrollListener(this));
		listView.setOnTouchListener(new YutangTouchListener(this));
		listView.post(new YutangHideRunnable(this));
		pullListView.setOnRefreshListener(new YutangRefreshListener(this));
	}

	private CompoundButton.OnCheckedChangeListener checkedListener = new YutangCheckedChangeListener(this);
	public final void showInput(){
			editLayout.setVisibility(View.VISIBLE);
			msgEditText.setFocusableInTouchMode(true);
			msgEditText.requestFocus();
			// When the face panel checkbox is checked, unchecking it hands the switch to
			// checkedListener instead of opening the keyboard here.
			if(expressionCheckBox.isChecked()){
	    		expressionCheckBox.setChecked(false);
	    	}else{
	    		inputMethodManager.showSoftInput(msgEditText, 0);
	    	}
	}
	
	public final void hideInput(){
			editLayout.setVisibility(View.GONE);
			chatTypeLayout.setVisibility(View.GONE);
			// Clearing the reply target and its hint stops the next message from being sent as a
			// reply.
			replyCode = 0;
			msgEditText.setHint("");
            if(inputMethodManager.isActive()){
            	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
	}

	//设置回复对象，回复自己时清除回复对象
	void replyTo(long userCode, String name){
		// Replying to one's own account only clears the target; the hint is left as it was.
		if(userCode == application.getAccountCode()){
			replyCode = 0;
		}else{
			replyCode = userCode;
			SpannableString hint = com.cytanix.app.yuquan.helper.YuquanHelper.parseEmoji(application, "回复:" + name);
			msgEditText.setHint(hint);
		}
		// The input row is opened through a 50 ms delayed runnable, and only while it is hidden.
		if(editLayout.getVisibility() == View.GONE){
			new Handler().postDelayed(new YutangLoadRunnable(this), 50);
		}
	}

	@Override
	protected Object netaOperation(Object obj) {
		// obj is the op code given to startNetaOperation; any unmatched code returns -1.
		switch((Integer)obj){
		case OP_SEND_WORD: {
			int ret = new PoolSync(this.application).sendPoolWord(nestCode, replyCode, messageText, 0);
			// The reply target and text are used by this one request and then reset, whatever the
			// server answers.
			replyCode = 0;
			messageText = "";
			return ret;
		}
		case OP_LOAD_WORDS: return new PoolSync(this.application).loadLeftWords(nestCode);
		// The selected message's time field holds its lMsgCode column, as filled in
		// onLoadFinished, and is sent as the message's code.
		case OP_DELETE_WORD: return new PoolSync(this.application).sendPoolEnter(nestCode,this.messages.get(this.selectedIndex).time);
		// operationType is narrowed to a byte; the result branch switches on the same value.
		case OP_SEND_FISH: return new PoolSync(this.application).updatePoolStatus((byte)this.operationType, nestCode);
		}
		return -1;
	}
	
	@Override
	protected void netaOperationRet(int command, Object in, Object out) {
		// A nonzero command only clears busy; no result is handled and the pull refresh is not
		// completed.
		if(command != 0){
			this.busy = false;
		}else{			
			this.busy = false;
			this.pullListView.onRefreshComplete();
			// In every branch a netcode of 0 counts as success.
			int netcode = (Integer)out;
			switch ((Integer) in) {
			//留言
			case OP_SEND_WORD:
				hideInput();
				if(netcode == 0){
					msgEditText.setText("");
					this.toast("留言成功");
					this.startNetaOperation(0, OP_LOAD_WORDS);
				}else{this.toast("留言失败");}
				break;
			//删除
			case OP_DELETE_WORD:	
				if(netcode == 0){
					this.toast("删除留言成功");
					try {
						// Deletes the local row with the same message code in this room; any
						// exception is ignored so the list below is still updated.
						this.application.getContentResolver().delete(Fish.Leftword.CONTENT_URI, "lMsgCode="+ messages.get(selectedIndex).time
								+ " and lNestCode="+ nestCode, 
								null);				
					} catch (Exception e) {
					}
					// The row is removed after the provider delete, because that delete reads
					// messages.get(selectedIndex) and needs the index to still point at the same
					// message.
					this.messages.remove(selectedIndex);
					this.adapter.notifyDataSetChanged();					
				}else{this.toast("删除留言失败");}
				break;
			case OP_SEND_FISH:
				if(netcode == 0){
					this.startNetaOperation(0, OP_LOAD_WORDS);
					// Types 1 and 2 raise the limit counter and types 3 and 4 raise the total
					// counter; any other type changes neither.
					switch(operationType){
			        case 1: case 2: 
			        	nestRecord.stateInfo.limit += 1;
			        	niceCountView.setText("(" + nestRecord.stateInfo.limit + ")");
			        	break;
			        case 3: case 4: 
			        	nestRecord.stateInfo.total += 1;
			        	badCountView.setText("(" + nestRecord.stateInfo.total +")");
			        	break;			    
					}
				} else if (netcode == 63) {
					switch(operationType){
			        case 1: case 2: 
			        	this.toast("堂主不能给自己送" + ownerName);
			        	break;
			        case 3: case 4: 
			        	this.toast("堂主不能给自己送" + ownerName);
			        	break;
					}
				} else if (netcode == 32) {
					this.toast("剩余鱼数不够");
				} else {
					this.toast("送鱼失败");
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.app_iv_back:
			Intent i = new Intent();
			// Returns the possibly updated stateInfo under "RecordPlayerNest" with result code 96,
			// so counter changes made here reach the caller.
			i.putExtra("RecordPlayerNest", nestRecord.stateInfo); 
			this.setResult(96, i);
			finish();
			break;
		case R.id.app_iv_search:
			if(editLayout.getVisibility() == View.GONE){
				new Handler().postDelayed(new YutangLoadRunnable(this), 50);
			}
			break;
		//发送留言内容
		case R.id.original_bt_send:
			// Blank or whitespace-only input is ignored, and the trimmed text is kept in
			// messageText for netaOperation.
			if (msgEditText.getText().toString().trim().length() != 0) {
				this.messageText = msgEditText.getText().toString().trim();
				this.startNetaOperation(4, OP_SEND_WORD);
			}
			break;
		}
	}

	int operationType;
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Selects only this room's rows, newest first by iDataTime.
		return new CursorLoader(this.application, Fish.Leftword.CONTENT_URI, null, "lNestCode" + '='
				+ nestCode, null, "iDataTime desc ");
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object cursor) {
		Cursor c = (Cursor) cursor;
		messages = new ArrayList<Catch>();
		// A null or empty cursor gives an empty list, so the adapter shows no messages.
		if(c != null && c.getCount() > 0){
			c.moveToFirst();
			do{
				Catch k = new Catch();
				
				// Each provider column is copied into a Catch field; lMsgCode goes into time,
				// which the delete request and the local delete both rely on.
				k.time = c.getLong(c.getColumnIndex("lMsgCode"));
				k.flagsA = c.getInt(c.getColumnIndex("iCtrl"));
				k.flagsB = c.getInt(c.getColumnIndex("iCursor"));
				k.weight = c.getLong(c.getColumnIndex("lSender"));
				k.count = c.getInt(c.getColumnIndex("iDataTime"));
				k.stamp = c.getLong(c.getColumnIndex("lAtCode"));
				k.nameA = c.getString(c.getColumnIndex("strMsg"));
				
				messages.add(k);
			}while(c.moveToNext());
		}
		adapter.setItems(messages);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// The cursor is no longer valid, so the adapter drops its items.
		adapter.setItems(null);
	}
	
	@Override
	protected void onDestroy() {
		if (loaderManager != null) {
			// Destroys the id chosen in initViews before the base class tears down.
			loaderManager.destroyLoader(loaderId);
		}
		super.onDestroy();
		if (yuyouPlayer != null) {
			yuyouPlayer.release();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same result as the back icon before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.putExtra("RecordPlayerNest", nestRecord.stateInfo); 
			this.setResult(96, i);
			finish();	
		}
		return super.onKeyDown(keyCode, event);
	}
}
