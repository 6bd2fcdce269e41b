package com.sztz.net.time.sntp;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Stand-in for the host's SNTP client: asks an NTP server (RFC 4330) for the time over UDP.
 */
public class TimeServerClient {

    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private long serverTime;
    private long serverTimeReference;
    private long clockOffset;

    public boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), 123));
            socket.receive(new DatagramPacket(buffer, buffer.length));
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);
            long receiveTime = readTime(buffer, 32);
            long transmitTime = readTime(buffer, 40);
            clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            serverTime = responseTime + clockOffset;
            serverTimeReference = responseTicks;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static long readTime(byte[] buffer, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[offset + i] & 0xFF);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xFF);
        }
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getServerTimeReference() {
        return serverTimeReference;
    }

    public long getClockOffset() {
        return clockOffset;
    }
}
