// Stand-in for the direct-streaming (WebRTC) end of the media server, for Server.java: the control
// calls under /api/direct/<action> ("status", "start", "offer", "close") and the loopback TCP end of
// the data channels that the org.webrtc stand-in opens, as WIRE.md beside this file describes.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

final class Direct {
    private static final Pattern MEDIA = Pattern.compile("/api/media/([a-f0-9]{24})(?:\\?(.*))?");
    private static final int CHUNK = 262144;
    private static final int FRAME = 16384;

    private final Server server;
    /** Session id → (account id, media id). */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private final List<Socket> sockets = new ArrayList<>();
    private ServerSocket listener;

    Direct(Server server) {
        this.server = server;
    }

    /** Control calls; runs under the server's lock. */
    Server.Reply control(Server.Session session, String action, JSONObject body) {
        switch (action) {
            case "status":
                return Server.Reply.json(200, Server.obj("enabled", server.directEnabled(session)));
            case "start": {
                if (!server.directEnabled(session)) {
                    throw new Server.HttpError(403, "Direktanslutning är inte aktiverad för kontot.");
                }
                String mediaId = body.optString("mediaId");
                if (server.mediaBytes(mediaId, null) == null) {
                    throw new Server.HttpError(404, "Filen finns inte.");
                }
                String id = server.token(12);
                sessions.put(id, new String[]{session.account.id, mediaId});
                JSONArray ice = new JSONArray().put(Server.obj("urls", new JSONArray().put("stun:127.0.0.1:3478")));
                return Server.Reply.json(200, Server.obj("id", id, "iceServers", ice, "relay", false));
            }
            case "offer": {
                String id = body.optString("id");
                String[] entry = sessions.get(id);
                if (entry == null || !entry[0].equals(session.account.id)) {
                    throw new Server.HttpError(404, "Direktsessionen finns inte.");
                }
                JSONObject offer = body.optJSONObject("offer");
                if (offer == null || !"offer".equals(offer.optString("type"))) {
                    throw new Server.HttpError(400, "Erbjudandet saknas.");
                }
                int port = listen();
                String sdp = "v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0\r\n"
                        + "m=application " + port + " TCP/DTLS/SCTP webrtc-datachannel\r\nc=IN IP4 127.0.0.1\r\n"
                        + "a=ice-ufrag:" + id.substring(0, 8) + "\r\na=ice-pwd:" + server.token(12) + "\r\na=setup:passive\r\na=mid:0\r\n"
                        + "a=sctp-port:5000\r\na=candidate:1 1 tcp 2122260223 127.0.0.1 " + port + " typ host\r\n"
                        + "a=x-loopback:127.0.0.1:" + port + " " + id + "\r\n";
                return Server.Reply.json(200, Server.obj("type", "answer", "sdp", sdp));
            }
            case "close":
                sessions.remove(body.optString("id"));
                return Server.Reply.json(200, new JSONObject());
            default:
                throw new Server.HttpError(404, "Okänd adress.");
        }
    }

    private int listen() {
        if (listener == null) {
            try {
                listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new Server.HttpError(503, "Direktanslutningen kunde inte startas.");
            }
            Thread accept = new Thread(this::accept, "dco-direct");
            accept.setDaemon(true);
            accept.start();
        }
        return listener.getLocalPort();
    }

    private void accept() {
        ServerSocket socket = listener;
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                synchronized (sockets) {
                    sockets.add(connection);
                }
                Thread thread = new Thread(() -> serve(connection), "dco-direct-channel");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One data channel: hello, then requests {"id","path","offset","length"} on "dco-media-v1". */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            Object[] hello = read(in);
            if (hello == null || (int) hello[0] != 2) {
                return;
            }
            String[] parts = new String((byte[]) hello[1], StandardCharsets.UTF_8).split(" ", 2);
            String[] entry = sessions.get(parts[0]);
            if (entry == null) {
                return;
            }
            write(out, 2, "OK".getBytes(StandardCharsets.UTF_8));
            boolean media = parts.length > 1 && parts[1].equals("dco-media-v1");
            while (true) {
                Object[] frame = read(in);
                if (frame == null) {
                    return;
                }
                if ((int) frame[0] != 0 || !media) {
                    continue;
                }
                JSONObject request = new JSONObject(new String((byte[]) frame[1], StandardCharsets.UTF_8));
                if (!request.has("path")) {
                    continue;
                }
                answer(out, entry, request);
            }
        } catch (Exception e) {
            // The channel ends; the app's side reports it closed.
        } finally {
            synchronized (sockets) {
                sockets.remove(socket);
            }
        }
    }

    private void answer(DataOutputStream out, String[] entry, JSONObject request) throws Exception {
        int id = request.optInt("id");
        long offset = request.optLong("offset");
        Matcher matcher = MEDIA.matcher(request.optString("path"));
        byte[] bytes = null;
        if (matcher.matches() && matcher.group(1).equals(entry[1])) {
            String query = matcher.group(2);
            String maxHeight = Server.form(query).get("maxHeight");
            bytes = server.mediaBytes(matcher.group(1), maxHeight);
        }
        if (bytes == null) {
            write(out, 0, Server.obj("id", id, "status", 404, "error", "Filen finns inte.").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        long total = bytes.length;
        if (offset < 0 || offset >= total) {
            server.directRefused.incrementAndGet();
            write(out, 0, Server.obj("id", id, "status", 416, "total", total).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        int length = (int) Math.min(Math.min(Math.max(1, request.optLong("length", CHUNK)), CHUNK), total - offset);
        write(out, 0, Server.obj("id", id, "status", 206, "length", length, "offset", offset, "total", total).toString().getBytes(StandardCharsets.UTF_8));
        for (int done = 0; done < length; done += FRAME) {
            int n = Math.min(FRAME, length - done);
            byte[] part = new byte[n];
            System.arraycopy(bytes, (int) offset + done, part, 0, n);
            write(out, 1, part);
            server.directBytes.addAndGet(n);
        }
        write(out, 0, Server.obj("id", id, "end", true).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {kind, payload}, or null at the end of the stream; a bad frame ends the channel. */
    private static Object[] read(DataInputStream in) throws IOException {
        int kind = in.read();
        if (kind < 0) {
            return null;
        }
        long length = in.readInt() & 0xffffffffL;
        if (kind > 2 || length > 16777216) {
            throw new IOException("Ogiltig ram");
        }
        byte[] payload = new byte[(int) length];
        in.readFully(payload);
        return new Object[]{kind, payload};
    }

    private static void write(DataOutputStream out, int kind, byte[] payload) throws IOException {
        out.write(kind);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    void closeAll() {
        try {
            if (listener != null) {
                listener.close();
            }
        } catch (IOException ignored) {
            // Already closed.
        }
        synchronized (sockets) {
            for (Socket socket : sockets) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // Already closed.
                }
            }
            sockets.clear();
        }
    }
}
