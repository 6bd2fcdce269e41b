/*
 * Holds just the callback type that HttpClient uses to hand back a RequestInfo.
 */
package app.model;

public class AdRequestHandler {

    public interface AdRequestCallback {
        void onResponse(RequestInfo info);
    }
}
