package com.cytanix.util.chat.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/** The @-receivers of a group chat input, as ChatAdapter keeps them in the input text. */
public class PrivateChatParamsTest {

	@Test
	public void appendingReceiversRebuildsPrefixAndKeepsRest() {
		PrivateChatParams params = new PrivateChatParams();
		String rest = params.delPrivateChatCodesOnAppend(null, "hello", "Ann");
		params.add("Ann", 11L);
		assertEquals("@Ann", params.getPrivateChatStr());
		assertEquals("hello", rest);

		String text = params.getPrivateChatStr() + " " + rest;
		rest = params.delPrivateChatCodesOnAppend(null, text, "Bob");
		params.add("Bob", 22L);
		assertEquals("hello", rest);
		assertEquals("@Ann @Bob", params.getPrivateChatStr());
		assertEquals(Arrays.asList(11L, 22L), params.getCodes());
		assertEquals(11L, params.getReceiverCode());

		// the same receiver again moves to the end instead of standing twice
		params.add("Ann", 11L);
		assertEquals(Arrays.asList(22L, 11L), params.getCodes());
	}

	@Test
	public void updateDropsReceiversNoLongerInText() {
		PrivateChatParams params = new PrivateChatParams();
		params.add("Ann", 11L);
		params.add("Bob", 22L);
		params.update(null, "@Bob see you");
		assertEquals(Arrays.asList("Bob"), params.getNames());
		assertTrue(params.isPrivateChat);

		params.update(null, "");
		assertFalse(params.isPrivateChat);
		assertEquals(0L, params.getReceiverCode());
	}

	@Test
	public void replacingOldReceiversClearsThem() {
		PrivateChatParams params = new PrivateChatParams();
		params.add("Ann", 11L);
		assertEquals("hi", params.delOldPrivateChatCodes(null, "@Ann hi"));
		assertTrue(params.getCodes().isEmpty());
	}
}
