/*
 * Reads a FacespotSubmit in the order FacespotSubmitEncoder writes it, up to iLimitDate; later
 * fields of target are left untouched. For bClass 0 the eight spot bytes are wrapped as field 18
 * in a new TlvCodec and read back through a nested parser into a new FacespotSpot, followed by 24
 * bytes of spotArray; any other class reads 32 bytes into spotArray.
 */
package com.cytanix.util.struct.facespot;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 体位新提交接口解码器
 */
public final class FacespotSubmitParser extends StructParser {

	public FacespotSubmitParser(TlvCodec content) {
		super(content);
	}
	
	@Override
	public final Object parseStruct(Object target) {
		if (target == null) {
			return null;
		}
		FacespotSubmit submit = (FacespotSubmit) target;
		//海星数据两种形式
		submit.lEntityCode = this.getAsLong();
		submit.lRecordSpotCode = this.getAsLong();
		submit.iFish = this.getAsInt();
		submit.bClass = this.getAsByte(); //海星类别 海星类型(0-独立，1-逻辑)
		submit.bType = this.getAsByte(); //海星种类
		submit.sTicketSubCode = this.getAsShort(); //门禁设置
		if (submit.bClass == (byte) 0) {
			//独立上报 海星
			byte[] datas = this.getAsBytes(8);
			// 将8字节数据包装为字段18，再按字段读出
			TlvCodec writer = new TlvCodec();
			writer.reset();
			writer.writeField((short) 18, datas, 0, datas.length);
			byte[] spotData = new byte[writer.bufLen];
			System.arraycopy(writer.buffer, 0, spotData, 0, writer.bufLen);
			TlvCodec spotReader = new TlvCodec();
			spotReader.setInput(spotData, 0, spotData.length);
			// If field 18 is not found, submit.spot keeps its earlier value, while the 24
			// spotArray bytes are still read.
			if (spotReader.seekField((short) 18)) {
				FacespotSpot spots = new FacespotSpot();
				FacespotSubmitParser spotParser = new FacespotSubmitParser(spotReader);
				if (spots != null) {
					spots.bPoker = spotParser.getAsByte();
					spots.bPerson = spotParser.getAsByte();
					spots.bSharePercent = spotParser.getAsByte();
					spots.bNestPercent = spotParser.getAsByte();
					spots.bPickPercent = spotParser.getAsByte();
					spots.bRoot = spotParser.getAsByte();
					spots.bTopic = spotParser.getAsByte();
					spots.bRe = spotParser.getAsByte();
				}
				submit.spot = spots;
			}
			submit.spotArray = this.getAsBytes(24);
		} else {
			//逻辑上报海星
			submit.spotArray = this.getAsBytes(32); //海星数据(24)+海星参数(8)
		}
		submit.iRandom = this.getAsInt(); // 随机大小
		submit.iLimitDate = this.getAsInt(); // 截止日期
		return submit;
	}

}
