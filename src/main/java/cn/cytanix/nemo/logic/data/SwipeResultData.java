package cn.cytanix.nemo.logic.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A swipe's result (a project near by) (a CytanixMap encoding: issuerCode 815, projectName 256, price 749, picture 284, distance 338, area 12, status 660, topicCodes 651, topicNames 697, merchantCode -32758, issuerName 696). */
public class SwipeResultData {

	public long issuerCode;
	public String projectName;
	public long price;
	public String picture;
	public long distance;
	public String area;
	public int status;
	public long[] topicCodes;
	public String topicNames;
	public long merchantCode;
	public String issuerName;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		issuerCode = m.getLong(815);
		projectName = m.getString(256);
		price = m.getLong(749);
		picture = m.getString(284);
		distance = m.getLong(338);
		area = m.getString(12);
		status = (int) m.getLong(660);
		topicCodes = m.getLongArray(651);
		topicNames = m.getString(697);
		merchantCode = m.getLong(-32758);
		issuerName = m.getString(696);
	}
}
