package com.cytanix.util.broadcast;

import com.cytanix.util.account.AccountSender;
import com.cytanix.util.widget.utils.AppCore;

public class ServerConnector extends OperationBase {

	protected final AccountSender client;
	
	public ServerConnector(AppCore core) {
		super(core);
		client = new AccountSender(core);
		context.isTestServer();
		// The account client always targets this fixed host and port, whatever the session's
		// server.
		client.setTarget("reg.server.example", 30802);
		client.key = core.getKey();
	}
}
