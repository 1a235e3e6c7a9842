/*
 * Reads a PlayerLeather from a TLV session in a fixed field order and fills the object passed in.
 */
package com.cytanix.app.game.object;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 玩家皮结构解析器
 */
public class ParsePlayerLeather extends StructParser {
	
	public ParsePlayerLeather(TlvCodec session) {
		super(session);
	}
	
	@Override
	public Object parseStruct(Object form) {
		PlayerLeather playerLeather = null;
		// A null form returns null and consumes nothing from the session.
		if (form == null){
			playerLeather = null;
		}else{
			// The form must be a PlayerLeather. The reads must follow the wire order, which
			// differs from the declaration order: lPlayerCode is read last, after iPlayerWeight.
			playerLeather = (PlayerLeather)form;
			playerLeather.iLast = this.getAsInt();
			playerLeather.iTime = this.getAsInt();
			playerLeather.iWeight = this.getAsInt();
			playerLeather.iOdd = this.getAsInt();
			// Requests 49 bytes for the map, and bReserved2 below requests 22.
			playerLeather.mapArray = this.getAsBytes(49);
			playerLeather.bMagic = this.getAsByte();
			playerLeather.bThank = this.getAsByte();
			playerLeather.bMode = this.getAsByte();
			playerLeather.iStartGame = this.getAsInt();
			playerLeather.iFinalGame = this.getAsInt();
			playerLeather.iWeightGame = this.getAsInt();
			playerLeather.iRoeWeight = this.getAsInt();
			playerLeather.iRoeTime = this.getAsInt();
			playerLeather.bUpdateTime = this.getAsByte();
			playerLeather.bMerge = this.getAsByte();
			playerLeather.bReserved2 = this.getAsBytes(22);
			playerLeather.iWeight_temp = this.getAsInt();
			playerLeather.iPlayerWeight = this.getAsInt();
			playerLeather.lPlayerCode = this.getAsLong();
			
		}
		return playerLeather;
	}
}
