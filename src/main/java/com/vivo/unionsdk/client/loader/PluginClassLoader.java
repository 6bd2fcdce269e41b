package com.vivo.unionsdk.client.loader;

import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader
{
    private ClassLoader hostClassLoader;
    
    public PluginClassLoader(final String s, final String s2, final String s3, final ClassLoader classLoader) {
        super(s, s2, s3, classLoader);
    }
    
    public void setHostClassLoader(final ClassLoader hostClassLoader) {
        this.hostClassLoader = hostClassLoader;
    }
    
    // Classes with the given prefix, and classes not found here, come from the host loader.
    @Override
    public Class<?> loadClass(final String s, final boolean b) throws ClassNotFoundException {
        if (this.hostClassLoader != null && !TextUtils.isEmpty(s) && s.startsWith(StringDecryptor.decrypt(new byte[]{}, 238))) {
            return this.hostClassLoader.loadClass(s);
        }
        try {
            return super.loadClass(s, b);
        }
        catch (Throwable t) {
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 253), StringDecryptor.decrypt(new byte[]{}, 114) + s);
            return this.hostClassLoader.loadClass(s);
        }
    }
}
