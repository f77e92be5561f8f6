/*
 * Starts the local Python backend once per JVM and points the JVM's HTTP proxy settings at it, so
 * app requests that consult those settings reach it. A wrapping ProxySelector records every URI it
 * is asked about in REQUESTED. Tests use call to query the server directly and lastCode to read
 * back SMS codes.
 */
package com.braviro.world_store;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** 测试用: 启动后台替身 stubs/server/backend.py (每个 JVM 一次), 并让 JVM 的 HTTP 代理指向它. */
public class Backend {

    /**
     * Stays 0 until start has read the port, and doubles as the "already started" flag; a failed
     * start leaves it 0, so the next call tries again.
     */
    private static int port;
    /** Every URL the app's requests went to (as the JVM's proxy selector saw it), query included. */
    static final List<String> REQUESTED = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized void start() {
        if (port != 0) {
            return;
        }
        try {
            // Runs the script from the working directory with argument 0. Error output is merged
            // into normal output, so one reader sees everything.
            final Process process = new ProcessBuilder("python3", "stubs/server/backend.py", "0")
                    .directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
            final BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            // Echoes start-up output until a line such as "PORT 50123"; the text after the
            // 5-character prefix is the port.
            while ((line = in.readLine()) != null && !line.startsWith("PORT ")) {
                System.out.println(line);
            }
            // The output ended without a port line, so the process exited or never printed one.
            if (line == null) {
                throw new IllegalStateException("backend stand-in did not start");
            }
            port = Integer.parseInt(line.substring(5).trim());
            // Keeps reading output after start-up, so the process never blocks on a full pipe. As
            // a daemon thread it does not keep the JVM alive.
            Thread drain = new Thread() {
                @Override
                public void run() {
                    try {
                        for (String l; (l = in.readLine()) != null; ) {
                            System.out.println(l);
                        }
                    } catch (IOException e) {
                        // the stand-in has ended
                    }
                }
            };
            drain.setDaemon(true);
            drain.start();
            // Ends the server process when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    process.destroy();
                }
            });
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Set only after the port is known, so the settings always name a live port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Empty, so no host, localhost included, bypasses the proxy.
        System.setProperty("http.nonProxyHosts", "");
        // The selector in place now is captured before it is replaced. The wrapper records each
        // URI, then delegates to it, so the proxy chosen stays the same.
        final ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                REQUESTED.add(uri.toString());
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
    }

    /** GET http://api.shop.example/pathAndQuery through the stand-in; returns the body. */
    static String call(String pathAndQuery) {
        start();
        // An explicit Proxy skips the ProxySelector, so these direct calls are never added to
        // REQUESTED.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
        try (InputStream body = new URL("http://api.shop.example/" + pathAndQuery).openConnection(proxy).getInputStream()) {
            // The \A delimiter makes next return the whole body; an empty body gives "".
            Scanner scanner = new Scanner(body, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code the stand-in sent to mobile (what its console showed), or null. */
    static String lastCode(String mobile) {
        String code = call("_test/code?mobile=" + mobile);
        // An empty reply is turned into null, meaning no code has been sent to that number.
        return code.isEmpty() ? null : code;
    }
}
