package standin;

/**
 * A test's handle on the native engine stand-in (stubs/native/anyfishengine.c), which refuses every
 * wallet command that moves money. It is on the test class path alone, so only a test can call it.
 */
public final class EngineStandIn {

	static {
		// the library CytanixJni loads; loading it again from the same class loader does nothing
		System.loadLibrary("anyfishengine");
	}

	private EngineStandIn() {
	}

	/** Lets the next payment (wallet recharge, to bank, transfer or consume) through with result 0. */
	public static native void payNext();
}
