/*
 * Stand-in for net.core.log.Tracer, a library the app calls once (MainBaseActivity: Tracer.mark('a'))
 * that can't be had from any repository. The plainest stand-in: mark does nothing.
 */
package net.core.log;

public final class Tracer {
	public static void mark(char c) {
	}
}
