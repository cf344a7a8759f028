package ixronix.main;

/**
 * This class represents an invocation interface to synthesis tool
 *
 */
public class Main {

    /**
     * Entry point that takes no action; arguments are ignored and it returns immediately.
     */
    public static void main(String[] args) {
    }
}
