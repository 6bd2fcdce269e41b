/*
 * Sends event strings to an analytics SDK that the code reaches only through reflection, so
 * nothing here links to that SDK's classes at compile time. init only stores the Context. The
 * first onEvent that finds a Context runs a one-time setup under a lock: initSdk configures and
 * registers the SDK, then a static startup method is called. Every event is then put into a
 * single-entry map, wrapped in an event object built by a reflected constructor, and passed to a
 * static report method. That constructor and method are looked up once and then cached in fields.
 */
package com.vivo.httpdns.collector;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.util.Log;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReflectSdkCollector extends BaseCollector {

    /**
     * Set once the one-time setup in onEvent has run, whether or not it worked. It is checked both
     * outside and inside the lock, so concurrent first callers run setup only once.
     */
    private final AtomicBoolean mInitDnsSuccess = new AtomicBoolean(false);

    /**
     * Stored by init and handed to the SDK's context registration. While it is null, onEvent logs
     * and drops every event.
     */
    private Context context = null;

    /**
     * Filled on first use and reused afterward. They are not guarded by the lock, so two threads
     * racing on a first call may both perform the lookup.
     */
    private Constructor<?> eventConstructor = null;
    private Method reportMethod = null;

    /**
     * Instantiates a configuration class, calls four String setters, two int setters with 0 and an
     * optional boolean setter with false. It then reads the built result and registers it on a
     * static facade together with the Context. The first failing step throws, so every later step
     * is skipped and the failure is logged by the catch for its type.
     */
    private void initSdk() {
        byte[] key = new byte[0];
        byte[] key2 = new byte[0];
        byte[] key3 = new byte[0];
        byte[] key4 = new byte[0];
        byte[] key5 = new byte[0];
        byte[] key6 = new byte[0];
        byte[] key7 = new byte[0];
        byte[] key8 = new byte[0];
        byte[] key9 = new byte[0];
        byte[] key10 = new byte[0];
        byte[] key11 = new byte[0];
        byte[] key13 = new byte[0];
        byte[] key14 = new byte[0];
        byte[] key15 = new byte[0];
        byte[] key16 = new byte[0];
        byte[] key17 = new byte[0];
        byte[] key18 = new byte[0];
        byte[] key19 = new byte[0];
        byte[] key20 = new byte[0];
        byte[] key21 = new byte[0];
        byte[] key22 = new byte[0];
        byte[] key23 = new byte[0];
        byte[] key24 = new byte[0];
        byte[] key25 = new byte[0];
        byte[] key26 = new byte[0];
        byte[] key27 = new byte[0];
        byte[] key28 = new byte[0];
        byte[] key29 = new byte[0];
        byte[] key30 = new byte[0];
        byte[] key31 = new byte[0];
        byte[] key32 = new byte[0];
        byte[] key33 = new byte[0];
        byte[] key34 = new byte[0];
        byte[] key35 = new byte[0];
        byte[] key36 = new byte[0];
        byte[] key37 = new byte[0];
        try {
            Class<?> configurableClass = Class.forName(StringDecryptor.decrypt2(key, 65));
            // Needs an accessible no-argument constructor; otherwise InstantiationException or
            // IllegalAccessException reaches the catches at the end.
            Object configurable = configurableClass.newInstance();

            Method firstStringSetter = configurableClass.getMethod(StringDecoder.decode(key2, 59), String.class);
            firstStringSetter.setAccessible(true);
            firstStringSetter.invoke(configurable, StringDecryptor.decrypt2(key3, 113));

            Method secondStringSetter = configurableClass.getMethod(StringDecoder.decode(key4, 131), String.class);
            secondStringSetter.setAccessible(true);
            secondStringSetter.invoke(configurable, StringDecoder.decode(key5, 93));

            Method thirdStringSetter = configurableClass.getMethod(StringDecoder.decode(key6, 63), String.class);
            thirdStringSetter.setAccessible(true);
            thirdStringSetter.invoke(configurable, StringDecoder.decode(key7, 52));

            Method fourthStringSetter = configurableClass.getMethod(StringDecryptor.decrypt2(key8, 165), String.class);
            fourthStringSetter.setAccessible(true);
            fourthStringSetter.invoke(configurable, StringDecoder.decode(key9, 24));

            Method firstIntSetter = configurableClass.getMethod(StringDecryptor.decrypt2(key10, 127), int.class);
            firstIntSetter.setAccessible(true);
            firstIntSetter.invoke(configurable, 0);

            Method secondIntSetter = configurableClass.getMethod(StringDecryptor.decrypt2(key11, 78), int.class);
            secondIntSetter.setAccessible(true);
            secondIntSetter.invoke(configurable, 0);

            // A missing boolean setter is only logged; setup goes on without it
            try {
                Method booleanSetter = configurableClass.getMethod(StringDecryptor.decrypt2(key13, 146), boolean.class);
                booleanSetter.setAccessible(true);
                booleanSetter.invoke(configurable, false);

                if (HttpDnsLogger.isVerbose) {
                    HttpDnsLogger.info(StringDecryptor.decrypt2(key14, 64), StringDecryptor.decrypt2(key15, 126));
                }
            } catch (NoSuchMethodException e) {
                HttpDnsLogger.error(StringDecoder.decode(key16, 67), StringDecoder.decode(key17, 74) + e.getMessage());
            }

            // The getter is called only after every setter, so the object it returns carries the
            // values set above.
            Method resultGetter = configurableClass.getMethod(StringDecoder.decode(key18, 38));
            resultGetter.setAccessible(true);
            Object result = resultGetter.invoke(configurable);

            Class<?> facadeClass = Class.forName(StringDecoder.decode(key19, 54));
            // getMethod matches declared parameter types exactly, so the register method's second
            // parameter type has to be loaded by name rather than taken from result's runtime
            // class.
            Class<?> resultType = Class.forName(StringDecoder.decode(key20, 153));

            Method registerMethod = facadeClass.getMethod(StringDecoder.decode(key21, 179), String.class, resultType);
            // A null receiver works because the register method is static; the same holds for the
            // context call below.
            registerMethod.invoke(null, StringDecryptor.decrypt2(key22, 119), result);

            Method contextMethod = facadeClass.getMethod(StringDecryptor.decrypt2(key23, 208), Context.class, String.class, String.class);
            // Context registration runs only after the configuration has been registered on the
            // facade.
            contextMethod.invoke(null, context, StringDecoder.decode(key24, 44), StringDecryptor.decrypt2(key25, 191));

            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.info(StringDecryptor.decrypt2(key26, 45), StringDecoder.decode(key27, 116));
            }
        } catch (ClassNotFoundException e) {
            HttpDnsLogger.error(StringDecryptor.decrypt2(key28, 89), StringDecoder.decode(key29, 64) + e.getMessage());
        } catch (NoSuchMethodException e) {
            HttpDnsLogger.error(StringDecoder.decode(key36, 246), StringDecoder.decode(key37, 222) + e.getMessage());
        } catch (InvocationTargetException e) {
            HttpDnsLogger.error(StringDecoder.decode(key30, 34), StringDecoder.decode(key31, 194) + e.getMessage());
        } catch (IllegalAccessException e) {
            HttpDnsLogger.error(StringDecryptor.decrypt2(key32, 79), StringDecryptor.decrypt2(key33, 201) + e.getMessage());
        } catch (InstantiationException e) {
            HttpDnsLogger.error(StringDecryptor.decrypt2(key34, 120), StringDecryptor.decrypt2(key35, 170) + e.getMessage());
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onEvent(String extras) {
        byte[] key = new byte[0];
        byte[] key2 = new byte[0];
        byte[] key3 = new byte[0];
        byte[] key4 = new byte[0];
        byte[] key5 = new byte[0];
        byte[] key6 = new byte[0];
        byte[] key7 = new byte[0];
        byte[] key8 = new byte[0];
        byte[] key9 = new byte[0];
        byte[] key10 = new byte[0];
        byte[] key11 = new byte[0];
        byte[] key12 = new byte[0];
        byte[] key13 = new byte[0];
        byte[] key14 = new byte[0];
        byte[] key15 = new byte[0];
        byte[] key16 = new byte[0];
        byte[] key17 = new byte[0];
        byte[] key18 = new byte[0];

        // Events that come before init are discarded rather than queued. mInitDnsSuccess stays
        // false, so setup is still attempted on a later call.
        if (context == null) {
            Log.i(StringDecoder.decode(key, 218), StringDecoder.decode(key2, 188));
            return;
        }

        // Double-checked locking: the unlocked read skips the lock once setup is done, and the
        // locked re-read stops a second thread from repeating setup.
        if (!mInitDnsSuccess.get()) {
            synchronized (mInitDnsSuccess) {
                if (!mInitDnsSuccess.get()) {
                    initSdk();
                    try {
                        Class<?> startupClass = Class.forName(StringDecryptor.decrypt2(key3, 126));
                        Method startupMethod = startupClass.getMethod(StringDecoder.decode(key4, 167), String.class);
                        startupMethod.invoke(null, StringDecoder.decode(key5, 42));
                    } catch (Throwable e) {
                        if (HttpDnsLogger.isVerbose) {
                            HttpDnsLogger.error(StringDecoder.decode(key6, 100), StringDecryptor.decrypt2(key7, 39) + e);
                        }
                    }
                    // Set even when setup or startup failed, so setup is never retried. Later
                    // events still reach the report step, which logs its own failure if the SDK is
                    // absent.
                    mInitDnsSuccess.set(true);
                }
            }
        }
        // A single entry holds the caller's extras string; a null extras is stored as is, since
        // HashMap accepts null values.
        Map<String, String> itemMap = new HashMap<>();
        itemMap.put(StringDecoder.decode(key8, 161), extras);

        try {
            if (eventConstructor == null) {
                Class<?> eventClass = Class.forName(StringDecryptor.decrypt2(key9, 97));
                eventConstructor = eventClass.getConstructor(String.class, String.class, String.class, Map.class);
            }

            // The event gets a decoded first argument, two empty strings and the map.
            Object event = eventConstructor.newInstance(StringDecryptor.decrypt2(key10, 108), "", "", itemMap);

            if (reportMethod == null) {
                Class<?> reportClass = Class.forName(StringDecoder.decode(key11, 159));
                // Loaded separately so getMethod can match the report method's declared event
                // parameter type.
                Class<?> eventParamType = Class.forName(StringDecoder.decode(key12, 236));
                reportMethod = reportClass.getMethod(StringDecryptor.decrypt2(key13, 15), String.class, eventParamType);
            }

            // Static call, so the receiver is null; the event object is passed along with a
            // decoded String.
            reportMethod.invoke(null, StringDecoder.decode(key14, 188), event);

            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.info(StringDecryptor.decrypt2(key15, 108), StringDecryptor.decrypt2(key16, 100) + extras);
            }
        } catch (Exception e) {
            if (HttpDnsLogger.isVerbose) {
                HttpDnsLogger.error(StringDecryptor.decrypt2(key17, 141), StringDecoder.decode(key18, 245) + e);
            }
        }
    }
}
