package ixronix.main;

import ixronix.config.Sketch4JCLIParser;
import ixronix.frontend.ast.StaticTransformer;

/**
 * This class represents an invocation interface to synthesis tool
 *
 */
public class Main {

    /**
     * Main [--config-file FILE] SKETCH SRC: prints the sketch (a .java file, or each one of a
     * folder) with its holes rewritten; SRC's classes give the field types.
     */
    public static void main(String[] args) {
        Sketch4JCLIParser.init(args);
        String[] files = Sketch4JCLIParser.getArgs();
        if (files.length < 2) {
            System.out.println("usage: Main [--config-file FILE] SKETCH SRC");
            return;
        }
        new StaticTransformer().transform(files[0], files[1]);
    }
}
