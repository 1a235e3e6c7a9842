package cn.cytanix.nemo.util.transmit;

import android.os.Bundle;

import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;

/**
 * Routes a circle message to the circle it belongs to, by the type (tag 292) the screens use as
 * their cycle type: 2 the work circle, 3 the home circle, any other the rank (yubang) circle.
 */
public class MsgRankConstants {

	public static void sendCircleMsgBroadByCycle(int clazz, int type, Bundle bundle) {
		switch (type) {
			case 2:
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionWorkCycleUpdateMsg, bundle);
				break;
			case 3:
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionHomeCycleUpdateMsg, bundle);
				break;
			default:
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionYubangUpdateCommand, bundle);
				break;
		}
	}
}
