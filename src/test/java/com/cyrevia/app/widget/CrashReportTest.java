/*
 * Checks under Robolectric that the app's default uncaught-exception handler is a CrashHandler. It
 * also checks that an exception escaping a new thread leaves one crash-*.cr properties file in the
 * files directory, with versionName 1.0.0 and the exception's message in STACK_TRACE, and that the
 * process is killed.
 */
package com.cyrevia.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/** The app's process installs the crash handler: an uncaught exception leaves a report and ends the process. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void anUncaughtExceptionLeavesACrashReport() throws Exception {
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		worker.start();
		// Joining waits until the thread has died, by which time the handler has run and written
		// its report.
		worker.join();

		File[] reports = RuntimeEnvironment.getApplication().getFilesDir().listFiles((dir, name) -> name.startsWith("crash-") && name.endsWith(".cr"));
		assertEquals(1, reports.length);
		Properties report = new Properties();
		try (FileInputStream in = new FileInputStream(reports[0])) {
			report.load(in);
		}
		assertEquals("1.0.0", report.getProperty("versionName"));
		assertTrue(report.getProperty("STACK_TRACE").contains("IllegalStateException: boom"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
