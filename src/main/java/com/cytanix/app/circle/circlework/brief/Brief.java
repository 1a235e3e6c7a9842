package com.cytanix.app.circle.circlework.brief;

import java.io.Serializable;

/**
 * One work brief (daily report) as the brief screens show and send it: time is its code (key 656),
 * signFlag key 689, employee the author (661) in entity entityCode, with comment/like counts and
 * the points (lesson) given to it.
 */
public class Brief implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public long time;
	public long signFlag;
	public long employee;
	public long entityCode;
	public long createTime;
	public String content;
	public long checkFlag;
	public int commentCount1;
	public int commentCount2;
	public int commentCount3;
	public int topCount1;
	public int topCount2;
	public int topCount3;
	public String lessonName;
	public int lessonScore;
	public int lessonFlag;
	public boolean lessonChecked;
	public int lessonState;
}
