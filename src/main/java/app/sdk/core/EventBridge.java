/*
 * Singleton facade that forwards event-list, callback and event-tracking calls to the EventCore
 * singleton, and reads stored counters and flags from PrefsStore, each under a decoded key prefix
 * joined with the given id.
 */
package app.sdk.core;

import app.asset.PrefsStore;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;

public class EventBridge {

    public static EventBridge instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static EventBridge getInstance(){
        if (instance == null){
            instance = new EventBridge();
        }
        return instance;
    }


    
    public void setEventList(ArrayList<String> list){

        EventCore.getInstance().setEventList(list);

    }

    
    /**
     * Returns 0 when nothing is stored under the prefix plus id.
     */
    public int getIntValue(String id){

        return PrefsStore.getInt(StringDecoder.decode(new byte[]{},97)+id,0);

    }




    
    public int getCountValue(String id){

        return PrefsStore.getInt(StringDecryptor.decrypt2(new byte[]{},155)+id,0);

    }


    
    public void trackEvent(String event,HashMap<String,String> params){

        EventCore.getInstance().handleEvent(event,params);

    }
    
    public boolean getBooleanValue(String id){

        return PrefsStore.getBoolean(StringDecoder.decode(new byte[]{},253)+id,false);

    }
    
    public void setCallback(EventCallback callback){

        EventCore.getInstance().setCallback(callback);

    }

    
    /**
     * Unlike the other readers, a missing value here yields -1 rather than 0 or false, so callers
     * can tell an absent value from a stored zero.
     */
    public long getLongValue(String id){

        return PrefsStore.getLong(StringDecryptor.decrypt2(new byte[]{},64)+id,-1);

    }







    /**
     * Receives the events that EventCore passes on to the registered callback.
     */
    public interface EventCallback{

        public void onEvent(String eventId,HashMap<String,String> params);


    }

    







}
