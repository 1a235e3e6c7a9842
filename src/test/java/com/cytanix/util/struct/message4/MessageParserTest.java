package com.cytanix.util.struct.message4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cytanix.common.entity.TlvCodec;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * A paper article in a group chat reaches the chat through MessageParser: the packed
 * header words, then the title (307), content (37), description (24) and picture (22) that the
 * chat handlers read under those names.
 */
public class MessageParserTest {

	@Test
	public void headerAndTaggedTextsLandOnTheArticle() {
		TlvCodec body = new TlvCodec();
		body.reset();
		body.writeStringField((short) 307, "春季钓鱼大赛");
		body.writeStringField((short) 37, "报名从周一开始");
		body.writeStringField((short) 24, "湖边见");
		body.writeField((short) 22, new byte[] { 1, 2, 3 }, 0, 3);
		byte[] tlv = Arrays.copyOf(body.buffer, body.bufLen);

		int word1 = 5 | 1 << 20 | 1 << 22 | 1 << 23 | 1 << 24;
		int word2 = 9 | 15 << 20 | 200 << 24;
		byte[] bytes = ByteBuffer.allocate(32 + tlv.length).order(ByteOrder.LITTLE_ENDIAN).putLong(7001L).putLong(7002L)
				.putLong(7003L).putInt(word1).putInt(word2).put(tlv).array();
		TlvCodec value = new TlvCodec();
		value.input = bytes;
		value.valueOffset = 0;
		value.valueLength = bytes.length;

		FishReport article = new FishReport();
		new MessageParser(value).parseStruct(article);
		assertEquals(7001L, article.lMessageCode);
		assertEquals(7002L, article.firstCode);
		assertEquals(7003L, article.secondCode);
		assertEquals(5, article.word1Low);
		assertEquals(1, article.word1Type);
		assertEquals(1, article.word1FlagA);
		assertEquals(1, article.word1FlagB);
		assertEquals(1, article.word1High);
		assertEquals(9, article.word2Low);
		assertEquals(15, article.word2Type);
		assertEquals(200, article.word2High);
		assertEquals("春季钓鱼大赛", article.title);
		assertEquals("报名从周一开始", article.content);
		assertEquals("湖边见", article.description);
		assertArrayEquals(new byte[] { 1, 2, 3 }, article.imageData);
	}
}
