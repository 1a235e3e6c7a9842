/*
 * Base model for the friend-selection screen: the activity builds a subclass by reflection, and
 * the subclass decides which page opens first, which titles, icons and limits the pages use, and
 * what happens when a choice is made. The constructor reads an optional bundle from the launching
 * intent and passes it to parseBundle before any subclass field initializers run. Hooks default to
 * 0, null, false or no action, and the activity treats a 0 or null from the title, icon, limit and
 * checked-member hooks as no change.
 */
package com.cytanix.app.friendselect;

import android.content.Intent;
import android.os.Bundle;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public abstract class AbsSelectFriendModel {
	public BaseActivity2 mActivity;
	/**操作选择界面的事件*/
	protected SelectEvent mISelectEvent;
	
	/**上个Activity传过来的数据*/
	protected Bundle mBundle;
	
	/**
	 * @param activity 所属activity
	 * @param iSelectEvent 事件
	 */
	public AbsSelectFriendModel(BaseActivity2 activity, Intent intent, SelectEvent iSelectEvent){
		this.mActivity = activity;
		this.mISelectEvent = iSelectEvent;
		// The launcher may pass no bundle; then mBundle stays null and parseBundle is skipped.
		mBundle = intent.getBundleExtra(SelectFriendActivity.INTENT_WEB_VIEW_BUNDEL_KEY);
		if(mBundle != null){
			parseBundle();
		}
	}

	/**需要打开群页面*/
	public abstract boolean isNeedGroup();
	
	public boolean isNeedFileAssistant(){
		return false;
	}
	
	/**初始化打开第一个界面*/
	public void initFragment(){
		mISelectEvent.enterChooseMulti();
	}
	
	/**解析上个activity传入的数据，子类重写，根据业务不同要求取出数据，传递给子类内部，自己转换*/
	protected void parseBundle(){
		
	}
	
	/**在单选页面是否需要加上自己*/
	protected boolean isIncludeSelfAtSingleFriend(){
		return false;
	}
	
	/**在最近聊天页面是否需要加上群聊*/
	protected boolean isNeedGroupAtRecently(){
		return false;
	}
	
	protected int setGroupTitle(){
		return 0;
	}
	
	protected int setSingleTitle(){
		return 0;
	}
	
	protected int setMultiTitle(){
		return 0;
	}
	/**多选页面右边图标*/
	protected int setMultiRightIv(){
		return 0;
	}
	/**多选页面右边带有确认标识的图标*/
	protected int setMultiRightCheckedIv(){
		return 0;
	}
	/**设置群界面要过滤的code*/
	public int[] getGroupRemoveFilter(){
		return null;
	}
	/**设置多选界面的最大人数*/
	protected int setMultiCheckNum(){
		return 0;
	}
	/**设置多选打开时已经选中时的成员*/
	protected ArrayList setCheckedMember(){
		return null;
	}
	
	
	/**多选界面右边图片被点击回调*/
	public void rightIvChoosed(ArrayList chooseList){
		
	}
	/**单选完成回调*/
	public void singleFriendChoosed(CytanixMap member){
	}
	/**多选完成回调*/
	public void multiFriendChoosed(ArrayList chooseList){
	}
	/**从最近聊天选择完进行回调*/
	public void recentlyChatChoosed(CytanixMap member){
	}
	/**群选择完成回调*/
	public void groupChoosed(CytanixMap group){
	}
	/**文件助手被选回调*/
	public void fileAssistantChoosed(){
		
	}
	
	/**
	 * Final, so subclass cleanup runs while mActivity and mISelectEvent are still set, and only
	 * then are both cleared.
	 */
	public final void destory(){
		releaseAll();
		mISelectEvent = null;
		mActivity = null;
	}
	/**在destroy方法里面执行，释放在model里面申请的资源*/
	public void releaseAll(){
		
	}
	
	
	
	
	
}
