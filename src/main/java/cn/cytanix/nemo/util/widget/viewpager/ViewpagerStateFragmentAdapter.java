/*
 * A FragmentStatePagerAdapter that asks an IViewpagerFragmentCallback for each page and keeps the
 * created fragments in a SparseArray by position, so the sendDataToFragment methods can reach
 * them. destroyItem drops a position's record when its fragment is torn down, so only live pages
 * stay reachable. setNewCount clears all records and sets the count, and because getItemPosition
 * returns POSITION_NONE, notifyDataSetChanged recreates every page.
 */
package cn.cytanix.nemo.util.widget.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * ViewPager Fragment内容填充适配器
 * */
public class ViewpagerStateFragmentAdapter extends FragmentStatePagerAdapter {
	/** Item 数量 */
	private int mItemCount = 0;
	/** 存取fragment */
	private SparseArray mSpFragments;
	/** 外部回调 */
	private IViewpagerFragmentCallback mVpCallback;
	/** Fragment 管理者 */
	private FragmentManager mFragmentManager;

	public ViewpagerStateFragmentAdapter(FragmentManager fm, int itemCount, IViewpagerFragmentCallback callback) {
		super(fm);
		mSpFragments = new SparseArray();
		this.mFragmentManager = fm;
		this.mVpCallback = callback;
		mItemCount = itemCount;
	}

	@Override
	public int getCount() {
		return mItemCount;
	}

	@Override
	public Fragment getItem(int position) {
		// With no callback the page is null and nothing is recorded; otherwise the new fragment
		// replaces any earlier record at this position.
		Fragment fragment = null;
		if (mVpCallback != null) {
			fragment = mVpCallback.createFragment(position);
			mSpFragments.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,Object object){
		
		
		// Only a fragment the manager still holds has its record removed and is passed to the
		// superclass; for any other object neither step happens.
		if(object != null && mFragmentManager.getFragments().contains((Fragment)object)){
			if(mSpFragments != null && mSpFragments.size() > 0){
				if(mSpFragments.get(position) != null){
					mSpFragments.remove(position);
				}
			}
			super.destroyItem(container, position, object);
		}
	}
	
	public void destory(){
		if(mSpFragments != null && mSpFragments.size() > 0){
			mSpFragments.clear();
		}
		if(mVpCallback != null){
			mVpCallback = null;
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// 需要数据立新的时候使用，获取到fragment最新的信息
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
	
	public void setGitemCallBack(IViewpagerFragmentCallback callback){
		this.mVpCallback = callback;
	}
	
	
	/**
	 * 设置总的数量值<br>
	 * 使用此方法后，原先内容即滚动数据将会被清空
	 * 
	 * @param nowCount 当前数量
	 */
	public void setNewCount(int nowCount){
		// Records are cleared first because POSITION_NONE makes every page be recreated through
		// getItem, which records the new fragments.
		mSpFragments.clear();
		mItemCount = nowCount;
		notifyDataSetChanged();
	}
}
