/*
 * ResponseData subclass whose update-check result sits in public, mutable fields that callers set
 * and read directly.
 */
package com.vivo.unionsdk.module.update.check.response;

import com.vivo.unionsdk.request.ResponseData;

public class UpdateResponse extends ResponseData {

    public boolean available;
    public String url;
    public int versionCode;
    public String hash;
    public String fileName;
}
