/*
 * Decodes a harvest-detail record into an existing HarvestRecord; RecordWriter writes the same
 * layout, so both must change together.
 */
package com.cytanix.util.struct.record2;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;

/**
 * 渔船采集 详情表
 */
public final class ParseHarvestDetail extends StructParser {

	private final String tag = "ParseRecordHarvest";

	public ParseHarvestDetail(TlvCodec tlvCodec) {
		super(tlvCodec);
	}

	@Override
	public final Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		} else {
			HarvestRecord info = (HarvestRecord) obj;
			info.code = getAsLong();
			long bits = getAsByte();
			// Bit 1 is the decoded flag and bits 4 to 6 are the state: 0x52 gives bitA 1 and bitB
			// 5.
			info.bitA = (byte) ((bits >> 1) & 1L);//是否已经解码
			info.bitB = (byte) ((bits >> 4) & 7L);//解码状态

			info.kind = getAsByte();
			info.bitD = getAsByte();
			info.bitE = getAsByte();

			// Read as unsigned shorts into ints, matching the two short writes in RecordWriter.
			info.count = getAsUShort();//解码id
			info.size = getAsUShort();//解码size

			info.longitude = getAsUInt();//经度
			info.latitude = getAsUInt();//纬度

			info.createTime = getAsInt();//创建时间
			info.mapTime = getAsInt();//最后刷新时间
			try {
				info.createDate = DateUtils.formatLocalDateTime(info.createTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
}
