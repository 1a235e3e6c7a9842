package com.cytanix.app.daemon;

/** Asks the trace service's location client for fixes again. */
final class TraceRunnable implements Runnable {

	final TraceService service;

	TraceRunnable(TraceService service) {
		this.service = service;
	}

	public void run() {
		service.startLocation();
	}
}
