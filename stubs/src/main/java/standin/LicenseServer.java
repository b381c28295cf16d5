// Stand-in for the licence server that the sold plug-ins (012, 021, 023) ask whether this server's address is bound:
// a small HTTP server on this machine (127.0.0.1, a free port) that refuses every address it is asked about. The
// stand-in server starts it and points the system property "license.server" at it, unless that is set already.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;

public final class LicenseServer {
    public static final String PROPERTY = "license.server";
    private static ServerSocket socket;

    private LicenseServer() {
    }

    public static synchronized void start() {
        if (socket != null || System.getProperty(PROPERTY) != null) return;
        try {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the licence server stand-in", e);
        }
        Thread t = new Thread(LicenseServer::serve, "Licence server stand-in");
        t.setDaemon(true);
        t.start();
        System.setProperty(PROPERTY, "http://127.0.0.1:" + socket.getLocalPort());
    }

    private static void serve() {
        while (true) {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String request = in.readLine();
                for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                    // the headers are read and not used
                }
                if (Bukkit.getServer() != null) Bukkit.getServer().print("[licence server] refused: " + request);
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 403 Forbidden\r\nContent-Type: text/plain\r\nContent-Length: 5\r\nConnection: close\r\n\r\nfalse")
                        .getBytes(StandardCharsets.US_ASCII));
                out.flush();
            } catch (IOException e) {
                // a broken request is dropped; the next one is served
            }
        }
    }
}
