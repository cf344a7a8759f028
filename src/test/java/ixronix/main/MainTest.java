/*
 * Runs Main with standard output and error captured and checks what it prints. The transformed
 * Sketch must compile, and when it is loaded in its own class loader the search must find a
 * condition and assignment that make Box hold the larger int. A hole nested inside blocks must be
 * rewritten once, a config file must set the prune rules and field depth, and too few arguments
 * must print only the usage line.
 */
package ixronix.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.Test;

import ixronix.config.IxroNixConfigFileParser;
import ixronix.executor.SketchExecutor;
import ixronix.executor.stateless.BacktrackException;
import ixronix.request.IxroNix;

public class MainTest {

	private static final String sketch = "examples/sketch/Sketch.java";

	private static final String src = "examples/sketch";

	/**
	 * What Main prints to standard output and to standard error.
	 */
	private static String[] run(String... args) {
		// The streams are restored in finally, so a Main that throws does not leave System.out
		// redirected for the other tests.
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(outBytes));
		System.setErr(new PrintStream(errBytes));
		try {
			Main.main(args);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return new String[] { outBytes.toString(), errBytes.toString() };
	}

	@Test
	public void transformedSketchCompilesAndSearches() throws Exception {
		String printed = run(sketch, src)[0];
		// Splitting on the class header gives one more piece than there are occurrences, so this
		// checks that the class is printed exactly once.
		assertEquals(1, printed.split("public class Sketch").length - 1);

		Path dir = Files.createTempDirectory("sketch");
		Files.write(dir.resolve("Sketch.java"), printed.getBytes());
		// Box is copied next to the printed source because Sketch's max takes a Box parameter.
		Files.copy(Paths.get(src, "Box.java"), dir.resolve("Box.java"));
		// The compiler runs against the test class path so the IxroNix import resolves; a return
		// code of 0 means it compiled.
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp",
				System.getProperty("java.class.path"), "-d", dir.toString(),
				dir.resolve("Sketch.java").toString(), dir.resolve("Box.java").toString());
		assertEquals(0, rc);

		try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toUri().toURL() })) {
			Class<?> sketchClass = loader.loadClass("Sketch");
			Class<?> boxClass = loader.loadClass("Box");
			Method max = sketchClass.getMethod("max", boxClass, int.class, int.class);
			Object instance = sketchClass.getDeclaredConstructor().newInstance();
			int[][] pairs = { { 1, 2 }, { 2, 1 }, { 3, 3 } };
			String found = null;
			new IxroNix();
			do {
				IxroNix.initialize();
				try {
					boolean ok = true;
					for (int[] p : pairs) {
						Object box = boxClass.getDeclaredConstructor().newInstance();
						max.invoke(instance, box, p[0], p[1]);
						ok = ok && boxClass.getDeclaredField("value").getInt(box) == Math.max(p[0], p[1]);
					}
					if (ok) {
						found = IxroNix.getString();
						break;
					}
				} catch (java.lang.reflect.InvocationTargetException e) {
					if (!(e.getCause() instanceof BacktrackException)) {
						throw e;
					}
				}
			} while (SketchExecutor.incrementCounter());
			// The search must settle on lo < hi as the condition and on storing m into the box's
			// field.
			assertTrue(found, found.contains("lo < hi\n") && found.contains("b.value = m;\n"));
		}
	}

	@Test
	public void holesInNestedBlocksAreRewrittenOnce() throws Exception {
		Path dir = Files.createTempDirectory("nested");
		Files.write(dir.resolve("Nested.java"), Arrays.asList("import ixronix.request.IxroNix;",
				"public class Nested {", "	int f(int x) {", "		if (x > 0) {", "			int y = x;",
				"			if (IxroNix.COND(int.class)) { y = 0; }", "			return y;", "		}",
				"		while (x > 9) x--;", "		return x;", "	}", "}"));
		String printed = run(dir.resolve("Nested.java").toString(), dir.toString())[0];
		// The generated _y_ = y; statement must appear exactly once even though the hole sits two
		// blocks deep.
		assertEquals(printed, 1, printed.split("_y_ = y;").length - 1);
		assertTrue(printed, printed.contains("new String[] { \"y\" }, 0))"));
	}

	@Test
	public void configFileSetsRulesAndDepth() throws Exception {
		File conf = File.createTempFile("rules", ".conf");
		Files.write(conf.toPath(), Arrays.asList("--inter-assign-prune-rules=same_lhs,same_rhs",
				"--intra-assign-prune-rules=lhs_equals_rhs", "--cand_field_deref=2"));
		try {
			run("--config-file", conf.getPath(), sketch, src);
			assertArrayEquals(new String[] { "same_lhs", "same_rhs" }, IxroNixConfigFileParser.getInterAssignRules());
			assertArrayEquals(new String[] { "lhs_equals_rhs" }, IxroNixConfigFileParser.getIntraAssignRules());
			assertEquals(2, IxroNixConfigFileParser.getFieldDeref());

			Files.write(conf.toPath(), Arrays.asList("--no-such-option"));
			String[] printed = run("--config-file", conf.getPath(), sketch, src);
			assertTrue(printed[1].contains("Unrecognized option"));
			assertTrue(printed[0].contains("class Sketch"));
		} finally {
			// Field depth lives in static config state, so it is set back to 1 even when an
			// assertion fails.
			IxroNixConfigFileParser.setFieldDeref(1);
		}
	}

	@Test
	public void tooFewArgumentsPrintUsage() {
		// One argument is fewer than SKETCH and SRC need, so only the usage line is printed.
		assertEquals("usage: Main [--config-file FILE] SKETCH SRC\n", run(sketch)[0]);
	}
}
