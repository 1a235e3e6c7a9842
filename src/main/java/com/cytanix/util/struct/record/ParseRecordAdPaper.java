/*
 * Fills an AdRecord from tagged fields of its content, finding each id with seekField through a
 * private TlvCodec built over the whole content in the constructor. Absent fields leave the
 * record's values unchanged, while entityCode and recordCode always come from the constructor
 * arguments. When the image field is present, a Token is parsed from the same reader and saved to
 * the paper thumbnail path for recordCode.
 */
package com.cytanix.util.struct.record;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.TokenParser;
import com.cytanix.util.struct.parser.StructParser;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouMgr;

import java.text.ParseException;

/**
 * @category 解析广告记录及其头像信息
 */
public final class ParseRecordAdPaper extends StructParser {
	
	private final String tag = "ParseRecordEntityAdPaper"; //ParseRecordEntityAdPaper
	private AppCore appCore;
	private long entityCode;
	private long recordCode;
	private TlvCodec reader;

	public ParseRecordAdPaper(TlvCodec reader, long entityCode, long recordCode, AppCore appCore) {
		super(reader);
		this.appCore = appCore;
		this.reader = new TlvCodec();
		this.reader.setInput(content, 0, content.length);
		this.entityCode = entityCode;
		this.recordCode = recordCode;
	}

	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		AdRecord record = (AdRecord) object;
		if (reader.seekField((short) 307)) {
			record.title = reader.readString();
		}
		if (reader.seekField((short) 24)) {
			record.link = reader.readString();
		}
		if (reader.seekField((short) 127)) {
			record.width = reader.readInt();
		}
		if (reader.seekField((short) 124)) {
			record.height = reader.readByte();
		}
		if (reader.seekField((short) 60)) {
			record.image = reader.readBytes();
			try {
				TokenParser fileParser = new TokenParser(reader);
				Token token = new Token();
				fileParser.parseStruct(token);
				if (token.data != null) {
					YuyouMgr.saveRadiusImage(AppStorage.getPaperThumbPath(appCore, recordCode), token);
				}
			} catch (Exception e) {
				String message = "parseStruct, image Exception:" + e;
			}
		}
		record.entityCode = entityCode;
		record.recordCode = recordCode;
		record.dateText = "";
		// width doubles as the timestamp here; on a ParseException dateText stays empty.
		try {
			record.dateText = DateUtils.timestampToDateTime(record.width);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return record;
	}
	
}
