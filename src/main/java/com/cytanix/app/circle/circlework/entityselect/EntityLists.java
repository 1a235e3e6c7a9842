package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.model.EntityInfo;

import java.util.ArrayList;

/** Reads an entity listing reply: the rows under 651, each entity's code under 368. */
final class EntityLists {

	static ArrayList toEntities(CytanixMap data) {
		ArrayList entities = new ArrayList();
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				EntityInfo info = new EntityInfo();
				info.entityCode = ((CytanixMap) rows.get(i)).getLong(368);
				entities.add(info);
			}
		}
		return entities;
	}
}
