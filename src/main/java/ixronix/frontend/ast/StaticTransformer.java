/*
 * Rewrites Java source files by running two visitors over each parsed compilation unit and prints
 * the result to standard output. transform(path, src) first indexes every .java file under src
 * into fileMap. It then handles path as a single file or as the direct entries of a folder. Each
 * file gets a fresh SketchHoleRecorder, which shares the same fileMap so block holes can resolve
 * field types.
 */
package ixronix.frontend.ast;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixronix.frontend.ast.visitor.AssignBlockVisitor;
import ixronix.frontend.ast.visitor.InvocationVisitor;

public class StaticTransformer {

	private List<VoidVisitorAdapter<SketchHoleRecorder>> visitors = new ArrayList<VoidVisitorAdapter<SketchHoleRecorder>>();

	private HashMap<String, File> fileMap = new HashMap<String, File>();

	/**
	 * Order matters: InvocationVisitor runs before AssignBlockVisitor, and both work on the same
	 * recorder for a given file.
	 */
	public StaticTransformer() {
		visitors.add(new InvocationVisitor());
		visitors.add(new AssignBlockVisitor());
	}

	public void transform(String path, String src) {

		// The library index must be built before any file is visited, because block records read
		// fileMap while searching fields.
		constructLibs(src);
		File f = new File(path);
		if (f.isDirectory()) {
			transformFolder(f);
		} else {
			transform(f);
		}
	}

	/**
	 * Only direct entries are processed, and subfolders are skipped by the .java check; a failure
	 * on one entry is ignored and the loop goes on.
	 */
	private void transformFolder(File folder) {
		File[] listOfFiles = folder.listFiles();
		if (listOfFiles == null) {
			return;
		}
		for (int i = 0; i < listOfFiles.length; i++) {
			try {
				transform(listOfFiles[i]);
			} catch (Exception e) {

			}
		}
	}

	protected void transform(File file) {

		if (file.getName().endsWith(".java") == false) {
			return;
		}

		try {
			CompilationUnit cu = JavaParser.parse(file);
			// A new recorder per file means hole ids restart at 0 for every file.
			SketchHoleRecorder holes = new SketchHoleRecorder(fileMap);

			for (VoidVisitorAdapter<SketchHoleRecorder> visitor : visitors) {
				visitor.visit(cu, holes);
			}
			System.out.println(cu);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void constructLibs(String src) {
		for (File f : new File(src).listFiles()) {
			recurLibs(f);
		}
	}

	private void recurLibs(File f) {
		if (f.isDirectory()) {
			for (File file : f.listFiles()) {
				recurLibs(file);
			}
			return;
		}
		
		if (f.getName().endsWith(".java") == false) {
			return;
		}
		
		// The key is the path with slashes turned into dots, for example src/a/Foo.java becomes
		// src.a.Foo.java, which fetchFields matches by the suffix .Foo.java. fileMap is never
		// cleared, so repeated transforms add to it.
		String path = f.getPath().replace("/", ".");
		fileMap.put(path, f);
	}
}
