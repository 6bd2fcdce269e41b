/*
 * Copies an update response into public fields under other names: the hash into digest, the file
 * name into pkgName, the url into requestId, plus the version code.
 */
package com.vivo.unionsdk.plugin.upgrade.remote.task;

import com.vivo.unionsdk.module.update.check.response.UpdateResponse;

public class UpdateTask {

    public String digest;
    public String pkgName;
    public int versionCode;
    public String requestId;

    public UpdateTask(UpdateResponse response) {
        digest = response.hash;
        pkgName = response.fileName;
        versionCode = response.versionCode;
        requestId = response.url;
    }
}
