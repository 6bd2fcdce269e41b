/*
 * Holds a reflected method and its arguments so they can be run later against a target. A failure
 * is logged and passed to the proxy client's onCrash, except when the method name equals one fixed
 * name.
 */
package com.vivo.unionsdk.init.queue;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.unionsdk.client.loader.SdkInitializer;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class InvokeTask {
   private Method method;
   private Object[] args;

   public InvokeTask(Method method, Object[] args) {
      this.method = method;
      this.args = args;
   }

   public void invoke(Object target) {
      try {
         // Exceptions thrown by the called method arrive wrapped in InvocationTargetException, and
         // that wrapper is what gets reported.
         this.method.invoke(target, this.args);
         LOG.d(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 167) + this.method.getName());
      } catch (Throwable exception) {
         LOG.d(StringDecryptor.decrypt(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 114) + this.method.getName());
         String name = this.method.getName();
         if (!StringDecryptor.decrypt(new byte[]{}, 235).equals(name)) {
            SdkInitializer.getInstance().getProxyClient().onCrash(exception);
         }
      }
   }
}
