/*
 * Singleton, obtained through SingletonBase, that relays analytics init and events to
 * AnalyticsManager using the SDK's current context. It also drives a map of UsageTimer objects
 * from lifecycle notifications: notifyStart pauses every timer, notifyResume starts them,
 * notifyPause flushes them, and notifyActivityReady resumes them only for the splash activity.
 */
package app.sdk.core;

import app.analytics.upload.ErrorCallback;
import app.asset.Logger;
import app.asset.PrefsStore;
import app.base.SingletonBase;
import app.cipher.StringDecryptor;
import app.config.remote.SplashConfig;
import app.init.SdkManager;

import com.SolteFen.O.analytics.AnalyticsManager;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

public class EventManager extends SingletonBase {

    
    
    /**
     * No method here adds entries, and while the map is empty every notify method does nothing.
     */
    public final HashMap<Integer, UsageTimer> listeners = new HashMap<>();

    private final HashMap<String, Integer> eventList = new HashMap<>();

    private HashMap<String, Integer > countList = new HashMap<>();
    
    
    /**
     * The cast relies on getInstance returning an EventManager when given this class.
     */
    public static EventManager getManager(){

        return (EventManager) getInstance(EventManager.class);

    }

    /**
     * Despite its name, this only registers the error callback with AnalyticsManager.
     */
    public void setEventList(ErrorCallback event){


        AnalyticsManager.getInstance().setErrorCallback(event);

    }

    public void notifyStart(){
        if (listeners.size()>0){
            for (UsageTimer usageTimer:listeners.values()){
                usageTimer.pause();
            }

        }

    }

    public void notifyResume(){

        if (listeners.size()>0){
            for (UsageTimer usageTimer:listeners.values()){
                usageTimer.start();
            }
        }

    }

    public void notifyPause(){

        if (listeners.size()>0){
            for (UsageTimer usageTimer:listeners.values()){
                usageTimer.flush();
            }
        }

    }

    public void notifyActivityReady(Activity activity){

        if (activity==null)return;

        // getLocalClassName gives the class name relative to the package, so the configured splash
        // name must be written in that form to match.
        if (TextUtils.equals(activity.getLocalClassName(), SplashConfig.getInstance().getSplashActivityName())){

            if (listeners.size()>0){

                Logger.debug(StringDecryptor.decrypt2(new byte[]{},39),StringDecryptor.decrypt2(new byte[]{},253));

                for (UsageTimer usageTimer:listeners.values()){
                    usageTimer.resume();
                }
            }
        }

    }


    public void event(String eventName,HashMap<String,String> params){

        AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(),eventName,params);

    }

    
    public void init(){

        AnalyticsManager.getInstance().init(SdkManager.instance().currentContext());

    }


    /**
     * Stores the value under one fixed decoded key and overwrites any earlier value.
     */
    public void saveInt(int value){

        PrefsStore.putInt(StringDecryptor.decrypt2(new byte[]{},219),value);

    }





}
