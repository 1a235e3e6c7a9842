package com.cytanix.app.friend.add;

/** Reply to the letters' recommendation query (the reload button): read as the first list is. */
final class RecommendLoadCallback extends RecommendListCallback {

	RecommendLoadCallback(FriendRecommendActivity activity) {
		super(activity);
	}
}
