package analytics.cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the event filter that the analytics server configures (its black and grey lists and
 * the events let through while reporting is held back). The server is not part of the project, so
 * the lists stay empty.
 */
public class EventFilter {

    private static final EventFilter instance = new EventFilter();
    public final Map<String, Integer> listTypes = new HashMap<>();
    public final Set<String> pendingList = new HashSet<>();
    public final Set<String> greyList = new HashSet<>();
    public final Map<String, Integer> counts = new HashMap<>();

    public static EventFilter getInstance() {
        return instance;
    }

    public void init() {
        counts.clear();
    }

    public void parseJson() {
    }

    public boolean isInPendingList(String eventId) {
        return pendingList.contains(eventId);
    }

    public int getListType(String eventId) {
        Integer type = listTypes.get(eventId);
        return type == null ? -1 : type;
    }

    public void countAndReport(int listType, String eventId, Map<String, Object> headers) {
        Integer count = counts.get(eventId);
        counts.put(eventId, count == null ? 1 : count + 1);
    }

    public boolean isGreyListed(String eventId) {
        return greyList.contains(eventId);
    }
}
