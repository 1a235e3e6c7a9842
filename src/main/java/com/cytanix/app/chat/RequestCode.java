package com.cytanix.app.chat;

/** Request codes the chat and shop screens start others for a result with: each is its ordinal. */
public enum RequestCode {
	MAP, GRORP_CREATE
}
