/*
 * Keeps a clock corrected by network time servers. syncWithServers queries servers in the
 * background and, on the first success, records elapsed realtime and the corrected wall time
 * together; getNow then advances that wall time by elapsed realtime, so later device clock changes
 * don't shift it.
 */
package app.asset;

import android.os.SystemClock;

import com.sztz.net.time.sntp.TimeServerClient;

import java.util.Date;

import app.cipher.StringDecoder;
import app.concurrent.BackgroundExecutor;

public class ServerTimeSync {
    public String[] servers = new String[]{
    };

    public boolean synced = false;
    public long syncElapsedTime;
    public long syncWallTime;
    public static ServerTimeSync instance;
    public static ServerTimeSync getInstance() {
        if (instance == null) {
            instance = new ServerTimeSync();
        }
        return instance;
    }

    public static String TAG = "DNTimeUtils";

    public ServerTimeSync(){
    }

    // Uses the device clock until a server sync has set syncElapsedTime.
    public Date getNow() {
        long nowElapsced = SystemClock.elapsedRealtime();

        // Zero means no sync has happened, and the expression reduces to the device's current
        // time.
        if (syncElapsedTime == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + nowElapsced);
        } else {
            // Example: a sync at elapsed 10,000 ms recorded wall time 1,000,000 ms, so at elapsed
            // 15,000 this returns 1,005,000.
            return new Date(nowElapsced - syncElapsedTime + syncWallTime);
        }
    }

    public void syncWithServers(){

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TimeServerClient client = new TimeServerClient();

                for(String server : servers) {
                    // Servers are tried in array order with a 30-second timeout each; if every
                    // request fails, no field changes.
                    if(client.requestTime(server, 30000)){
                        long deltaTimeSec = (client.getServerTime() + SystemClock.elapsedRealtime() - client.getServerTimeReference()) / 1000L;
                        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 220) + deltaTimeSec);
                        syncElapsedTime = SystemClock.elapsedRealtime();
                        syncWallTime = System.currentTimeMillis() + client.getClockOffset();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
