/*
 * Singleton that handles tracked events. It logs each event, and for one fixed event name with
 * non-null params it increments two per-id counters in PrefsStore. After that, if the event name
 * is in the configured list, it passes the event to the registered callback. The event list and
 * the callback are set through setEventList and setCallback, which ignore empty lists and null
 * callbacks, so any earlier values stay in place.
 */
package app.sdk.core;

import app.asset.Logger;
import app.asset.PrefsStore;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventCore {

    /**
     * Null until setEventList receives a non-empty list; handleEvent treats null as a list that
     * forwards nothing.
     */
    public ArrayList<String > eventList;
    public EventBridge.EventCallback callback;


    public static EventCore instance = null;
    public static EventCore getInstance(){
        if (instance == null)instance = new EventCore();
        return instance;
    }


    
    public void handleEvent(String eventId,HashMap<String,String> params){

        String log = StringDecryptor.decrypt2(new byte[]{},245)+eventId+StringDecoder.decode(new byte[]{},215)+params;

        Logger.debug(StringDecoder.decode(new byte[]{},172),log);

        // Counting and forwarding happen only for this one event name with non-null params; every
        // other event is only logged.
        if (StringDecoder.decode(new byte[]{},26).equals(eventId)&&params!=null){

            incrementSessionCount(params);



            recordEventCount(params);

            // Forwarding happens after both counter updates have run.
            if (eventList!=null&&eventList.contains(eventId)){

                if (this.callback!=null)this.callback.onEvent(eventId,params);

            }

        }

    }

    public void setEventList(ArrayList<String> eventList){

        String message = StringDecryptor.decrypt2(new byte[]{},2)+eventList;

        Logger.debug(StringDecoder.decode(new byte[]{},179),message);

        // A null or empty list is ignored and the previous list is kept.
        if (eventList!=null&&eventList.size()>0){

            this.eventList = eventList;

        }

    }

    
    public void setCallback(EventBridge.EventCallback callback){

        String message = StringDecryptor.decrypt2(new byte[]{},164)+callback;

        Logger.debug(StringDecoder.decode(new byte[]{},119),message);

        if (callback!=null){

            this.callback = callback;
        }

    }

    /**
     * Increments a per-id counter unless the count flag in params is empty or equals a fixed
     * decoded value; the id comes from a different params entry.
     */
    private void recordEventCount(HashMap<String, String> params){

        String log = StringDecoder.decode(new byte[]{},62)+params;

        Logger.debug(StringDecryptor.decrypt2(new byte[]{},175),log);

        String eventId = params.get(StringDecoder.decode(new byte[]{},7));

        String event2Count = params.get(StringDecryptor.decrypt2(new byte[]{},77));
        if (TextUtils.isEmpty(event2Count)||StringDecoder.decode(new byte[]{},208).equals(event2Count)){


        }else{

            // A missing counter starts at 0, so the first counted event stores 1.
            int count = PrefsStore.getInt(StringDecoder.decode(new byte[]{},79)+eventId,0);
            count = count + 1;
            PrefsStore.putInt(StringDecryptor.decrypt2(new byte[]{},77)+eventId,count);

        }

    }

    private void incrementSessionCount(HashMap<String, String> params){

        String log = StringDecoder.decode(new byte[]{},117)+params;

        Logger.debug(StringDecoder.decode(new byte[]{},150),log);

        // A missing id entry gives null, and string concatenation then builds the key with the
        // text "null".
        String eventId = params.get(StringDecryptor.decrypt2(new byte[]{},199));
        int count = PrefsStore.getInt(StringDecryptor.decrypt2(new byte[]{},66)+eventId,0);
        count = count + 1;
        PrefsStore.putInt(StringDecoder.decode(new byte[]{},218)+eventId,count);

    }


}
