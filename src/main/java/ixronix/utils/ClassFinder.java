package ixronix.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;

/**
 * Walks the classes on the class path: the folders and jar files of java.class.path.
 */
public class ClassFinder {

	public interface Visitor<T> {
		/**
		 * @return false to stop the walk
		 */
		boolean visit(T t);
	}

	/**
	 * Passes the binary name of each class to the visitor until it returns false.
	 */
	public static void findClasses(Visitor<String> visitor) {
		// Entries are split by the platform separator; entries that do not exist are skipped.
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			Path path = Paths.get(entry);
			if (Files.exists(path) == false) {
				continue;
			}
			// A jar is opened as a file system of its own; a folder is walked as it is.
			try (FileSystem jar = Files.isDirectory(path) ? null : FileSystems.newFileSystem(path, (ClassLoader) null);
					Stream<Path> files = Files.walk(jar == null ? path : jar.getPath("/"))) {
				// Names are taken relative to the folder or jar root, so com/x/A.class becomes
				// com.x.A.
				Path root = jar == null ? path : jar.getPath("/");
				Iterator<Path> it = files.iterator();
				while (it.hasNext()) {
					String name = root.relativize(it.next()).toString();
					if (name.endsWith(".class") == false) {
						continue;
					}
					// This uses the path's own file system separator; inside a jar that is / on
					// every platform.
					name = name.substring(0, name.length() - ".class".length())
							.replace(root.getFileSystem().getSeparator(), ".");
					if (visitor.visit(name) == false) {
						// Returning here stops the whole walk, not just this entry.
						return;
					}
				}
			} catch (IOException e) {
				// An unreadable entry is reported, and the walk goes on with the next one.
				e.printStackTrace();
			}
		}
	}
}
