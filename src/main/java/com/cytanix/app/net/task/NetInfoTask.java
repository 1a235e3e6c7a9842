package com.cytanix.app.net.task;

/** The loading of one net's details; the map screen keeps a reference to the running one. */
public class NetInfoTask {
}
