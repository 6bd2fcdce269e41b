/*
 * Buffers InvokeTasks until an ISdkClient is known, then runs them against it on the UI thread.
 * init stores the client, posts initSdk to the UI thread and starts dispatch. enqueue adds a task
 * and dispatches. Each posted step runs at most one task and then calls dispatch again, so the
 * queue drains one post at a time instead of holding the UI thread for the whole batch.
 */
package com.vivo.unionsdk.init.queue;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.client.loader.SdkInitializer;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SdkInitQueue {
   /**
    * offer's result is ignored, so once 100 tasks are waiting, further tasks are not added.
    */
   private ArrayBlockingQueue<InvokeTask> taskQueue = new ArrayBlockingQueue<>(100);
   private ISdkClient sdkClient;

   public void init(final ISdkClient client, final Context context, final String appId, final Map<String, String> params, final SdkInitCallback callback, final InitCallback initCallback) {
      this.sdkClient = client;
      this.initOnUiThread(context, appId, params, callback, initCallback);
      this.dispatch();
   }

   private void initOnUiThread(final Context context, final String appId, final Map<String, String> params, final SdkInitCallback callback, final InitCallback initCallback) {
      ThreadUtils.runOnUiThread(new SafetyTask() {
         @Override
         public void doTask() {
            try {
               LOG.d(StringDecryptor.decrypt(new byte[]{}, 61), StringDecryptor.decrypt(new byte[]{}, 108));
               // A failure in initSdk is reported through onCrash rather than thrown, so the
               // queued tasks are still dispatched.
               SdkInitQueue.this.sdkClient.initSdk(context, appId, params, callback, initCallback);
            } catch (Throwable exception) {
               LOG.e(StringDecryptor.decrypt(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 5));
               SdkInitializer.getInstance().getProxyClient().onCrash(exception);
            }

         }
      });
   }

   public void enqueue(InvokeTask task) {
      this.taskQueue.offer(task);
      this.dispatch();
   }

   private void dispatch() {
      LOG.d(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 90));
      if (!this.taskQueue.isEmpty()) {
         // Tasks enqueued before init wait here; the dispatch call inside init starts draining
         // them.
         if (this.sdkClient != null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 152), StringDecryptor.decrypt(new byte[]{}, 8));
            ThreadUtils.runOnUiThread(new SafetyTask() {
               @Override
               public void doTask() {
                  // Several dispatch chains can be posted at once; this re-check turns an extra
                  // post into a no-op when the queue is already empty.
                  if (!SdkInitQueue.this.taskQueue.isEmpty()) {
                     ((InvokeTask)SdkInitQueue.this.taskQueue.poll()).invoke(SdkInitQueue.this.sdkClient);
                  }

                  SdkInitQueue.this.dispatch();
               }
            });
         }
      }
   }
}
