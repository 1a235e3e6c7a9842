package com.cytanix.app.circle.circlework.task;

/** The lesson a claimer's work is filed under: the one picked last replaces the current one. */
final class TaskLessonManager {

	private long currentLesson;

	long getCurrentLesson() {
		return currentLesson;
	}

	void updateLesson(long lessonCode, long previousLesson) {
		currentLesson = lessonCode;
	}
}
