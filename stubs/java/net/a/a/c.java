/*
 * Stand-in for net.a.a.c, an obfuscated library class the app calls once (NavActivity: c.a('a')),
 * most likely the same call as net.core.log.Tracer.mark. It can't be had; a does nothing.
 */
package net.a.a;

public final class c {
	public static void a(char ch) {
	}
}
