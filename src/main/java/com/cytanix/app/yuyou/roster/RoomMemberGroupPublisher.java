/*
 * Handover step posted by RoomMemberGroupLoader.execute. It moves each bucket list from tempArray
 * into displayGroups under the same key, then empties tempArray. It passes a copy of roleText, or
 * null, to the loader's TextCallback.
 */
package com.cytanix.app.yuyou.roster;

final class RoomMemberGroupPublisher implements Runnable {

	final private RoomMemberGroupLoader owner;
	
	RoomMemberGroupPublisher(RoomMemberGroupLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.displayGroups.clear();
		for(int i=0,count=owner.tempArray.size(); i<count; i++){
			owner.displayGroups.put(owner.tempArray.keyAt(i), owner.tempArray.valueAt(i));
		}
		// Only the map's references go; the lists now live on in displayGroups.
		owner.tempArray.clear();
		if(owner.roleText == null){
			owner.listener.onText(null);
		}else{
			owner.listener.onText(new String(owner.roleText));
		}
	}

}
