/*
 * Binder side of AidlService. For each incoming struct it builds a reply that echoes command,
 * sender, receiver, serial and session, lets the service's handleStruct fill in the rest, and
 * returns that reply to the caller.
 */
package com.cytanix.util.widget.utils;

import com.cytanix.util.aidl.AidlStruct;
import com.cytanix.util.aidl.AidlStructStub;

final class AidlBinder extends AidlStructStub {
	
	final AidlService service;
	
	AidlBinder(AidlService service) {
		this.service = service;
	}

	@Override
	public final AidlStruct process(AidlStruct aStruct) {
		AidlStruct bStruct = new AidlStruct();
		// 返回给原AM体数据
		bStruct.command = aStruct.command;
		bStruct.sender = aStruct.sender;
		bStruct.receiver = aStruct.receiver;
		bStruct.serial = aStruct.serial;
		bStruct.session = aStruct.session;
		
		service.handleStruct(aStruct, bStruct);
		
		return bStruct;
	}

}
