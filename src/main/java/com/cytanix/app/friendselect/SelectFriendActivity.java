/*
 * Hosts the friend-selection flow: a static start method puts the model class name and an optional
 * data bundle into the intent, onCreate builds that model by reflection through its
 * (BaseActivity2, Intent, SelectEvent) constructor, and the model's initFragment picks the first
 * page. As the SelectEvent, the activity swaps one of five lazily created fragments into the
 * select_friend_tabhost container, records the page in mCurrentPage, and relays each pick back to
 * the model. Title text, the right icon and its tag follow the current page, and the back button
 * or key first closes the current page's drawer if it is open.
 */
package com.cytanix.app.friendselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.widgets.BaseActivity2;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * 选择好友页面
 * @toadd 默认打开视图，子类核心功能通过继承AbsSelectFriendModel并根据功能重写，实现扩展性
 */
public class SelectFriendActivity extends BaseActivity2 implements SelectEvent{

	/**
	 * Key for the caller's bundle; the model constructor reads it back with getBundleExtra.
	 */
	public static final String INTENT_WEB_VIEW_BUNDEL_KEY = "inent_web_view_bundel_key";
	/**
	 * Holds the fully qualified model class name that initContent loads with Class.forName.
	 */
	private static final String INTENT_MODEL_CLASS_NAME = "intent_model_class_name";
	/**单个选择*/
	private static final int SINGLETPAGE = 1;
	/**最近聊天*/
	private static final int RECENTPAGE = 2;
	/**多个选择*/
	private static final int MULTIPAGE = 3;
	/**群组*/
	private static final int GROUPPAGE = 4;
	/**查看结果*/
	private static final int RESULTPAGE = 5;
	/**当前显示的页面*/
	private int mCurrentPage;
	
	private TextView mTitleTv;
	private ImageView mBackIv;
	ImageView mRightIv;
	private TextView mRightTv;
	/**
	 * Reassigned on every page switch, because a FragmentTransaction can be committed only once.
	 */
	private FragmentTransaction mTransaction;
	
	/**模版类，真正处理的都是这个类*/
	AbsSelectFriendModel mModel;
	
	/**
	 * @param model 具体业务类，子类直接实现抽象方法
	 */
	public static void startSelectFriendActivity(Activity activity, Class model, Bundle datas){
		// A requestCode of 0 makes the four-argument overload call startActivity, so no result
		// comes back.
		startSelectFriendActivity(activity, model, datas, 0);
	}
	/**默认单选好友*/
	public static void startSelectFriendActivity(Activity activity, Bundle datas, Integer requestCode){
		// The Integer is unboxed for the int overload, so a null requestCode throws
		// NullPointerException.
		startSelectFriendActivity(activity, DefaultSingleSelectModel.class, datas, requestCode);
	}

	/**
	 * @param requestCode 回调事件，为0时直接打开页面
	 */
	public static void startSelectFriendActivity(Activity activity, Class model, Bundle datas, int requestCode) {
		Intent it = new Intent(activity, SelectFriendActivity.class);
		it.putExtra(INTENT_MODEL_CLASS_NAME, model.getName());
		it.putExtra(INTENT_WEB_VIEW_BUNDEL_KEY, datas);
		// Only a nonzero code uses startActivityForResult, which the models' setResult calls need
		// in order to reach the caller.
		if(requestCode != 0){
			activity.startActivityForResult(it, requestCode);
		}else{
			activity.startActivity(it);
		}
	}
	
	private SelectFriendSingleFragment mSelectFriendSingleFragment;
	SelectFriendFragment mSelectFriendFragment;
	private SelectChatFragment mSelectChatFragment;
	private SelectGroupFragment mSelectGroupFragment;
	private SelectResultFragment mSelectResultFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_friend);
		initView();
		initListener();
		// Any reflection or model failure closes the screen; if construction itself fails, mModel
		// stays null, which onDestroy checks.
		try {
			initContent();
		} catch (Exception e) {
			finish();
			e.printStackTrace();
		}
	}
	private void initContent() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// The model class must be an AbsSelectFriendModel subclass with a public constructor
		// taking exactly (BaseActivity2, Intent, SelectEvent), since getConstructor finds only
		// public ones; this activity is passed both as the host and as the event sink.
		mModel = (AbsSelectFriendModel) (Class.forName(getIntent().getStringExtra(INTENT_MODEL_CLASS_NAME))
				.getConstructor(new Class[]{BaseActivity2.class, Intent.class, SelectEvent.class}).newInstance(this, getIntent(), this));
		mModel.initFragment();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when initContent failed; destory makes the model clear its references to this
		// activity.
		if (mModel != null) {
			mModel.destory();
			mModel = null;
		}
	}

	private void initView(){
		mTitleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		mBackIv = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		mRightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		mRightTv = (TextView) findViewById(R.id.app_common_bar_right_tv);
		// Sets the default confirm icon and title; the pages later override both through the model
		// hooks.
		mRightIv.setImageResource(R.drawable.ic_titlebar_ok);
		changeTitleBar(R.string.select_friend_title);
	}
	
	private void initListener(){
		mBackIv.setOnClickListener(this);
		mRightIv.setOnClickListener(this);
	}
	
	private void changeRightIv(int drawableRes, int visibility, int tag){
		// A resource of 0 keeps the current image, so only the visibility and the tag change.
		if (drawableRes != 0) {
			mRightIv.setImageResource(drawableRes);
		}
		mRightIv.setVisibility(visibility);
		// The tag holds the page constant that onClick switches on to choose the right-icon
		// action.
		mRightIv.setTag(tag);
	}
	
	public void changeTitleBar(int strID){
		mTitleTv.setText(strID);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			FriendDrawerUtil drawHelper = getCurrentDrawerUtil();
			// Back closes an open drawer on the current page first; only a closed or absent drawer
			// finishes the activity.
			if (drawHelper != null && drawHelper.isDrawerOpen()){
				drawHelper.closeDrawer();
			}else{
				finish();
			}
			break;
		case R.id.app_common_bar_right_iv:
			// Reads the page constant stored by changeRightIv; for example, enterChooseResult sets
			// RESULTPAGE, so a click there sends the result list to the model.
			switch((Integer)v.getTag()){
			case MULTIPAGE:
				if(mSelectFriendFragment != null){
					// The fragment confirms its selection before its checked list is read and
					// passed to the model.
					mSelectFriendFragment.confirmSelection();
					mModel.rightIvChoosed(mSelectFriendFragment.getCheckedList());
					// Refreshes the icon after the model has handled the click: with at least one
					// member checked, the model's checked icon is used if it is nonzero, otherwise
					// the plain multi icon; for example, 2 checked members and a checked icon of 0
					// fall back to setMultiRightIv.
					if ((mSelectFriendFragment.getCheckedList() != null) && (mSelectFriendFragment.getCheckedList().size() > 0)) {
						if (mModel.setMultiRightCheckedIv() != 0) {
							changeRightIv(mModel.setMultiRightCheckedIv(), View.VISIBLE, MULTIPAGE);
						}else {
							changeRightIv(mModel.setMultiRightIv(), View.VISIBLE, MULTIPAGE);
						}
					}else {
						changeRightIv(mModel.setMultiRightIv(), View.VISIBLE, MULTIPAGE);
					}
				}
				break;
			case RESULTPAGE:
				if(mSelectResultFragment != null){
					mModel.rightIvChoosed(mSelectResultFragment.getResultList());
				}
				break;
			default:
				break;
			}
			break;
		}
	}
	
	/**执行单个联系人被选中后的事件*/
	@Override
	public void chooseSingleClicked(CytanixMap item) {
		mModel.singleFriendChoosed(item);
	}
	/**执行最近聊天界面被选中后的事件*/
	@Override
	public void chooseRecentlyClicked(CytanixMap item) {
		mModel.recentlyChatChoosed(item);
	}
	/**执行多选点击*/
	@Override
	public void chooseMultiClicked(ArrayList chooseList) {
		// Fragment events are forwarded unchanged, and the model decides whether to return a
		// result and finish.
		mModel.multiFriendChoosed(chooseList);
	}
	/**执行群被选中后的点击事件*/
	@Override
	public void chooseGroupClicked(CytanixMap item) {
		mModel.groupChoosed(item);
	}
	
	/**进入选择群*/
	@Override
	public void enterChooseGroup() {
		// isShown is true only when the view and all its ancestors are visible; the right text
		// view is otherwise used by the multi-select fragment.
		if(mRightTv .isShown()){
			mRightTv.setVisibility(View.GONE);
		}
		// A model title of 0 falls back to the built-in group title.
		if (mModel.setGroupTitle() != 0) {
			changeTitleBar(mModel.setGroupTitle());
		}else {
			changeTitleBar(R.string.select_group_title);
		}
		// The right icon is hidden and tagged 0, which onClick ignores.
		changeRightIv(0, View.GONE, 0);
		mTransaction = getSupportFragmentManager().beginTransaction();
		// Fragments are created once and reused, so constructor arguments taken from the model are
		// read only on the first visit.
		if(mSelectGroupFragment == null){
			mSelectGroupFragment = new SelectGroupFragment(this);
		}
		mTransaction.replace(R.id.select_friend_tabhost, mSelectGroupFragment);
		mTransaction.commit();
		mCurrentPage = GROUPPAGE;
	}
	/**进入选择最近聊天*/
	@Override
	public void enterChooseRecently() {
		// The recent-chat page also uses setSingleTitle; 0 leaves the current title.
		if (mModel.setSingleTitle() != 0) {
			changeTitleBar(mModel.setSingleTitle());
		}
		if (mRightTv.isShown()) {
			mRightTv.setVisibility(View.GONE);
		}
		mTransaction = getSupportFragmentManager().beginTransaction();
		if(mSelectChatFragment == null){
			mSelectChatFragment = new SelectChatFragment(mModel.isNeedGroupAtRecently(), this);
		}
		mTransaction.replace(R.id.select_friend_tabhost, mSelectChatFragment);
		mTransaction.commit();
		mCurrentPage = RECENTPAGE;
	}
	/**进入多选联系人*/
	@Override
	public void enterChooseMulti() {
		if (mModel.setMultiTitle() != 0) {
			changeTitleBar(mModel.setMultiTitle());
		}
		// With a 0 icon, the right icon keeps its previous image, visibility and tag.
		if (mModel.setMultiRightIv() != 0) {
			changeRightIv(mModel.setMultiRightIv(), View.VISIBLE, MULTIPAGE);
		}
		mTransaction = getSupportFragmentManager().beginTransaction();
		if (mSelectFriendFragment == null) {
			mSelectFriendFragment = new SelectFriendFragment(mModel.isNeedGroup(), this, mRightTv, 
					new SelectFriendCallback(this), mModel.isNeedFileAssistant());
			// The limit and the pre-checked members are applied only to a newly created fragment;
			// 0 and null mean no setting.
			if (mModel.setMultiCheckNum() != 0) {
				mSelectFriendFragment.setMultiCheckNum(mModel.setMultiCheckNum());
			}
			if (mModel.setCheckedMember() != null) {
				mSelectFriendFragment.setCheckedMember(mModel.setCheckedMember());
			}
		}
		mTransaction.replace(R.id.select_friend_tabhost, mSelectFriendFragment);
		mTransaction.commit();
		mCurrentPage = MULTIPAGE;
	}
	/**进入单选联系人*/
	@Override
	public void enterChooseSingle() {
		if (mModel.setSingleTitle() != 0) {
			changeTitleBar(mModel.setSingleTitle());
		}
		if (mRightTv.isShown()){
			mRightTv.setVisibility(View.GONE);
		}
		mTransaction = getSupportFragmentManager().beginTransaction();
		if(mSelectFriendSingleFragment == null){
			mSelectFriendSingleFragment = new SelectFriendSingleFragment(this, mModel.isIncludeSelfAtSingleFriend());
		}
		mTransaction.replace(R.id.select_friend_tabhost, mSelectFriendSingleFragment);
		mTransaction.commit();
		mCurrentPage = SINGLETPAGE;
	}
	/**进入选择的结果列表*/
	@Override
	public void enterChooseResult(View view, int page, ArrayList where) {
		if (mRightTv.isShown()) {
			mRightTv.setVisibility(View.GONE);
		}
		changeTitleBar(R.string.select_friend_share_result_title);
		changeRightIv(R.drawable.ic_titlebar_ok, View.VISIBLE, RESULTPAGE);
		mTransaction = getSupportFragmentManager().beginTransaction();
		// Created once, so later calls reuse the first view, page and where arguments.
		if (mSelectResultFragment == null) {
			mSelectResultFragment = new SelectResultFragment(view, page, where);
		}
		mTransaction.replace(R.id.select_friend_tabhost, mSelectResultFragment);
		mTransaction.commit();
		mCurrentPage = RESULTPAGE;
	}
	
	/**获取过滤的群code，默认没有过滤的对象，需要过滤时候自己重写*/
	@Override
	public int[] getGroupRemoveFilter(){
		// Delegates to the model, whose base default is null.
		return mModel.getGroupRemoveFilter();
	}
	
	/** 用于返回当前页面的滑动page，关闭或打开slidingmenu */
	private FriendDrawerUtil getCurrentDrawerUtil() {
		// Returns null for RESULTPAGE, for a page whose fragment does not exist, and before any
		// page is entered (mCurrentPage 0), so back then just finishes.
		switch (mCurrentPage) {
		case SINGLETPAGE:
			if (mSelectFriendSingleFragment != null) {
				return mSelectFriendSingleFragment.getDrawerUtil();
			}
			break;
		case RECENTPAGE:
			if (mSelectChatFragment != null) {
				return mSelectChatFragment.getDrawerUtil();
			}
			break;
		case MULTIPAGE:
			if (mSelectFriendFragment != null) {
				return mSelectFriendFragment.getDrawerUtil();
			}
			break;
		case GROUPPAGE:
			if (mSelectGroupFragment != null) {
				return mSelectGroupFragment.getDrawerUtil();
			}
			break;
		case RESULTPAGE:
			break;
		}
		return null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FriendDrawerUtil drawHelper = getCurrentDrawerUtil();
			// An open drawer is closed and the superclass handler is skipped for this key;
			// otherwise the key goes to the superclass.
			if(drawHelper != null && drawHelper.isDrawerOpen()) {
			    drawHelper.closeDrawer();
			    return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
