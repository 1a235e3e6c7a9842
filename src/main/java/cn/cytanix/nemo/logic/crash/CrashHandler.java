package cn.cytanix.nemo.logic.crash;

import cn.cytanix.nemo.util.FileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Writes an uncaught exception to the exception log, then hands it to the handler it replaced. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler mDefault;

	public CrashHandler() {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// A second CrashHandler (the Application created again, as in tests) replaces the first.
		mDefault = previous instanceof CrashHandler ? ((CrashHandler) previous).mDefault : previous;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		FileUtil.writeException(trace.toString());
		if (mDefault != null) {
			mDefault.uncaughtException(thread, ex);
		}
	}
}
