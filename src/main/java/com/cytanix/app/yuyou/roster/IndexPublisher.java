/*
 * Publishes the grouped entries just built by replacing publishedGroups and then notifying the
 * listener.
 */
package com.cytanix.app.yuyou.roster;

/**
 * 发布分组信息的处理器
 */
final class IndexPublisher implements Runnable {
	/** owner*/
	final GroupedFriendIndex owner;
	
	/**
	 * constructor
	 * 
	 * @param owner 拥有者
	 */
	IndexPublisher(GroupedFriendIndex owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// put stores the same list objects without copying them, and groupedEntries is emptied
		// afterwards so the next execute starts from an empty map.
		this.owner.publishedGroups.clear();
		
		int count = this.owner.groupedEntries.size();
		for (int i = 0; i < count; i++)
			this.owner.publishedGroups.put(this.owner.groupedEntries.keyAt(i), this.owner.groupedEntries.valueAt(i));
		
		this.owner.groupedEntries.clear();
		this.owner.listener.onComplete();
	}

}
