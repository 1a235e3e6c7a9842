package com.cytanix.app.circle.circlework.patrol;

/** Titles of the patrol detail list by content type: 0 the dropped items, 1 the tasks, 2 the players. */
final class ContentTypeHelper {

	private ContentTypeHelper() {
	}

	static String getTitle(int contentType) {
		switch (contentType) {
		case 1:
			return "任务";
		case 2:
			return "玩家";
		default:
			return "投放";
		}
	}
}
