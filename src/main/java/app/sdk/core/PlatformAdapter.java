/*
 * Abstract base for a platform integration that receives SDK init, activity lifecycle callbacks,
 * events with no parameter, one string parameter or a parameter map, payments and activity
 * results. trackEvent is the only method with a default body.
 */
package app.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class PlatformAdapter {


    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void event(Context context, String name);

    public abstract void event(Context context, String name, String param);

    public abstract void event(Context context, String name, HashMap<String, String> value);

    /**
     * The default body is empty, so subclasses that do not override it drop the event.
     */
    public void trackEvent(Context context, String eventID, HashMap<String, String> map
    ) {

    }


    public abstract void pay(double cash,String item,int number,double price,int source);

    public abstract void pay(double  cash,double ddd,int eee);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onDestroy(Activity activity);
}
