package com.cytanix.app.yuquan.image;

/** 
 * 分页事件回调
 */
public interface PageCallback
{

	/**
	 * Called when paging is ready; no page index is passed.
	 */
	public void onReady();
	
	/** 分页选中回调
	* @param selectedPage 当前选中页
	*/
	public void onPageSelected(int selectedPage);
	
	/** 分页删除回调
	 * @param delPage 删除页
	 */
	public void onPageDeleted(int delPage);
}
