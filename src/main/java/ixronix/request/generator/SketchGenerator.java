package ixronix.request.generator;

import java.util.List;

import ixronix.frontend.exprGenerator.SJValueCandidate;
import ixronix.generator.statement.StmtType;

/**
 * This is an ABC for generating the sketch. It is the actual enumerator to get next solution.
 * 
 */
public abstract class SketchGenerator {

    /*
     * Common to maintain the initial values
     */
    protected SJValueCandidate[] candidates;

    /**
     * Get the next solution
     * 
     * @param variables
     * @return null if no solution left
     */
    public abstract Object next(SJValueCandidate[] variables);

    /**
     * Reset the underlying enumerator. Mainly used when new synthesis comes
     */
    public abstract void reset();

    /**
     * Reset the sketch for enumerator
     * 
     * @param list
     */
    public abstract void setSketch(List<StmtType> list);

    /**
     * Stores the array reference as given; later changes made by the caller remain visible here.
     */
    public void setInitVals(SJValueCandidate[] candidates) {

        this.candidates = candidates;
    }
}
