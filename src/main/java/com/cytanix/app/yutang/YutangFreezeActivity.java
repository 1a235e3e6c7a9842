/*
 * Drives a screen for selecting receivers and sending freeze requests: a searchable ListView
 * backed by FreezeListAdapter, plus a bottom strip of avatar images that mirrors the selection.
 * Taps on list items and avatars go through listener objects built with this activity, and
 * addBottomAvatar, removeBottomAvatar and the freeze methods are there for them to call. Every
 * listener field is created during construction, before onCreate, and is attached to its view only
 * in onCreate. The bottom strip keeps its last child at the end: avatars are inserted before it,
 * and removal never inspects it. Network work goes through startNet, both for the initial load in
 * onCreate and for the two freeze methods.
 */
package com.cytanix.app.yutang;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.select.SelectionDialog;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays") 
public class YutangFreezeActivity extends BaseActivity {
	
	private final String TAG = "YutangFreezeActivity";
	protected Handler handler = new Handler();
	protected TextView searchClearButton;
	protected ImageView backButton;
	protected ImageView searchButton;
	protected ImageView clearSearchButton;
	protected EditText searchEdit;
	protected LinearLayout searchBarLayout;
	protected ListView receiverList;
	protected FreezeListAdapter receiverAdapter;
	protected LinearLayout bottomBar;
	protected LinearLayout.LayoutParams avatarLayoutParams;
	protected HorizontalScrollView bottomScrollView;
	protected LinearLayout bottomSelectLayout;
	protected ImageView bottomEmptyImage;
	protected Button confirmButton;
	/**
	 * Shown in the confirm button label as "(n)"; onCreate renders it with its initial value 0.
	 */
	protected int selectedCount = 0;
	long lastClickTime = 0;
	final Long clickIntervalMillis = (long) 500;//忽略间隔（密集点击）时间间隔
	protected SelectionDialog loadingDialog;

	/**
	 * Does nothing while searchEdit is still null, that is, before onCreate has looked it up.
	 * setText("") fires searchTextWatcher just as typing would, and focus is dropped afterwards.
	 */
	protected final void clearSearchText(){
		if (searchEdit != null){
			searchEdit.setText("");
			searchEdit.clearFocus();
		}
	}
	
	/**
	 * Each listener here is a field initialiser, so it receives the activity before onCreate runs.
	 */
	protected View.OnClickListener bottomEmptyClickListener = new FreezeToggleClick(this);
	
	protected AbsListView.OnScrollListener receiverScrollListener = new ListScrollListener(this);


	protected AdapterView.OnItemClickListener receiverItemClickListener = new FreezeItemClick(this);
    
    @SuppressLint("DefaultLocale")
	protected TextWatcher searchTextWatcher = new SearchWatcher(this);

	/**
	 * Adds an avatar to the bottom strip for the list item at position. The tag holds the item id
	 * cast to int, and removeBottomAvatar later matches that value, so both methods must apply the
	 * same cast.
	 */
	protected final void addBottomAvatar(int position){
		ImageView avatar = new ImageView(this);
		avatar.setLayoutParams(avatarLayoutParams);
		avatar.setPadding(5, 0, 0, 0);
		
		final int userCode = (int) receiverAdapter.getItemId(position);
		avatar.setTag(userCode);
		avatar.setOnClickListener(new UnfreezeClick(this, userCode));
		
		// With more than one child, the avatar goes just before the last child; with 0 or 1
		// children it goes to index 0. Example: with 3 children it is inserted at index 2, so the
		// former last child stays last.
		int bottomCount = bottomBar.getChildCount();
		int addposition = 0;
		if (bottomCount>1){
			addposition = bottomCount-1;
		}
		
		// The portrait path is looked up from the item's count field, converted to a String.
		String path = ChatParams.getPortrait(application, String.valueOf(receiverAdapter.getItemAt(position).count));
		DateUtils.showImageOrDefault(application, avatar, path);
		
		bottomBar.addView(avatar, addposition);
        
		// Posted rather than run inline, so ScrollRunnable runs after this call returns and finds
		// the new avatar already in bottomBar.
		handler.post(new ScrollRunnable(this));
	}
	
	/**
	 * Only hands FreezeMemberLoader for one receiver to startNet; freezeReceivers below does the
	 * same for a list with FreezeSubmitCallback.
	 */
	public final void freezeReceiver(long receiver){
		YutangFreezeActivity.this.startNet(4, new FreezeMemberLoader(this, receiver));
	}
	
	public final void freezeReceivers(ArrayList<Long> freezeArr) {
		YutangFreezeActivity.this.startNet(2, 
				new FreezeSubmitCallback(this, freezeArr));
	}
	
	/**
	 * Removes the first avatar whose tag matches the item id at position. Integer.hashCode returns
	 * the int value itself, so tag.hashCode() equals the userCode stored by addBottomAvatar. The
	 * loop stops before the last child, the slot addBottomAvatar keeps at the end. When nothing
	 * matches, nothing is removed.
	 */
	protected final void removeBottomAvatar(int position){
		int count = bottomBar.getChildCount();
		int code = (int) receiverAdapter.getItemId(position);
        for(int ilp = 0; ilp < count - 1; ilp++) {
			View childView = bottomBar.getChildAt(ilp);
			int unfreezeCode = childView.getTag().hashCode();
			
			if (unfreezeCode == code){
				bottomBar.removeViewAt(ilp);
				break;
			}
		}
	}
  
	@Override
	public void finish() {
		super.finish();
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String message = "onActivityResult, requestCode:" + requestCode;
		// Only request code 6001 closes the screen; any other request is ignored, whatever its
		// result code.
		if (requestCode == 6001){
			finish();
		}
	}
	
	protected View.OnClickListener backClickListener = new CloseClick(this);
	
	protected View.OnClickListener searchClickListener = new SearchToggleListener(this);
	
	private final View.OnClickListener clearClickListener = new ClearTextListener(this);
	
	protected DialogInterface.OnDismissListener dialogDismissListener = new DismissFinishListener(this);
	
	protected View.OnClickListener confirmClickListener = new FreezeClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yutang_freeze_activity);
		
		searchClearButton = (TextView) findViewById(R.id.app_tv_barname);
		searchClearButton.setText(getResources().getString(R.string.yutang_freeze_barname));
		backButton = (ImageView) findViewById(R.id.app_iv_back);
		backButton.setOnClickListener(backClickListener);
		searchButton = (ImageView) findViewById(R.id.app_iv_search);
		searchButton.setOnClickListener(searchClickListener);
		clearSearchButton = (ImageView) findViewById(R.id.iv_clear);
		clearSearchButton.setVisibility(View.INVISIBLE);
		clearSearchButton.setOnClickListener(clearClickListener);
		searchBarLayout = (LinearLayout) findViewById(R.id.llyt_search);
		searchBarLayout.setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit.addTextChangedListener(searchTextWatcher);
		
		receiverList = (ListView) findViewById(R.id.yuquan_select_receivers_dlg_lv);
		receiverList.setSelectionAfterHeaderView();
		receiverAdapter = new FreezeListAdapter(this);
		receiverList.setAdapter(receiverAdapter);
		receiverList.setOnItemClickListener(receiverItemClickListener);
		receiverList.setOnScrollListener(receiverScrollListener);
		
		bottomSelectLayout = (LinearLayout) findViewById(R.id.ll_yuquan_select_bottom);
		bottomScrollView = (HorizontalScrollView) findViewById(R.id.yuquan_select_receivers_hscrollview);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		bottomEmptyImage = (ImageView) findViewById(R.id.bottom_bar_empty);
		// The avatar size copies the empty image's layout size. LinearLayout.LayoutParams takes
		// the width first, and bottomBar_Height holds that width, so each avatar gets the image's
		// width and height.
		int bottomBar_Height = bottomEmptyImage.getLayoutParams().width;
		int bottomBar_Width = bottomEmptyImage.getLayoutParams().height;
		bottomEmptyImage.setOnClickListener(bottomEmptyClickListener);
		avatarLayoutParams = new LinearLayout.LayoutParams(bottomBar_Height, bottomBar_Width);
		
		confirmButton = (Button) findViewById(R.id.yuquan_select_receivers_confirm_btn);
        confirmButton.setOnClickListener(confirmClickListener);
        confirmButton.setText(getResources().getString(R.string.yutang_freeze) + "(" + selectedCount + ")");

		// The initial load starts with an empty id list.
		ArrayList<Long> ids = new ArrayList<Long>();
		startNet(2, new FreezeDataTask(this, ids));
	}
	
	@Override
	protected void onDestroy() {
		// The confirmed flag is reset before dismissal, and dismiss runs only when the dialog is
		// actually showing.
		if (loadingDialog != null){
			loadingDialog.confirmed = false;
			if (loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
		}
		
		hideLoading();
		// The adapter's bitmap cache is cleared before super.onDestroy. The null check covers an
		// adapter that onCreate never created.
		if (receiverAdapter != null){
			receiverAdapter.clearBitmapCache();
		}
		
		super.onDestroy();
	}
}
