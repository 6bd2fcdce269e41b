/*
 * init() must run before any other method, because it creates the Config and reads its stored
 * values. start() fetches only when needUpdate() finds no update time, or an age past the expire
 * time. The updating flag lets at most one fetch be queued or running at a time.
 */
package com.vivo.httpdns.config;

import android.content.Context;

import com.vivo.httpdns.resolver.DnsEngine;
import com.vivo.httpdns.resolver.NamedRunnable;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the app's config, and fetches it again from the config servers once it has expired.
 */
public class ConfigManager {
    private final DnsEngine engine;
    private final AtomicBoolean updating = new AtomicBoolean(false);
    /**
     * Null until init(); needUpdate() and update() throw NullPointerException before that.
     */
    private Config config;

    public ConfigManager(DnsEngine engine) {
        this.engine = engine;
    }

    public Config getConfig() {
        return config;
    }

    public void init(Context context, String appId) {
        config = new Config(context, appId);
        config.readAll();
    }

    public void start() {
        if (needUpdate()) {
            update();
        }
    }

    public boolean needUpdate() {
        // With expireTime 600 and updateTime 1,000,000, at time 1,600,001 the age 600,001 exceeds
        // 600,000, so an update is due.
        return config.updateTime <= 0
                || System.currentTimeMillis() - config.updateTime > config.expireTime * 1000L;
    }

    /**
     * Fetches the config on the engine's pool, one fetch at a time; then resolves the domains it names for pre-parse.
     */
    public void update() {
        // A call made while a fetch is queued or running returns at once; the flag is cleared in
        // the task's finally block.
        if (!updating.compareAndSet(false, true)) {
            return;
        }
        engine.enqueue(new NamedRunnable("config") {
            @Override
            public void execute() {
                try {
                    // Cleared first so that a success left from an earlier fetch is not read as
                    // this one's.
                    config.succeeded = false;
                    engine.getHttpClient().newConfigCall(engine).execute();
                    if (config.succeeded) {
                        // Reached only when succeeded was set during this call; a failed or
                        // throwing fetch skips apply() and the prefetch.
                        config.apply();
                        if (config.preParseSwitch) {
                            for (String host : Config.toList(config.preParseDomains)) {
                                engine.prefetch(host);
                            }
                        }
                    }
                } catch (IOException ignored) {
                } finally {
                    // In finally so that a failed or throwing fetch does not block later updates.
                    updating.set(false);
                    engine.onTaskFinished(this);
                }
            }
        });
    }
}
