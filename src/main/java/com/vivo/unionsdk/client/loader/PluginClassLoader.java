/*
 * Loads plugin classes from a dex path while letting a host class loader supply some of them.
 * loadClass sends names with one fixed prefix straight to the host loader. It tries the normal dex
 * lookup for every other name and falls back to the host loader when that lookup throws. The
 * prefix redirect applies only once setHostClassLoader has supplied a loader.
 */
package com.vivo.unionsdk.client.loader;

import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader
{
    private ClassLoader hostClassLoader;
    
    public PluginClassLoader(final String dexPath, final String optimizedDirectory, final String librarySearchPath, final ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }
    
    public void setHostClassLoader(final ClassLoader hostClassLoader) {
        this.hostClassLoader = hostClassLoader;
    }
    
    // Classes with the given prefix, and classes not found here, come from the host loader.
    @Override
    public Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
        // The resolve flag is not passed on here, because the host loader's single-argument
        // loadClass is used.
        if (this.hostClassLoader != null && !TextUtils.isEmpty(name) && name.startsWith(StringDecryptor.decrypt(new byte[]{}, 238))) {
            return this.hostClassLoader.loadClass(name);
        }
        try {
            return super.loadClass(name, resolve);
        }
        catch (Throwable t) {
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 253), StringDecryptor.decrypt(new byte[]{}, 114) + name);
            return this.hostClassLoader.loadClass(name);
        }
    }
}
