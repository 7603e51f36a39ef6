/*
 * Tests run Main.main in the working directory and check the files it leaves behind. A helper
 * writes a sample compatibility report under compat_reports/lib/<old>_to_<new>. The test then
 * compares the verdict.log and affect.log files that main writes. The cases show which version
 * pair each argument count selects, and what main writes when arguments, the report or writable
 * logs are missing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class MainTest {
	/**
	 * The tests expect binary before source in both logs, so compatible/incompatible becomes "1 0"
	 * and affected 0 and 12.5 becomes "0 12.5".
	 */
	static final String REPORT = "<!-- kind:binary;verdict:compatible;affected:0;tool_version:2.4 -->\n"
			+ "<!-- kind:source;verdict:incompatible;affected:12.5;tool_version:2.4 -->\n<!DOCTYPE html>\n";

	static void report(String old, String neu) throws Exception {
		Path dir = Files.createDirectories(Path.of("compat_reports/lib/" + old + "_to_" + neu));
		Files.writeString(dir.resolve("compat_report.html"), REPORT);
	}

	static void assertLogs(String verdict, String affect, String... args) throws Exception {
		Main.main(args);
		assertEquals(verdict, Files.readString(Path.of("verdict.log")));
		assertEquals(affect, Files.readString(Path.of("affect.log")));
	}

	@Test
	public void readsDefaultVersionsBinaryThenSource() throws Exception {
		report("2.4", "3.0");
		assertLogs("1 0", "0 12.5", "lib");
		assertLogs("1 0", "0 12.5", "lib", "1.0");
		// Only exactly two versions change the pair; one version or three trailing arguments still
		// read 2.4_to_3.0.
		assertLogs("1 0", "0 12.5", "lib", "9", "9.1", "x");
	}

	@Test
	public void readsGivenVersions() throws Exception {
		report("1.0", "2.0");
		assertLogs("1 0", "0 12.5", "lib", "1.0", "2.0");
	}

	@Test
	public void writesMinusOneWithoutArgumentsOrReport() throws Exception {
		report("2.4", "3.0");
		assertLogs("-1", "-1");
		// No 9_to_9.1 report exists, so both logs hold -1.
		assertLogs("-1", "-1", "lib", "9", "9.1");
	}

	@Test
	public void reportsUnwritableLogs() throws Exception {
		File dir = new File("verdict.log");
		dir.delete();
		// A directory named verdict.log makes writing that log fail.
		assertTrue(dir.mkdir());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out));
		try {
			Main.main(new String[] {"lib"});
		} finally {
			System.setOut(old);
			// Deleting the directory lets later tests write verdict.log again.
			dir.delete();
		}
		assertEquals("Wrong Paths!", out.toString().trim());
	}
}
