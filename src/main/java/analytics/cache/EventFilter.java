package analytics.cache;

import app.asset.Logger;
import app.asset.PrefsStore;
import app.cipher.StringDecoder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The event lists that the analytics server sets, kept as JSON in the preferences: the black list maps each event that
// it drops to its list type; the grey list names events sent at once, the pending list those let through while
// reporting is held back
public class EventFilter {

    private static final String TAG = "EventFilter";
    private static final EventFilter instance = new EventFilter();
    private final Map<String, Integer> listTypes = new HashMap<>();
    private final Set<String> pendingList = new HashSet<>();
    private final Set<String> greyList = new HashSet<>();
    private final Map<String, Integer> counts = new HashMap<>();

    public static EventFilter getInstance() {
        return instance;
    }

    public void init() {
        counts.clear();
    }

    public void parseJson() {
        try {
            JSONObject json = new JSONObject(PrefsStore.getString(StringDecoder.decode(new byte[]{}, 146), "{}"));
            JSONObject types = json.optJSONObject(StringDecoder.decode(new byte[]{}, 147));
            if (types != null) {
                for (Iterator<String> ids = types.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    listTypes.put(id, types.getInt(id));
                }
            }
            addAll(greyList, json.optJSONArray(StringDecoder.decode(new byte[]{}, 148)));
            addAll(pendingList, json.optJSONArray(StringDecoder.decode(new byte[]{}, 149)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void addAll(Set<String> list, JSONArray ids) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            list.add(ids.optString(i));
        }
    }

    public boolean isInPendingList(String eventId) {
        return pendingList.contains(eventId);
    }

    public int getListType(String eventId) {
        Integer type = listTypes.get(eventId);
        return type == null ? -1 : type;
    }

    // Counts the events that a list drops and reports the count to the log
    public void countAndReport(int listType, String eventId, Map<String, Object> headers) {
        Integer count = counts.get(eventId);
        count = count == null ? 1 : count + 1;
        counts.put(eventId, count);
        Logger.log(TAG, eventId + " dropped by list " + listType + ": " + count);
    }

    public boolean isGreyListed(String eventId) {
        return greyList.contains(eventId);
    }
}
