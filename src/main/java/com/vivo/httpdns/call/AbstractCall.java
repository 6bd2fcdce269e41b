/*
 * Base of a call, exposing the request it runs.
 */
package com.vivo.httpdns.call;

import com.vivo.httpdns.http.HttpRequest2;

public abstract class AbstractCall {
    public abstract HttpRequest2 getRequest();
}
