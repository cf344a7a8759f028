package ixronix.validator;

import java.util.List;

import ixronix.frontend.exprGenerator.SJValueCandidate;

public interface SketchValidationRule {

    /**
     * Returns true when the sketch must be rejected.
     */
    public boolean notValid(List<Object> currentSketch);

    /**
     * Set the candidates for validation
     * @param candidates
     */
    public void setCandidates(SJValueCandidate[] candidates);
}
