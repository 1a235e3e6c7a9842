package com.cytanix.util.yuyou;

/**
 * In-memory copy of one server number's addresses (the ServerInfo row): ip, port, heartbeat
 * port and web port, four entries each as in KeyTable.
 */
public class ServerInfoCache {
	public int[] ip = new int[4];
	public int[] port = new int[4];
	public int[] portHb = new int[4];
	public int[] portWeb = new int[4];
}
