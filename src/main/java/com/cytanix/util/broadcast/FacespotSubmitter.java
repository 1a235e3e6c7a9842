package com.cytanix.util.broadcast;

import com.cytanix.util.struct.facespot.FacespotSubmit;
import com.cytanix.util.struct.facespot.FacespotSubmitEncoder;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 面对面 实体上报
 */
public final class FacespotSubmitter extends OperationBase {

	public FacespotSubmitter(AppCore core) {
		super(core);
	}
	
	/**
	 * 面对面发送>>实体提交 <br>
	 * 上报面对面数据
	 * 
	 * @param submit 面对面实体
	 * @return 0 成功, 其他 失败<br>
	 * 
	 */
	public final int submitFacespot(FacespotSubmit submit) {

		// submit must be non-null. This differs from updateFacespot only in the third argument,
		// 0x0 versus 0x1.
		byte[] data = buildRequest(819202, submit.lEntityCode, 0x0, 0x1);
		session.loadResponse(819202, data);
		
		FacespotSubmitEncoder encoder = new FacespotSubmitEncoder();
		data = encoder.encode(submit);
		
		// The encoded entity is appended as field 18 after the header that was already loaded.
		session.writeField((short) 18, data, 0, data.length);
		
		int r = transmit(submit.lEntityCode, 0, false);
		if (r == 0) {
			r = checkResult(session);
		}
		return r;
	}
	
	/**
	 * 面对面更新>>日志提交
	 * @param submit 面对面实体
	 * @return 0 成功, 其他 失败<br>
	 * 
	 */
	public final int updateFacespot(FacespotSubmit submit) {

		byte[] data = buildRequest(819202, submit.lEntityCode, 0x1, 0x1);
		session.loadResponse(819202, data);
		
		FacespotSubmitEncoder encoder = new FacespotSubmitEncoder();
		data = encoder.encode(submit);
		
		session.writeField((short) 18, data, 0, data.length);
		
		int r = transmit(submit.lEntityCode, 0, false);
		if (r == 0) {
			r = checkResult(session);
		}
		return r;
	}
	
	
	/**
	 * 上报面对面收到的扫描距离
	 * @param facespotSerial 面对面区域 编号
	 * @param countUserId 收到数据的user 数量
	 * @param scope 范围
	 */
	public final int reportFacespot(long facespotSerial,long countUserId,int scope) {

		// This request is keyed by the current user id and sent with sendRequest, not transmit.
		// Field 278 always carries 0x1003.
		byte[] data = buildRequest(134807558, context.getAccountCode(), 0x0, 0x1);
		session.loadResponse(134807558, data);
		
		session.writeEmptyInt((short) 278, 0x1003);
		session.writeEmptyLong((short) 4, facespotSerial);
		session.writeEmptyLong((short) 108, countUserId);
		session.writeEmptyInt((short) 107, scope);
		
		// The result is checked only when sending returns 0.
		int r = session.sendRequest(false, false);
		if (r == 0) {
			r = checkResult(session);
		}
		return r;
	}
}
