/*
 * Base for validation rules that store the candidates given to them, for subclasses to check
 * against.
 */
package ixronix.validator;

import ixronix.frontend.exprGenerator.SJValueCandidate;

abstract class InterAssignRule implements SketchValidationRule {

    protected SJValueCandidate[] candidates;
    
    @Override
    public void setCandidates(SJValueCandidate[] candidates) {
        
        this.candidates = candidates;
    }

}
