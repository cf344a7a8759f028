package ixronix.validator;

import java.util.List;

/**
 * Decides whether a sketch fragment is acceptable.
 *
 */
public interface SketchValidator {

    /**
     * 
     * @param statments
     * @return Whether the current sketch is NOT acceptable by a validator
     */
    public boolean notValid(List<Object> statments);
}
