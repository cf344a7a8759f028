import java.util.List;

import ixronix.generator.statement.AssignmentCandidate;
import ixronix.generator.statement.SymbolicCandidate;
import ixronix.request.IxroNix;

/**
 * Stores the larger of x and y in box: the condition and the assignment are holes.
 */
public class Sketch {

	public void max(Box box, int x, int y) {
		// These copies give the holes named locals; MainTest expects lo < hi and b.value = m.
		Box b = box;
		int lo = x;
		int hi = y;
		int m = lo;
		if (IxroNix.COND(int.class)) {
			m = hi;
		}
		IxroNix.BLOCK(int.class);
	}
}
