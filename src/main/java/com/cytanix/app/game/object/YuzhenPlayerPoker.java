/*
 * A status code plus a list of player poker records, which starts empty.
 */
package com.cytanix.app.game.object;

import com.cytanix.util.struct.poker.RecordPlayerPoker;

import java.util.ArrayList;

public class YuzhenPlayerPoker {
	public int iRet;
	public ArrayList<RecordPlayerPoker> playerPokers = new ArrayList<RecordPlayerPoker>();
}
