/*
 * Moves the freshly built tempList into publishedList, empties tempList for the next build and
 * notifies the listener.
 */
package com.cytanix.app.yuyou.roster;

/**
 * 发布联系人列表的处理器
 */
final class ListPublisher implements Runnable {
	/** owner*/
	final FriendList owner;
	
	/**
	 * constructor
	 * 
	 * @param owner 拥有者
	 */
	ListPublisher(FriendList owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		this.owner.publishedList.clear();
		this.owner.publishedList.addAll(this.owner.tempList);
		this.owner.tempList.clear();
		this.owner.listener.onComplete();
		
		// After the first publish only, one more refresh is started and firstLoad is cleared so
		// this happens once.
		if (this.owner.firstLoad) {
			this.owner.firstLoad = false;
			this.owner.refreshLoader.start();
		}
	}

}
