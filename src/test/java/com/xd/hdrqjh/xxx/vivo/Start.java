/*
 * main runs the single start test through JUnitCore, prints any failure traces and exits with 0 or
 * 1. start sets up the startup provider, prints the state that start-up left, builds the launcher
 * activity and then reads commands; call chooses a public method of the activity by name and
 * argument count, and convert turns each word into a parameter value. After each command the main
 * looper is advanced by the real time that has passed, so delayed tasks fall due as they would on
 * a device.
 */
package com.xd.hdrqjh.xxx.vivo;

import android.app.Activity;
import android.content.Intent;

import androidx.startup.InitializationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.config.remote.SplashConfig;
import app.init.SdkManager;
import app.modules.startup.ModuleLoader;
import app.registry.ServiceRegistry;
import app.sdk.pay.order.PayManager;

/**
 * The start command (README "Start"): runs the app under Robolectric, the Android host, prints what its
 * start-up did, starts the launcher activity and then plays the engine: each line of standard input,
 * {@code <method> [args...]}, calls that public method of the activity by name, and its return value is
 * printed; {@code quit} ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Sends Robolectric's logging to standard output.
        System.setProperty("robolectric.logging", "stdout");
        // Running through JUnitCore lets RobolectricTestRunner build the Android environment,
        // which a plain main would not have.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit code 0 only when the test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Android starts the manifest's androidx.startup provider with the process: the process lifecycle, WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
        ShadowLooper.idleMainLooper();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("pay extensions: " + PayManager.getManager().extensions);
        System.out.println("services: " + ServiceRegistry.responseCache + ", " + ServiceRegistry.moduleService + ", " + ServiceRegistry.analyticsService);
        System.out.println("modules loaded: " + ModuleLoader.shared().initialized);
        System.out.println("splash config read: " + SplashConfig.getInstance().getConfigValues());
        System.out.println("sdk ready: " + SdkManager.instance().isReady());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class comes from the launch intent's component; setup() takes it through
        // create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("started: " + activity.getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Time of the previous idle, so each idle covers only the time since then.
        long last = System.currentTimeMillis();
        // Ends at end of input or on a line that is quit after trimming.
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                call(activity, line.trim().split("\\s+"));
                // the main looper's clock follows the time that has passed
                long now = System.currentTimeMillis();
                try {
                    // If a command comes 250 ms after the previous one, the looper's clock moves
                    // 250 ms; an exception from a posted task is printed and the loop goes on.
                    ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
                } catch (RuntimeException e) {
                    System.out.println("error " + e);
                }
                last = now;
            }
        }
    }

    // Calls the method of that name whose parameters take the arguments, numbers before text
    public static void call(Object target, String[] line) {
        Method best = null;
        Object[] bestArgs = null;
        int bestScore = -1;
        // getMethods includes inherited public methods, so Activity's own methods can be called
        // too.
        for (Method method : target.getClass().getMethods()) {
            // Only the exact name and argument count are tried; overloads of the same count
            // compete on score.
            if (!method.getName().equals(line[0]) || method.getParameterCount() != line.length - 1) {
                continue;
            }
            Object[] values = new Object[line.length - 1];
            int score = 0;
            try {
                for (int i = 0; i < values.length; i++) {
                    // Any conversion failure, such as a bad number or bad JSON, drops this method
                    // and moves to the next.
                    values[i] = convert(method.getParameterTypes()[i], line[i + 1]);
                    // Each argument that converted to something other than a String adds 1: for
                    // setLevel 3, setLevel(int) scores 1 and setLevel(String) scores 0.
                    score += values[i] instanceof String ? 0 : 1;
                }
            } catch (Exception e) {
                continue;
            }
            // Strictly greater, so on a tie the method found first is kept, and getMethods has no
            // set order.
            if (score > bestScore) {
                best = method;
                bestArgs = values;
                bestScore = score;
            }
        }
        if (best == null) {
            System.out.println("no method " + line[0] + " for " + (line.length - 1) + " arguments");
            return;
        }
        try {
            Object value = best.invoke(target, bestArgs);
            // void methods print nothing; a null return prints return null.
            if (best.getReturnType() != void.class) {
                // int and object arrays print their elements; any other value prints through its
                // toString.
                System.out.println("return " + (value instanceof int[] ? Arrays.toString((int[]) value)
                        : value instanceof Object[] ? Arrays.toString((Object[]) value) : value));
            }
        } catch (InvocationTargetException e) {
            // An exception thrown inside the method is printed as its cause, not the reflection
            // wrapper.
            System.out.println("error " + e.getCause());
        } catch (IllegalAccessException e) {
            System.out.println("error " + e);
        }
    }

    /**
     * Supports the five primitive types shown, HashMap and String; any other parameter type
     * throws, so its method is never chosen.
     */
    public static Object convert(Class<?> type, String text) throws Exception {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == double.class) {
            return Double.parseDouble(text);
        } else if (type == boolean.class) {
            // Only lowercase true and false are accepted, whereas Boolean.parseBoolean would read
            // any other text as false.
            if (!text.equals("true") && !text.equals("false")) {
                throw new IllegalArgumentException(text);
            }
            return Boolean.parseBoolean(text);
        } else if (type == HashMap.class) {
            // A JSON object becomes a map of strings, each value read with getString: {"a":"x"}
            // gives a to x.
            HashMap<String, String> map = new HashMap<>();
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        } else if (type == String.class) {
            return text;
        }
        // Wrapper types such as Integer are not supported and throw here.
        throw new IllegalArgumentException(type.getName());
    }
}
