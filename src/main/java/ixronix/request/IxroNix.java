package ixronix.request;

import java.util.Collections;
import java.util.List;

import ixronix.config.IxroNixConfigFileParser;
import ixronix.executor.ExecutorType;
import ixronix.executor.SketchExecutor;
import ixronix.generator.statement.SymbolicCandidate;
import ixronix.validator.IntraAssignValidator;

/**
 * This class is a runtime interface of Sketch
 *
 */
public class IxroNix {

    /**
     * One static factory shared by every IxroNix instance and every static hole call in the
     * process.
     */
    private static RequestFactory requestFactory = new RequestFactory();

    private static IntraAssignValidator validator = new IntraAssignValidator();

    /**
     * Default Executor is JUZI
     */
    public IxroNix() {
        this(ExecutorType.JUZI);
    }

    /**
     * Specify the type of Executor for generating the values
     */
    public IxroNix(ExecutorType type) {
        // The executor type is set statically, so each new IxroNix changes it for every caller.
        SketchExecutor.setType(type);
    }

    /**
     * This function serves to get next solution for the relational hole
     * 
     * @param target Target Type ==> P1, P2 = P, >, ...
     * @param names Input Variable Names
     * @param vals Input Variable Values
     * @param fieldDeref Field dereference depth
     * @param hasDefault Whether it contains the default value meaning true/false
     * @param numCandidates The number of candidates
     * @param id The hole ID
     * @return Generated value
     */
    public static boolean COND(Class target,// Target Type
            String[] names,
            Object[] vals,
            int fieldDeref,
            boolean hasDefault,
            int numCandidates,
            int id) {

        // The unboxing cast throws if the condition request returns null or a value that is not a
        // Boolean.
        return (Boolean) requestFactory.createRequest(RequestType.CONDITION, id)
                .query(target, names, vals, numCandidates, fieldDeref,
                        hasDefault);
    }

    /**
     * This function serves to get next solution for the Assignment Block
     * 
     * @param target Target Type ==> P1, P2 = P, >, ...
     * @param names Input Variable Names
     * @param vals Input Variable Values
     * @param fieldDeref Field dereference depth
     * @param hasDefault Whether it contains the default value meaning true/false
     * @param numCandidates The number of candidates
     * @param id The hole ID
     * @return Generated value
     */
    public static Object BLOCK(Class target,
            String[] names,
            Object[] vals,
            int fieldDeref,
            boolean hasDefault,
            int numCandidates,
            int id) {

        // Get the next one from the factory
        return requestFactory.createRequest(RequestType.ASSIGN_BLOCK, id).query(target,
                names, vals, numCandidates, fieldDeref, hasDefault);
    }

    /**
     * This function serves to get next solution for the Expression
     * 
     * @param target Target Type ==> P1, P2 = P, >, ...
     * @param names Input Variable Names
     * @param vals Input Variable Values
     * @param fieldDeref Field dereference depth
     * @param hasDefault Whether it contains the default value meaning true/false
     * @param numCandidates The number of candidates
     * @param id The hole ID
     * @return Generated value
     */
    public static Object EXP(Class target,// Target Type
            String[] names,
            Object[] vals,
            int fieldDeref,
            boolean hasDefault,
            int numCandidates,
            int id) {

        // Get the next one from the factory
        return requestFactory.createRequest(RequestType.EXP, id).query(target,
                names, vals, numCandidates, fieldDeref, hasDefault);
    }

    /**
     * Placeholder for the ExpOp hole; always returns null
     * 
     * @param target
     * @param names
     * @param vals
     * @param fieldDeref
     * @param hasDefault
     * @param numCandidates
     * @param id
     * @return
     */
    public static Object EXPOP(Class target,// Target Type
            String[] names,
            Object[] vals,
            int fieldDeref,
            boolean hasDefault,
            int numCandidates,
            int id) {
        return null;
    }

    /**
     * Resets all requests
     */
    public static void initialize() {
        // Clears the enumeration state of every hole while keeping the request objects, so the
        // next queries start over.
        requestFactory.reset();
    }

    /**
     * This function serves to print all requests stored in the factory
     * 
     * @return
     */
    public static String getString() {

        return requestFactory.toString();
    }

    /**
     * Single-argument overload with an empty body; the request factory is never consulted.
     */
    public static void BLOCK(Class target) {

    }

    /**
     * Single-argument overload that always yields false without creating a request.
     */
    public static boolean COND(Class target) {
        return false;
    }

    /**
     * The condition hole as the transformer rewrites it; the other settings come from the config
     * file parser.
     */
    public static boolean COND(Class target, Object[] vals, String[] names, int id) {
        return COND(target, names, vals, IxroNixConfigFileParser.getFieldDeref(),
                IxroNixConfigFileParser.hasDefault(), IxroNixConfigFileParser.getNumCandidates(), id);
    }

    /**
     * The expression hole as the transformer rewrites it.
     */
    public static Object EXP(Class target, Object[] vals, String[] names, int id) {
        return EXP(target, names, vals, IxroNixConfigFileParser.getFieldDeref(),
                IxroNixConfigFileParser.hasDefault(), IxroNixConfigFileParser.getNumCandidates(), id);
    }

    /**
     * The block hole as the transformer rewrites it; the generated _BLOCKn_ method runs the list.
     */
    @SuppressWarnings("unchecked")
    public static List<SymbolicCandidate> BLOCK(Class target, Object[] vals, String[] names, int id) {
        return (List<SymbolicCandidate>) BLOCK(target, names, vals, IxroNixConfigFileParser.getFieldDeref(),
                IxroNixConfigFileParser.hasDefault(), IxroNixConfigFileParser.getNumCandidates(), id);
    }

    /**
     * Whether statement i breaks the intra-assignment rules; the generated code then backtracks.
     */
    public static boolean valid(List<SymbolicCandidate> stmts, int i) {
        return validator.notValid(Collections.<Object>singletonList(stmts.get(i)));
    }

    /**
     * Ends the current run.
     */
    public static void backtrack() {
        SketchExecutor.backtrack();
    }
}
