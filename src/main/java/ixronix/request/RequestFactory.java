package ixronix.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixronix.request.generator.AbstractRequest;
import ixronix.request.generator.BlockRequest;
import ixronix.request.generator.ConditionRequest;
import ixronix.request.generator.ExpressionRequest;

/**
 * This class acts as a container for all Sketch Requests.
 * 
 */
public class RequestFactory {

    /*
     * Requests per type, indexed by hole id.
     */
    private Map<RequestType, List<AbstractRequest>> allHoles;

    {
        allHoles = new HashMap<RequestType, List<AbstractRequest>>();
    }

    /**
     * Returns the request for the given hole, creating missing ones up to that id.
     * 
     * @param type
     * @param id
     * @return
     */
    public AbstractRequest createRequest(RequestType type, int id) {

        List<AbstractRequest> list = allHoles.get(type);
        if (list == null)
            list = new ArrayList<AbstractRequest>();

        // Fills every missing slot up to id, so asking for id 3 on an empty list creates ids 0 to
        // 3. A negative id skips this and makes get throw.
        if (list.size() <= id) {
            while (list.size() <= id)
                list.add(fetchInstance(type));
            // The list is stored only when it grew, because a list that was just created is not
            // yet in the map.
            allHoles.put(type, list);
        }

        // Repeated calls with the same type and id return the same instance, so each hole keeps
        // its own enumeration state.
        return list.get(id);
    }

    private AbstractRequest fetchInstance(RequestType type) {

        switch (type) {
            case CONDITION:
                return new ConditionRequest();
            case EXP:
                return new ExpressionRequest();
            case ASSIGN_BLOCK:
                return new BlockRequest();
        }

        // EXPOP and INVOKE reach this line, so requesting either type throws.
        throw new RuntimeException("Don't support current Sketch Request now");
    }

    /**
     * Resets all stored requests
     */
    public void reset() {

        // Resets the stored requests in place rather than dropping them, so hole ids keep their
        // instances.
        for (List<AbstractRequest> sketch : allHoles.values()) {
            for (AbstractRequest r : sketch) {
                r.reset();
            }
        }
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        for (List<AbstractRequest> sketch : allHoles.values()) {
            for (AbstractRequest r : sketch) {
                sb.append(r.toString());
            }
        }
        return sb.toString();
    }
}
