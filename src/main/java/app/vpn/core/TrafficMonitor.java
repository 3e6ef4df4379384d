/*
 * Lazily created singleton, reached through Holder.INSTANCE, that samples device-wide TrafficStats
 * totals on its own HandlerThread. Each poll sends every listener the bytes moved since
 * construction and the bytes moved since the previous poll. The constructor records the baselines,
 * starts the thread and posts the first PollTask. Each run then holds the thread for about a
 * second, clears the queue and reposts itself 100 ms later, so a cycle lasts roughly 1.1 s.
 * formatTraffic turns these counts into localized strings.
 */
package app.vpn.core;

import android.content.res.Resources;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;

import com.app.fast.vpn.R;
import com.base.vpn.IVPN;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class TrafficMonitor {
    public long initialRxBytes,initialTxBytes,lastRxBytes,lastTxBytes;
    public PollTask pollTask;
    public Handler handler;
    public CopyOnWriteArrayList<IVPN.ByteCountListener> listeners=new CopyOnWriteArrayList<>();
    public HandlerThread thread;
    private TrafficMonitor(){
        this.initialRxBytes=TrafficStats.getTotalRxBytes();
        this.initialTxBytes=TrafficStats.getTotalTxBytes();
        this.lastRxBytes=initialRxBytes;
        this.lastTxBytes=initialTxBytes;
        this.thread=new HandlerThread("net traffics");
        this.thread.start();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.handler = new Handler(thread.getLooper());
        // The first poll runs right away and reports the bytes since the baselines.
        this.handler.post(this.pollTask = new PollTask());
    }

    public static final class Holder{
        public static final TrafficMonitor INSTANCE=new TrafficMonitor();
    }

    public class PollTask implements Runnable{
        @Override
        public void run() {
            try {
                long totalRxBytes = TrafficStats.getTotalRxBytes();
                long totalTxBytes = TrafficStats.getTotalTxBytes();
                // The speed values are deltas per poll. For example, with a baseline of 5000, a
                // last total of 7000 and a current total of 9000, in is 4000 and rxSpeed is 2000.
                long rxSpeed = totalRxBytes - lastRxBytes;
                long txSpeed = totalTxBytes - lastTxBytes;
                lastRxBytes = totalRxBytes;
                lastTxBytes = totalTxBytes;
                long in = totalRxBytes - initialRxBytes;
                long out = totalTxBytes - initialTxBytes;
                for(IVPN.ByteCountListener listener:listeners){
                    try {
                        // Each listener's exception is caught, so one failing listener does not
                        // stop the others.
                        listener.updateByteCount(in, out, rxSpeed, txSpeed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // hold the handler thread for about a second before the next poll
                final long time=System.currentTimeMillis();
                while (System.currentTimeMillis()<time+TimeUnit.SECONDS.toMillis(1)) {
                    try {
                    android.os.SystemClock.sleep(10);
                    } catch (Exception e) {}
                }
                // Clearing the queue here, with a single repost in finally, keeps at most one poll
                // pending.
                handler.removeCallbacksAndMessages(null);
            } catch (Throwable tr){
                tr.printStackTrace();
            } finally {
                // This runs even after a throw, so polling never stops once started.
                handler.postDelayed(pollTask, 100);
            }
        }
    }

    /**
     * Speeds are turned into bits and scaled by 1000; volumes stay in bytes and are scaled by
     * 1024. The unit index is clamped to 0..3. For example, 1,500,000 bytes gives units 2 and
     * about 1.43 with volume_mbyte, while a speed of 2000 bytes gives 16000 bits and 16.0 with
     * kbits_per_second. Zero gives log of negative infinity, which casts to Integer.MIN_VALUE and
     * clamps to 0.
     */
    public static String formatTraffic(long traffics, boolean speed, Resources resources) {
        final int k = speed ?  1000 : 1024;
        final double traffic=(speed?traffics*8L:traffics);
        final int units=Math.max(0,Math.min((int)(Math.log(traffic)/Math.log(k)),3));
        final float value=(float)(traffic/Math.pow(k,units));
        if(speed){
            switch (units){
                case 0:
                    return resources.getString(R.string.bits_per_second,value);
                case 1:
                    return resources.getString(R.string.kbits_per_second,value);
                case 2:
                    return resources.getString(R.string.mbits_per_second,value);
                default:
                    return resources.getString(R.string.gbits_per_second,value);
            }
        }
        else{
            switch (units){
                case 0:
                    return resources.getString(R.string.volume_byte,value);
                case 1:
                    return resources.getString(R.string.volume_kbyte,value);
                case 2:
                    return resources.getString(R.string.volume_mbyte,value);
                default:
                    return resources.getString(R.string.volume_gbyte,value);
            }
        }
    }

    /**
     * Locking the singleton makes the contains-then-add check atomic, so racing callers never add
     * a duplicate.
     */
    public void addListener(IVPN.ByteCountListener listener) {
        synchronized (Holder.INSTANCE){
            if(!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(IVPN.ByteCountListener listener) {
       synchronized (Holder.INSTANCE){
           listeners.remove(listener);
       }
    }
}
