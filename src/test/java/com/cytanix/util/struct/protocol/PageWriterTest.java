package com.cytanix.util.struct.protocol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A club notice goes to the server through PageWriter and comes back through PageReader:
 * both must use the same tags for the same fields.
 */
public class PageWriterTest {

	@Test
	public void aNoticeReadsBackAsWritten() {
		PageInfo sent = new PageInfo();
		sent.createCode = 2001L;
		sent.title = "周末聚会";
		sent.content = "周六下午三点在湖边集合，请准时到达";
		sent.name = "鱼吧";
		PageWriter writer = new PageWriter();
		byte[] bytes = writer.encode(sent);
		byte[] data = java.util.Arrays.copyOf(bytes, writer.getSize());

		PageInfo read = new PageInfo();
		read.code = 12;
		new PageReader(2001L).decode(data, read);
		assertEquals(2001L, read.createCode);
		assertEquals("周末聚会", read.title);
		assertEquals("周六下午三点在湖边集合，请准时到达", read.content);
		assertEquals("鱼吧", read.name);
		// no tag 52 in the page: the code the caller set stays
		assertEquals(12, read.code);
	}
}
