package com.cytanix.app.letter.message;

import com.cytanix.app.letter.data.LetterRequest;

/**
 * The letter screens' title-bar button: it deletes the conversation's letters. request and
 * deleteMessages both ask for that (LetterRequest.clearMessages); the reply goes to the callback.
 */
final class LetterRequestHelper {

	private LetterRequestHelper() {
	}

	static void request(long target, Object callback) {
		new LetterRequest().clearMessages(target, callback);
	}

	static void deleteMessages(long target, Object callback) {
		new LetterRequest().clearMessages(target, callback);
	}

	static void deleteMessages(long target, int start, int count, Object callback) {
		new LetterRequest().clearMessages(target, start, count, callback);
	}
}
