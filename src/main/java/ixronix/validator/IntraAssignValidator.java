/*
 * Checks a fragment against a fixed rule list, which currently holds only SameLHS_RHS, and rejects
 * it as soon as one rule rejects it. setCandidates hands the same array to every rule, so the
 * rules share it.
 */
package ixronix.validator;

import java.util.ArrayList;
import java.util.List;

import ixronix.frontend.exprGenerator.SJValueCandidate;

public class IntraAssignValidator implements SketchValidator{

    private List<SketchValidationRule> list;
    {
        list = new ArrayList<SketchValidationRule>();
        
        list.add(new SameLHS_RHS());
    }
    
    @Override
    public boolean notValid(List<Object> values) {

        for(SketchValidationRule rule : list) {
            
            if(rule.notValid(values))
                return true;
        }
        
        return false;
    }
    
    public void setCandidates(SJValueCandidate[] candidates) {
        
        for(SketchValidationRule rule : list) {
            
            rule.setCandidates(candidates);
        }
    }
}
