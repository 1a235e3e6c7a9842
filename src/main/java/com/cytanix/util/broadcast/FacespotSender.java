package com.cytanix.util.broadcast;

import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.KeyTable;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.facespot.FacespotTicketEncoder;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.util.List;

/**
 * 面对面 发射(所有)
 */
public final class FacespotSender extends OperationBase {

	public FacespotSender(AppCore core) {
		super(core);
		
		// With no test address, the server comes from settings entry 10752. The cache is used when
		// that entry is missing or its first bucketA value is zero. Otherwise port 2003 is used.
		if (context.testIp.equals("")) {
			KeyTable entity = SettingsStore.getServerInfo(context, 10752, 0);
			if (null == entity || entity.bucketA[0] == 0) {
				// 再看下缓存
				entity = getServerCache(10752);
			}
			// When neither source yields an entry, the session's server number is left unchanged.
			if (null != entity) {
				session.setTarget(DateUtils.intToIp(entity.bucketA[0]), entity.bucketB[0]);
			}
		} else {
			session.targetPort = 2003;
		}
	}
	
	/**
	 * 上报面对面数据
	 * @param type 类型
	 * @param code 编号
	 * @param encoders 面对面实体
	 * @return 0 成功, 其他 失败<br>
	 * 
	 */
	public final int submitFacespots(byte type, long code, List<FacespotTicketEncoder> encoders) {
		
	        // The session id is both the request code here and the value of field 291 below.
	        byte[] data = buildRequest(268992556, session.sessionId, 0x1, 0x1);
	        session.loadResponse(268992556, data);
	 
	        session.writeEmptyLong((short) 52, code);
	        session.writeByteField((short) 45, type);
	        session.writeEmptyLong((short) 291, session.sessionId);
	        
	        // With null encoders the request carries no field 18. Each encoder adds one field 18,
	        // in list order.
	        if (null != encoders) {
	        	 for (FacespotTicketEncoder tmpEncoder : encoders) {
			            byte[] encoded = tmpEncoder.encode(tmpEncoder);
			            session.writeField((short) 18, encoded, 0, encoded.length);
			     }
	        }
	       
	        // The result is checked only when sending returns 0; a send failure is returned as is.
	        int r = session.sendRequest( false, true);
		    if (r == 0) {
		        r = checkResult(session);
		    }
	        return r;
	}
	
	
	/**
	 * 面对面发送>> 实体发射<br>
	 * 
	 * @param targetnum 面对面 编号
	 * @param type 类型
	 * @param str 文本
	 * @return 0 成功, 31 未找到编号, 其他 失败<br>
	 * 
	 */
	public final int submitFacespotText(long targetnum, byte type, String str) {
		
		MessageStruct cycle = CycleDatabase.getCycle(context, targetnum);
		// 31 is returned before any request is built when no stored cycle matches targetnum.
		if (cycle == null) {
			return 31;
		}

		  byte[] data = buildRequest(268992556, session.sessionId, 0x2, 0x1);
		  session.loadResponse(268992556, data);
		 
		  session.writeEmptyLong((short) 291, session.sessionId);

		  session.writeEmptyLong((short) 292, targetnum);
		  session.writeEmptyLong((short) 295, cycle.code);
		  session.writeEmptyLong((short) 706, cycle.value);
		  session.writeByteField((short) 705, (byte) cycle.kind);

		  session.writeByteField((short) 45, type);
		  session.writeStringField((short) 37, str);
	
	        int r = session.sendRequest( false, true);
		    if (r == 0) {
		        r = checkResult(session);
		    }
	        return r;
	}
	/**
	 * 上报面对面文本
	 * @param str 文本
	 * @return 0 成功, 其他 失败<br>
	 * 
	 */
	public final int submitFacespot(String str) {
		
		  byte[] data = buildRequest(268992552, session.sessionId, 0, 1);
		  session.loadResponse(268992552, data);
		 
		  session.writeStringField((short) 37, str);
	
	       int r = session.sendRequest( false, true);
		    if (r == 0) {
		        r = checkResult(session);
		    }
	        return r;
	}
}
