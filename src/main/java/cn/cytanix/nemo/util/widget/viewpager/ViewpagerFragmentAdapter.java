/*
 * A FragmentPagerAdapter whose pages come from an IViewpagerFragmentCallback. getItem asks the
 * callback for each fragment and records it by position in a SparseArray, and the
 * sendDataToFragment methods read that record to pass a Bundle to IFragmentHelper fragments or
 * hand a fragment to an ICallBackFragment. setNewCount changes the page count and moves baseId so
 * getItemId yields fresh ids, and getItemPosition always returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page. destory drops the records and the callback.
 */
package cn.cytanix.nemo.util.widget.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

/**
 * ViewPager Fragment内容填充适配器<br>
 */
public class ViewpagerFragmentAdapter extends FragmentPagerAdapter {
	/** Item 数量 */
	private int mItemCount = 0;
	/** 存取fragment */
	private SparseArray mSpFragments;
	/** 外部回调 */
	private IViewpagerFragmentCallback mVpCallback;
	/** Fragment 管理者 */
	private FragmentManager mFragmentManager;
	/** 数据刷新使用（刷新的时候 ITEMID会从此加） */
	private long baseId = 0;

	public ViewpagerFragmentAdapter(FragmentManager fm, int itemCount, IViewpagerFragmentCallback callback) {
		super(fm);
		mSpFragments = new SparseArray();
		this.mVpCallback = callback;
		mItemCount = itemCount;
		mFragmentManager = fm;
	}
	
	/**
	 * After this, getItem returns null until setGitemCallBack supplies a new callback.
	 */
	public void destory(){
		if(mSpFragments != null && mSpFragments.size() > 0){
			mSpFragments.clear();
		}
		if(mVpCallback != null){
			mVpCallback = null;
		}
	}
	
	@Override
	public int getCount() {
		return mItemCount;
	}

	@Override
	public Fragment getItem(int position) {

		// Without a callback, as after destory, the page is null and nothing is recorded; a new
		// fragment for a position replaces the stored one.
		Fragment fragment = null;
		if (mVpCallback != null) {
			fragment = mVpCallback.createFragment(position);
			mSpFragments.put(position, fragment);
		}
		return fragment;
	}

	/**
	 * FragmentPagerAdapter tags each fragment it adds with this id and reuses a fragment already
	 * tagged that way, so getItem runs again for the same position only after setNewCount raises
	 * baseId.
	 */
	@Override
	public long getItemId(int position) {
		// 使用baseID辅助，不然数据刷新的时候不更新
		return baseId + position;
	}

	@Override
	public int getItemPosition(Object object) {
		// 需要刷新的新增方法
		return POSITION_NONE;
	}


	/**
	 * 外部传递值进fragment<br>
	 * position 值得位置（计算 是第几个标签发送）
	 */
	public void sendDataToFragment(int position , Bundle bundle){
		Fragment fragment = (Fragment) mSpFragments.get(position);
		if(fragment != null){
			if(fragment instanceof IFragmentHelper){
				((IFragmentHelper)fragment).dealDataFromActivity(bundle);
			}
		}
	}
	
	/**
	 * 外部传递值进fragment<br>
	 * position 值得位置（计算 是第几个标签发送）
	 */
	public void sendDataToFragment(int position , ICallBackFragment callback){
		Fragment fragment = (Fragment) mSpFragments.get(position);
		if(callback != null && fragment != null){
			callback.callbackFragment(fragment);
		}
	}
	
	/**
	 * 传值给所有的FRAGMENT
	 */
	public void sendDataToFragmentAll(Bundle bundle){
		// Only positions that getItem has recorded are visited, in key order; fragments that do
		// not implement IFragmentHelper are skipped.
		int len = mSpFragments.size();
		for (int i = 0; i < len; i++) {
			Fragment fragment = (Fragment) mSpFragments.get(mSpFragments.keyAt(i));
			if(fragment != null){
				if(fragment instanceof IFragmentHelper){
					((IFragmentHelper)fragment).dealDataFromActivity(bundle);
				}
			}
		}
	}
	
	/**
	 * The new callback is used only for fragments that getItem creates from now on.
	 */
	public void setGitemCallBack(IViewpagerFragmentCallback callback){
		this.mVpCallback = callback;
	}
	
	/**
	 * 设置总的数量值<br>
	 * 增加数据的时候使用adpter<br>
	 * 
	 * @param nowCount 当前点击次数增加的条数
	 */
	public void setNewCount(int nowCount){
		// getCount() still returns the old count here, so the new ids start past every old one; e.g.
		// from baseId 0, ten pages shrunk to three take ids 13, 14 and 15.
		baseId += (getCount() + nowCount);
		mItemCount = nowCount;
		notifyDataSetChanged();

	}
}
