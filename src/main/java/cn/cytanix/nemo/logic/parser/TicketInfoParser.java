package cn.cytanix.nemo.logic.parser;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reads a fish ticket as the ticket creation answers it (TicketCreateCallback hands the answer's
 * bytes on): a map with the shop under 368 and the expiry (seconds) under 699. Empty or missing
 * bytes give an empty map.
 */
public class TicketInfoParser {

	private CytanixMap map = new CytanixMap();

	public void parse(byte[] bytes) {
		map = bytes == null || bytes.length == 0 ? new CytanixMap() : new CytanixMap(bytes);
	}

	public CytanixMap toMap() {
		return map;
	}
}
