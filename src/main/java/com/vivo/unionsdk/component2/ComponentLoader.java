/*
 * Reads the components declared in the app's own package archive at run time. loadComponents
 * reflectively builds a parser object, calls its parse method on the archive path, and then reads
 * fields off the parsed result by name. The add helpers turn two activity lists, a service list, a
 * list of names and a bundle into entries of a new registry. The find helpers look up members by
 * name and make them accessible. Any failure after the application info is found is logged and
 * gives null instead of a partly filled registry.
 */
package com.vivo.unionsdk.component2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 运行时通过反射解析自身apk中声明的组件
 */
public class ComponentLoader {

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static ComponentRegistry loadComponents(Context context) {
        ApplicationInfo pkgInfo = null;
        try {
            // Flags 0 asks for the plain application info; only sourceDir is used later, as the
            // path of the archive to parse.
            pkgInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
        }
        if (pkgInfo == null) {
            return null;
        }
        try {
            // Below API 21 the parser takes the archive path in its constructor and has a
            // four-argument parse method; from 21 on it is built with no arguments and parsed with
            // a file and flags.
            boolean legacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;

            ComponentRegistry reg = new ComponentRegistry();

            // Null types and null arguments make newInstance call the no-argument constructor.
            Object parser = newInstance(StringDecoder.decode(new byte[]{}, 198), legacy ? new Class[] {String.class} : null,
                    legacy ? new Object[] {pkgInfo.sourceDir} : null);

            Method parseMethod = null;
            if (legacy) {
                parseMethod = findMethod(parser, StringDecryptor.decrypt(new byte[]{}, 11), new Class[] {
                        File.class, String.class, DisplayMetrics.class, int.class
                });
            } else {
                parseMethod = findMethod(parser, StringDecoder.decode(new byte[]{}, 198), new Class[] {
                        File.class, int.class
                });
            }

            // The metrics only feed the four-argument parse call used below API 21.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();

            Object parsed = null;
            if (legacy) {
                parsed = parseMethod.invoke(parser, new File(pkgInfo.sourceDir), pkgInfo.sourceDir, metrics, 0);
            } else {
                parsed = parseMethod.invoke(parser, new File(pkgInfo.sourceDir), 0);
            }

            // The first activity list is stored as primary activities and the second as secondary
            // ones; both are read off the parsed object by declared field name.
            addActivities(reg, findDeclaredField(parsed, StringDecryptor.decrypt(new byte[]{}, 243)).get(parsed), false);

            addActivities(reg, findDeclaredField(parsed, StringDecryptor.decrypt(new byte[]{}, 9)).get(parsed), true);

            addServices(reg, findDeclaredField(parsed, StringDecoder.decode(new byte[]{}, 72)).get(parsed));

            // The unchecked cast means a list holding other types would only fail when
            // addEntryNames reads its elements.
            ArrayList<String> names = (ArrayList<String>) findDeclaredField(parsed, StringDecoder.decode(new byte[]{}, 121))
                    .get(parsed);
            addEntryNames(reg, names);

            Bundle bundle = (Bundle) findDeclaredField(parsed, StringDecoder.decode(new byte[]{}, 12)).get(parsed);
            addBundle(reg, bundle);

            return reg;
        } catch (Exception e) {
            // Reached on any reflective failure, such as a missing member, a failed invoke or a
            // bad cast, so callers must handle a null registry.
            LOG.e(StringDecoder.decode(new byte[]{}, 87), StringDecryptor.decrypt(new byte[]{}, 82), e);
        }
        return null;
    }

    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        // Unlike findDeclaredField, getField only sees public fields, although inherited ones are
        // included.
        Field field = instance.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    @SuppressWarnings("rawtypes")
    private static void addActivities(ComponentRegistry reg, Object activities, Boolean secondary) throws IllegalAccessException,
            NoSuchFieldException {
        ArrayList list = (ArrayList) activities;
        // A null list means none were parsed, and nothing is added.
        if (list == null) {
            return;
        }
        for (Object obj : list) {
            // Each parsed element carries an ActivityInfo, from which the class name and theme are
            // taken.
            ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(obj, StringDecoder.decode(new byte[]{}, 44)).get(obj);
            ActivityEntry activity = new ActivityEntry(activityInfo.name);
            activity.setTheme(activityInfo.theme);
            ArrayList<? extends IntentFilter> intentFilters = (ArrayList<? extends IntentFilter>) findField(obj,
                    StringDecoder.decode(new byte[]{}, 175)).get(obj);
            // With a null filter list the activity is still registered, just without filters.
            if (intentFilters != null) {
                for (IntentFilter filter : intentFilters) {
                    activity.addIntentFilter(filter);
                }
            }
            if (secondary) {
                reg.addSecondaryActivity(activity);
            } else {
                reg.addActivity(activity);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private static void addServices(ComponentRegistry reg, Object services) throws IllegalAccessException, NoSuchFieldException {
        ArrayList list = (ArrayList) services;
        if (list == null) {
            return;
        }
        for (Object obj : list) {
            // Only the service class name is kept; no filters or other service data are copied.
            ServiceInfo serviceInfo = (ServiceInfo) findDeclaredField(obj, StringDecryptor.decrypt(new byte[]{}, 137)).get(obj);
            ComponentEntry component = new ComponentEntry(serviceInfo.name);
            reg.addService(component);
        }
    }

    private static void addEntryNames(ComponentRegistry reg, ArrayList<String> names) {
        // A null list adds nothing; each name in it, duplicates included, becomes its own entry.
        if (names == null) {
            return;
        }
        for (String name : names) {
            ComponentEntry component = new ComponentEntry(name);
            reg.addNamedComponent(component);
        }
    }

    private static void addBundle(ComponentRegistry reg, Bundle bundle) {
        // A null bundle leaves the registry's bundle as it was instead of clearing it.
        if (bundle == null) {
            return;
        }
        reg.setBundle(bundle);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object newInstance(String className, Class[] argTypes, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Resolves the class by name and picks the constructor by the given parameter types;
        // getDeclaredConstructor also finds non-public constructors.
        Class<?> clazz = Class.forName(className);
        Constructor constructor = null;
        if (argTypes == null) {
            constructor = clazz.getDeclaredConstructor();
        } else {
            constructor = clazz.getDeclaredConstructor(argTypes);
        }
        if (args == null) {
            return constructor.newInstance();
        }
        return constructor.newInstance(args);
    }

    private static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        // getDeclaredMethod searches only the instance's own class, not its superclasses;
        // setAccessible lets a non-public method be invoked.
        Method method = instance.getClass().getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    private static Field findDeclaredField(Object instance, String name) throws NoSuchFieldException {
        // Looks in the instance's own class first, where non-public fields are visible too.
        Field field = instance.getClass().getDeclaredField(name);
        if (field == null) {
            field = instance.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }
}
