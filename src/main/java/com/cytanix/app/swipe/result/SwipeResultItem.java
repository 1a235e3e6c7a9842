package com.cytanix.app.swipe.result;

import com.cytanix.app.swipe.bean.SwipeTopic;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of a swipe's result, handed to SwipeResultActivity as a Serializable list: a project
 * near by (filled by SwipeMainActivity) or a nearby user (filled by SwipeResultActivity).
 */
public class SwipeResultItem implements Serializable {

	private static final long serialVersionUID = 1L;

	// a project near by
	public long issuerCode;
	public String projectName;
	public long price;
	public String picture;
	public long distance;
	public String area;
	public ArrayList<SwipeTopic> topics;
	public ArrayList<Long> topicCodes = new ArrayList<Long>();
	public String topicNames;
	public long merchantCode;
	public String issuerName;

	// a nearby user
	public long code;
	public String name;
	public int sex;
	public int age;
	public long latitude;
	public long longitude;
	public ArrayList photoList;
	public ArrayList<Long> tagCodes = new ArrayList<Long>();
	public String signature;
	public int level;
	public long updateTime;
}
