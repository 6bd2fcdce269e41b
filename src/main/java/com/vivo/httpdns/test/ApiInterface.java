/*
 * Two entry points, one synchronous and one asynchronous, that each take a config.
 */
package com.vivo.httpdns.test;

import com.vivo.httpdns.config.Config;

public interface ApiInterface {
    void doRequestIpsByHostSync(Config config);

    void doRequestIpsByHostAsync(Config config);
}
