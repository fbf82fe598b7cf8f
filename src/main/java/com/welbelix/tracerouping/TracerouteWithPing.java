/*
 * Queues pairs of host and hop limit; executeTraceroute then drains the queue on a new thread,
 * running one ping per hop with a growing TTL for each host. Each host's whole report goes to the
 * listener on that worker thread, not the main thread. Set the listener before executing, because
 * each report reaches only the listener that is set when that host finishes.
 */
package com.welbelix.tracerouping;

import android.app.Activity;

import com.welbelix.fusionsdk.util.MkLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 对排队的地址逐个做 traceroute（ping 的 TTL 从 1 递增到最大跳数，到达目标即停），
 * 每个地址的结果文本回调一次。在工作线程执行，执行中追加的地址也会处理
 */
public class TracerouteWithPing {

    public interface OnTracerouteListener {
        void onTracerouteCallback(String msg);
    }

    private static TracerouteWithPing instance;

    private final ConcurrentLinkedQueue<String[]> pingQueue = new ConcurrentLinkedQueue<>();
    private OnTracerouteListener listener;

    public static TracerouteWithPing getInstance() {
        if (instance == null) {
            instance = new TracerouteWithPing();
        }
        return instance;
    }

    public void addPingInfo(String host, int maxHops) {
        // The hop limit is stored as text because the queue holds string arrays; the worker parses
        // it back.
        pingQueue.add(new String[]{host, String.valueOf(maxHops)});
    }

    public void setOnTracerouteListener(OnTracerouteListener listener) {
        this.listener = listener;
    }

    public void executeTraceroute(Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] info;
                // Loops until the queue is empty, so hosts added before that point are traced by
                // this thread. Every call starts another thread, and each queued entry is polled
                // by only one of them.
                while ((info = pingQueue.poll()) != null) {
                    String result = traceroute(info[0], Integer.parseInt(info[1]));
                    if (listener != null) {
                        listener.onTracerouteCallback(result);
                    }
                }
            }
        }).start();
    }

    private String traceroute(String host, int maxHops) {
        StringBuilder result = new StringBuilder("traceroute " + host + "\n");
        try {
            for (int ttl = 1; ttl <= maxHops; ttl++) {
                String reply = ping(host, ttl);
                result.append(ttl).append(": ").append(reply).append("\n");
                if (reply.contains("bytes from")) {
                    break;
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            result.append(e.getMessage());
        }
        return result.toString();
    }

    private String ping(String host, int ttl) throws Exception {
        Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), host)
                .redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.contains("from")) {
                out.append(line.trim());
            }
        }
        // Output is read to the end before waitFor, so a full output pipe cannot stall the
        // process. A hop with no line containing "from" shows "*".
        process.waitFor();
        return out.length() > 0 ? out.toString() : "*";
    }
}
