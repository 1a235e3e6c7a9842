package com.cytanix.common.image;

/**
 * Heap use of this process.
 */
public final class MemoryUtils {

	/** True when more than ratio of the maximum heap, and more than mb megabytes, is in use. */
	public static boolean isMemoryAboveLimit(float ratio, int mb) {
		Runtime rt = Runtime.getRuntime();
		long used = rt.totalMemory() - rt.freeMemory();
		return used > rt.maxMemory() * ratio && used > mb * 1024L * 1024L;
	}
}
