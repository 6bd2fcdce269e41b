/*
 * Lazily created shared notifier that passes a boolean result to at most one listener. Each
 * setListener call replaces the previous listener.
 */
package app.core;

import app.cipher.StringDecoder;

public class ResponseNotifier
{
    public static ResponseNotifier instance;
    public ResponseListener listener = null;

    public ResponseNotifier()
    {
        StringDecoder.decode(new byte[]{}, 20);
    }

    public static ResponseNotifier getInstance()
    {
        // Creates an instance only while the public static field is null, so an instance assigned
        // there directly is returned as is.
        if (instance == null)
        {
            instance = new ResponseNotifier();
        }

        return instance;
    }

    public void setListener(ResponseListener listener)
    {
        this.listener = listener;
    }

    public void dispatchResponse(boolean result)
    {
        // A result sent while no listener is set is dropped, not queued.
        if (this.listener != null)
            this.listener.onResponse(result);
    }

    public interface ResponseListener
    {
        void onResponse(boolean response);
    }
}
