/*
 * execute() runs the interceptor list from its first step, passes a DnsResponse result to the
 * trace listener, and tells the engine the call ended on every exit. enqueue() runs the same work
 * on the engine's pool and turns the result or an IOException into callback calls. The engine
 * supplies the cache manager, and the TLS factory and verifier are the platform defaults.
 */
package com.vivo.httpdns.call;

import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.callback.Callback2;
import com.vivo.httpdns.collector.trace.TraceListener;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.BaseInterceptor;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.resolver.DnsEngine;
import com.vivo.httpdns.resolver.NamedRunnable;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * One request run through its steps; each step gets a chain whose proceed() runs the steps after it.
 */
public class Call2<T> extends AbstractCall {

    public interface InterceptorChain<T> {
        Call2<T> call();

        BaseInterceptor<T> next();

        T proceed() throws IOException;
    }

    private final DnsEngine engine;
    private final HttpRequest2 request;
    private final Config config;
    private final List<BaseInterceptor<T>> interceptors;
    private final TraceListener listener;

    public Call2(DnsEngine engine, HttpRequest2 request, Config config,
                 List<BaseInterceptor<T>> interceptors, TraceListener listener) {
        this.engine = engine;
        this.request = request;
        this.config = config;
        this.interceptors = interceptors;
        this.listener = listener;
    }

    @Override
    public HttpRequest2 getRequest() {
        return request;
    }

    public Config getConfig() {
        return config;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    public HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public DnsCacheManager getCacheManager() {
        return engine.getRecordStore();
    }

    public T execute() throws IOException {
        try {
            // Index 0 starts at the first interceptor; each step reaches the next one only by
            // calling proceed() on the chain it was given.
            T result = new Chain(0).proceed();
            if (listener != null && result instanceof DnsResponse) {
                listener.onResponse(request, (DnsResponse) result);
            }
            return result;
        } finally {
            // In finally so the engine hears of the call ending, whether it returned or threw.
            engine.onEvent(this);
        }
    }

    public void enqueue(final Callback2<T> callback) {
        // A request with a null host gets a runnable with an empty name.
        engine.enqueue(new NamedRunnable(request.getHost() == null ? "" : request.getHost()) {
            @Override
            public void execute() {
                try {
                    callback.succeed(Call2.this.execute());
                } catch (IOException e) {
                    // Only IOException becomes a failure, with code -1; other exceptions leave the
                    // runnable after the finally block.
                    callback.failed(-1, e.toString());
                } finally {
                    // Runs after the callback on every path, so the engine learns the task is done
                    // even when the callback throws.
                    engine.onTaskFinished(this);
                }
            }
        });
    }

    /**
     * A chain is a fixed position in the list. proceed() builds a new chain at index+1 instead of
     * moving this one, so a step that calls proceed() twice runs the later steps twice.
     */
    private class Chain implements InterceptorChain<T> {
        private final int index;

        Chain(int index) {
            this.index = index;
        }

        @Override
        public Call2<T> call() {
            return Call2.this;
        }

        @Override
        public BaseInterceptor<T> next() {
            return index < interceptors.size() ? interceptors.get(index) : null;
        }

        @Override
        public T proceed() throws IOException {
            BaseInterceptor<T> next = next();
            if (next == null) {
                // Reached when the last step calls proceed(); with seven steps, the chain at index
                // 7 throws "no step after 7".
                throw new IOException("no step after " + index);
            }
            return next.intercept(new Chain(index + 1));
        }
    }
}
