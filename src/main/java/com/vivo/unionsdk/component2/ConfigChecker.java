/*
 * Checks that the host app's setup agrees with an expected configuration stored as an asset.
 * doTask reads that asset into memory and parses it into an AppConfig with ManifestParser. It
 * loads what the app actually declares into a ComponentRegistry through ComponentLoader, then runs
 * several checks that compare the two, plus a JSON asset check and a resource-name check. Every
 * check appends text to the shared problems list. The finally block of doTask always ends in
 * reportProblems, which logs the list and throws if it is not empty.
 */
package com.vivo.unionsdk.component2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The problems list is never cleared, so a second doTask on the same instance would report the
 * first run's problems again.
 */
public class ConfigChecker extends SafetyTask {

    /**
     * Each entry is a fixed prefix plus the offending component or resource name. A non-empty list
     * at report time makes doTask end by throwing.
     */
    private ArrayList<String> problems = new ArrayList<String>();

    private Context context;

    public ConfigChecker(Context context) {
        // Keeping the application context stops the task from holding on to the caller's Activity
        // or Service after they finish.
        this.context = context.getApplicationContext();
    }

    /**
     * Joins every problem with a separator and logs the wrapped text at info level. If at least
     * one problem exists, it throws IllegalArgumentException carrying the same joined text.
     * Because doTask calls this from finally, the exception replaces any runtime exception thrown
     * in doTask's try block.
     */
    private void reportProblems() {
        StringBuilder problemsStringBuilder = new StringBuilder();
        for (String problem : problems) {
            problemsStringBuilder.append(problem + StringDecryptor.decrypt2(new byte[]{}, 139));
        }
        // Tests the built text rather than the list. With no problems, a placeholder is appended
        // so the log line is not blank; the throw below is skipped in that case.
        if (TextUtils.isEmpty(problemsStringBuilder.toString())) {
            problemsStringBuilder.append(StringDecoder.decode(new byte[]{}, 185));
        }
        String message = StringDecryptor.decrypt2(new byte[]{}, 177)
                + problemsStringBuilder.toString()
                + StringDecoder.decode(new byte[]{}, 202);
        LOG.i(StringDecoder.decode(new byte[]{}, 189), message);
        if (!problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{}, 167)
                    + problemsStringBuilder.toString()
                    + StringDecryptor.decrypt2(new byte[]{}, 245));
        }
    }

    /**
     * Every expected meta-data entry must exist in the app's bundle as a non-empty string. When
     * the expected value is non-empty, the app's value must also equal it exactly.
     */
    private void checkMetaData(final AppConfig appConfig, final ComponentRegistry registry) {
        ArrayList<MetaData> metaDataEntries = appConfig.getMetaDataList();
        Bundle metaData = registry.getMetaData();
        // Returning on an empty expected list comes before the null check, so a missing bundle
        // only counts as a problem when entries are expected.
        if (metaDataEntries.isEmpty()) {
            return;
        }
        // With no bundle at all, every expected name is reported under the missing prefix, and the
        // value comparison is skipped.
        if (metaData == null) {
            for (MetaData entry : metaDataEntries) {
                String missName = entry.getName();
                problems.add(StringDecoder.decode(new byte[]{}, 99) + missName);
            }
            return;
        }
        for (MetaData entry : metaDataEntries) {
            String name = entry.getName();
            String value = entry.getValue();
            // Bundle.getString yields null for an absent key and for a key holding a non-String
            // value, so both cases count as missing below.
            String metaDataValue = metaData.getString(name);
            if (TextUtils.isEmpty(metaDataValue)) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 82) + name);
            } else if (!TextUtils.isEmpty(value)) {
                if (!value.equals(metaDataValue)) {
                    problems.add(StringDecoder.decode(new byte[]{}, 27) + name);
                }
            }
        }
    }

    /**
     * Each service in the config must be declared by the app under the same name. Services the app
     * declares beyond the list are ignored.
     */
    private void checkMissingServices(final AppConfig appConfig, final ComponentRegistry registry) {
        Map<String, ComponentEntry> services = registry.getServices();
        ArrayList<ComponentEntry> componentEntries = appConfig.getServiceEntries();
        for (ComponentEntry entry : componentEntries) {
            String name = entry.getName();
            ComponentEntry component = services.get(name);
            if (component == null) {
                problems.add(StringDecoder.decode(new byte[]{}, 241) + name);
            }
        }
    }

    /**
     * Receivers listed in the config are reported when the app does declare them, the inverse of
     * the service check.
     */
    private void checkForbiddenReceivers(final AppConfig appConfig, final ComponentRegistry registry) {
        Map<String, ActivityEntry> receivers = registry.getReceivers();
        ArrayList<ActivityEntry> forbiddenReceivers = appConfig.getReceiverEntries();
        for (ActivityEntry entry : forbiddenReceivers) {
            String name = entry.getName();
            ActivityEntry component = receivers.get(name);
            if (component != null) {
                problems.add(StringDecoder.decode(new byte[]{}, 213) + name);
            }
        }
    }

    /**
     * Same rule as for receivers: any listed provider that the app declares becomes a problem.
     */
    private void checkForbiddenProviders(final AppConfig appConfig, final ComponentRegistry registry) {
        Map<String, ComponentEntry> providers = registry.getProviders();
        ArrayList<ComponentEntry> forbiddenProviders = appConfig.getProviderEntries();
        for (ComponentEntry entry : forbiddenProviders) {
            String name = entry.getName();
            ComponentEntry component = providers.get(name);
            if (component != null) {
                problems.add(StringDecoder.decode(new byte[]{}, 211) + name);
            }
        }
    }

    @Override
    public void doTask() {
        // Declared outside the try blocks so the outer finally can close it on every path.
        InputStream manifestInput = null;
        try {
            try {
                // An IOException is only logged here and leaves the stream null; the next check
                // turns that into a problem.
                manifestInput = context.getAssets().open(StringDecryptor.decrypt2(new byte[]{}, 169));
            } catch (IOException e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 53), e);
            }

            if (null == manifestInput) {
                problems.add(StringDecoder.decode(new byte[]{}, 20));
                return;
            }

            // Reading the whole asset into memory lets the parser work on its own
            // ByteArrayInputStream.
            byte[] manifestData = null;
            try {
                manifestData = readStream(manifestInput);
            } catch (IOException e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 61), StringDecryptor.decrypt2(new byte[]{}, 69), e);
            }

            // A read failure only logs and adds no problem. With the list still empty,
            // reportProblems then logs without throwing.
            if (null == manifestData) {
                LOG.e(StringDecoder.decode(new byte[]{}, 192), StringDecryptor.decrypt2(new byte[]{}, 5));
                return;
            }
            // A null result means the asset could not be turned into an AppConfig; no check below
            // can run without it.
            AppConfig appConfig = ManifestParser.parse(context, new ByteArrayInputStream(manifestData));
            if (null == appConfig) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 208));
                return;
            }

            // The registry holds the app's declared activities, services, receivers, providers and
            // meta-data, keyed by name.
            ComponentRegistry registry = ComponentLoader.loadComponents(context);
            if (null == registry) {
                problems.add(StringDecoder.decode(new byte[]{}, 22));
                return;
            }
            // Checks do not stop each other; each only appends to problems, so one run reports
            // every failure found.
            checkComponentFilters(appConfig, registry);
            checkForbiddenProviders(appConfig, registry);
            checkForbiddenReceivers(appConfig, registry);
            checkMissingServices(appConfig, registry);
            checkMetaData(appConfig, registry);
            checkOutwardConfig();
            checkResourceNames(appConfig);
        } finally {
            // Closing comes before reporting, so the stream is released even when reportProblems
            // throws.
            FileUtils.closeQuietly(manifestInput);
            reportProblems();
        }
    }

    /**
     * Each expected activity must be declared, with an equal theme and matching intent filters.
     * Each activity in the forbidden list must be absent.
     */
    private void checkComponentFilters(final AppConfig appConfig, final ComponentRegistry registry) {
        ArrayList<ActivityEntry> activities = appConfig.getActivityEntries();
        ArrayList<ActivityEntry> forbiddenActivities = appConfig.getForbiddenActivities();
        Map<String, ActivityEntry> compActivities = registry.getActivities();
        for (ActivityEntry activity : activities) {
            String name = activity.getName();
            ActivityEntry component = compActivities.get(name);
            if (component == null) {
                problems.add(StringDecoder.decode(new byte[]{}, 237) + name);
                continue;
            }

            // The continue means an activity gets at most one problem. A theme mismatch skips the
            // filter comparison.
            if (activity.getTheme() != component.getTheme()) {
                problems.add(StringDecoder.decode(new byte[]{}, 89) + name);
                continue;
            }

            checkFilterCoverage(activity.getIntentFilters(), component.getIntentFilters(), name);
        }

        // Presence is enough to fail; the forbidden entry's theme and filters are not looked at.
        for (ActivityEntry activity : forbiddenActivities) {
            String name = activity.getName();
            ActivityEntry component = compActivities.get(name);
            if (component != null) {
                problems.add(StringDecoder.decode(new byte[]{}, 140) + name);
            }
        }

    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads an asset as text, joining lines with
     * their line breaks dropped, and walks three nested levels. At each level a string value is
     * parsed again as a JSON object. The last value must be non-empty and must differ from one
     * rejected string.
     */
    private void checkOutwardConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(StringDecoder.decode(new byte[]{}, 168));
            if (null == inputStream) {
                problems.add(StringDecoder.decode(new byte[]{}, 175));
                return;
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            String launcher = JsonParser.getString(jsonObject, StringDecryptor.decrypt2(new byte[]{}, 197));
            if (TextUtils.isEmpty(launcher)) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 59));
                return;
            }
            // The launcher entry is itself a JSON string, so it is parsed a second time. Text that
            // is not a JSON object raises JSONException, which is only logged.
            JSONObject launcherJO = new JSONObject(launcher);
            String tag = JsonParser.getString(launcherJO, StringDecryptor.decrypt2(new byte[]{}, 41));
            if (TextUtils.isEmpty(tag)) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 59));
                return;
            }
            JSONObject tagJO = new JSONObject(tag);
            String value = JsonParser.getString(tagJO, StringDecryptor.decrypt2(new byte[]{}, 149));
            // Reuses the same message as the two missing-key branches above, so all three failures
            // read alike.
            if (TextUtils.isEmpty(value) || value.equals(StringDecryptor.decrypt2(new byte[]{}, 246))) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 59));
                return;
            }
        } catch (IOException ex) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 63), StringDecryptor.decrypt2(new byte[]{}, 216), ex);
            // A null stream here means the open itself failed, which counts as a problem. An error
            // while reading lines only logs.
            if (null == inputStream) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 108));
            }
        } catch (JSONException e) {
            // Malformed JSON at any level is logged and adds no problem.
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 185), e);
        } finally {
            if (null != inputStream) {
                try {
                    // Close errors are ignored, because the check result is already settled by
                    // this point.
                    inputStream.close();
                } catch (IOException ioe2) {
                }
            }
        }
    }

    /**
     * Both lists start out fully "redundant", and each filter that takes part in a match is
     * removed. Anything left on either side yields one problem for the activity. Example: app [A,
     * B] against component [A2], where A matches A2. A and A2 are removed, B remains, and the
     * activity is reported. Two empty lists produce no problem.
     */
    private void checkFilterCoverage(final ArrayList<IntentFilter> filters,
                                     final ArrayList<IntentFilter> compFilters,
                                     final String name) {
        ArrayList<IntentFilter> compRedundantFilters = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> appRedundantFilters = new ArrayList<IntentFilter>();
        int filterCount = filters.size();
        int compFilterCount = compFilters.size();
        // When one side has no filters, every filter on the other side is left over.
        if (0 == filterCount) {
            compRedundantFilters.addAll(compFilters);
        } else if (0 == compFilterCount) {
            appRedundantFilters.addAll(filters);
        } else {
            appRedundantFilters.addAll(filters);
            compRedundantFilters.addAll(compFilters);
            for (int i = 0; i < filterCount; i++) {
                IntentFilter filter = filters.get(i);
                boolean covered = false;
                for (int j = 0; j < compFilterCount; j++) {
                    IntentFilter compFilter = compFilters.get(j);
                    if (filtersMatch(filter, compFilter)) {
                        covered = true;
                        // IntentFilter does not override equals, so this removes the exact matched
                        // instance.
                        compRedundantFilters.remove(compFilter);
                    }
                }
                if (covered) {
                    appRedundantFilters.remove(filter);
                }
            }
        }
        if (compRedundantFilters.size() > 0 || appRedundantFilters.size() > 0) {
            problems.add(StringDecryptor.decrypt2(new byte[]{}, 176) + name);
        }
    }

    /**
     * Two filters match only when actions, categories, schemes, authority hosts and paths all
     * match under filterPartMatches. It stops at the first part that fails.
     */
    private boolean filtersMatch(IntentFilter mineFilter, IntentFilter compFilter) {
        if (!filterPartMatches(mineFilter, compFilter, 0)) {
            return false;
        }

        if (!filterPartMatches(mineFilter, compFilter, 1)) {
            return false;
        }

        if (!filterPartMatches(mineFilter, compFilter, 2)) {
            return false;
        }

        if (!filterPartMatches(mineFilter, compFilter, 3)) {
            return false;
        }

        if (!filterPartMatches(mineFilter, compFilter, 4)) {
            return false;
        }

        return true;
    }

    /**
     * mode = 0 -> actions
     * mode = 1 -> categories
     * mode = 2 -> schemes
     * mode = 3 -> authorities
     * mode = 4 -> paths
     */
    private boolean filterPartMatches(IntentFilter mineFilter, IntentFilter compFilter, int mode) {

        // Counts for the chosen part must be equal, and each value on the mine side must equal
        // some value on the comp side. Example: actions [a, b] and [b, a] match, because order is
        // ignored. A mode outside 0 to 4 leaves both counts at 0 and returns true.
        int mineCount = 0;
        int compCount = 0;
        if (0 == mode) {
            mineCount = mineFilter.countActions();
            compCount = compFilter.countActions();
        } else if (1 == mode) {
            mineCount = mineFilter.countCategories();
            compCount = compFilter.countCategories();
        } else if (2 == mode) {
            mineCount = mineFilter.countDataSchemes();
            compCount = compFilter.countDataSchemes();
        } else if (3 == mode) {
            mineCount = mineFilter.countDataAuthorities();
            compCount = compFilter.countDataAuthorities();
        } else if (4 == mode) {
            mineCount = mineFilter.countDataPaths();
            compCount = compFilter.countDataPaths();
        }

        // Comparing sizes first rejects a filter that has extra values before any pairing is done.
        if (mineCount != compCount) {
            return false;
        }

        for (int i = 0; i < mineCount; i++) {
            boolean matched = false;
            // The inner loop keeps scanning after a hit; one equal value is enough to mark the
            // outer value matched.
            for (int j = 0; j < compCount; j++) {
                String mineValue = null;
                String compValue = null;
                if (0 == mode) {
                    mineValue = mineFilter.getAction(i);
                    compValue = compFilter.getAction(j);
                } else if (1 == mode) {
                    mineValue = mineFilter.getCategory(i);
                    compValue = compFilter.getCategory(j);
                } else if (2 == mode) {
                    mineValue = mineFilter.getDataScheme(i);
                    compValue = compFilter.getDataScheme(j);
                } else if (3 == mode) {
                    // Authorities are compared by host only, so differing ports still match.
                    mineValue = mineFilter.getDataAuthority(i).getHost();
                    compValue = compFilter.getDataAuthority(j).getHost();
                } else if (4 == mode) {
                    // Paths are compared by their pattern string alone; the pattern type is not
                    // considered.
                    mineValue = mineFilter.getDataPath(i).getPath();
                    compValue = compFilter.getDataPath(j).getPath();
                }

                if (mineValue.equals(compValue)) {
                    matched = true;
                }
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream into memory in chunks of up to 4096 bytes until read returns -1. It does
     * not close the input; the caller's finally does that.
     */
    private static byte[] readStream(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * Each listed name is looked up in the app's own package under its resource type.
     * getIdentifier returns 0 when the name is absent, so a positive id means the app defines a
     * resource these lists mark as a problem.
     */
    private void checkResourceNames(final AppConfig appConfig) {
        ArrayList<String> drawableNames = appConfig.getDrawableNames();
        ArrayList<String> layoutNames = appConfig.getLayoutNames();
        ArrayList<String> stringNames = appConfig.getStringNames();
        for (String name : drawableNames) {
            // The drawable, layout and string loops differ only in the type argument passed and
            // the problem prefix added.
            int id = context.getResources().getIdentifier(name, StringDecryptor.decrypt2(new byte[]{}, 194), context.getPackageName());
            if (id > 0) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 31) + name);
            }
        }
        for (String name : layoutNames) {
            int id = context.getResources().getIdentifier(name, StringDecryptor.decrypt2(new byte[]{}, 144), context.getPackageName());
            if (id > 0) {
                problems.add(StringDecoder.decode(new byte[]{}, 103) + name);
            }
        }
        for (String name : stringNames) {
            int id = context.getResources().getIdentifier(name, StringDecryptor.decrypt2(new byte[]{}, 117), context.getPackageName());
            if (id > 0) {
                problems.add(StringDecoder.decode(new byte[]{}, 246) + name);
            }
        }
    }
}
