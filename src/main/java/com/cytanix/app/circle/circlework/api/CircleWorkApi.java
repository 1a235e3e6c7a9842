package com.cytanix.app.circle.circlework.api;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import com.cytanix.app.circle.circlework.request.WorkQueryUtil;

/**
 * Work-circle entity queries, the same requests the screens also send by hand: with an int second
 * argument the entities of one kind (2228233, -30432 type, -30439 kind), with a long one the entity
 * of that code (2228234, -30432 type, 368 code). applyJoin sends a join application the way the
 * invitation form does (2228236, -30432 0). loadCircle asks for a part of an entity (2228225: -30432
 * type, 739 kind, 368 entity, 2577 sub code), as the info loader does for department names. The
 * reply goes to the callback. getCompanyInfo asks for the company's data (WORK_GET_ENTITYINFO),
 * setVolunteerState sets the user's volunteer flag in it (WORK_SETFLAG, 739 the state);
 * publishLocation sends the user's position (WORK_LOCATION: 48 entity, 177/178 millionths of a
 * degree, 658 description, 700 address); queryContacts lists a department's sub-departments and,
 * with withMembers 1, its members (WORK_GETBRANCHANDWORKER: 368 entity, 2577/667 department).
 * leaveEntity takes the user out of an organisation: WORK_MEMBER_MANAGE (2228246, by which the
 * approval screens add a member with 739 3), 368 entity, 739 4 (a choice: the member leaves),
 * 661 the user's own code.
 */
public class CircleWorkApi {

	public void request(int type, int egType, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(-30439, egType);
		BaseApp.getEngineLoader().submit(1, 2228233, param, callback);
	}

	public void request(int type, long entityCode, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(368, entityCode);
		BaseApp.getEngineLoader().submit(2, 2228234, param, callback);
	}

	public void applyJoin(long entityCode, String apply, long phone, String name, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, 0L);
		param.put(792, entityCode);
		param.put(4, phone);
		param.put(256, name);
		param.put(718, apply);
		BaseApp.getEngineLoader().submit(3, 2228236, param, callback);
	}

	public void getCompanyInfo(long entityCode, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(368, entityCode);
		BaseApp.getEngineLoader().submit(0, InsWork.WORK_GET_ENTITYINFO, param, callback);
	}

	public void getEntityInfo(long entityCode, Object callback) {
		request(4, entityCode, callback);
	}

	public void loadCircle(int type, int kind, int subCode, long entityCode, long account, Object callback) {
		new WorkQueryUtil().query(type, kind, subCode, entityCode, account, callback);
	}

	public void queryVolunteerSetting(int type, int kind, int subCode, long entityCode, long account, Object callback) {
		new WorkQueryUtil().query(type, kind, subCode, entityCode, account, callback);
	}

	public void setVolunteerState(long entityCode, int state, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(368, entityCode);
		param.put(739, state);
		BaseApp.getEngineLoader().submit(0, InsWork.WORK_SETFLAG, param, callback);
	}

	public void publishLocation(long entityCode, long longitude, long latitude, String description, String address, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(48, entityCode);
		param.put(177, longitude);
		param.put(178, latitude);
		param.put(658, description);
		if (address != null) {
			param.put(700, address);
		}
		BaseApp.getEngineLoader().submit(0, InsWork.WORK_LOCATION, param, callback);
	}

	public void leaveEntity(long entityCode, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(368, entityCode);
		param.put(739, 4L);
		param.put(661, BaseApp.getApplication().getAccountCode());
		BaseApp.getEngineLoader().submit(2, InsWork.WORK_MEMBER_MANAGE, param, callback);
	}

	public void queryContacts(int type, long entityCode, int departmentCode, int departmentId, int withMembers, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(368, entityCode);
		param.put(2577, departmentCode);
		param.put(667, departmentId);
		param.put(739, withMembers);
		BaseApp.getEngineLoader().submit(1, InsWork.WORK_GETBRANCHANDWORKER, param, callback);
	}
}
