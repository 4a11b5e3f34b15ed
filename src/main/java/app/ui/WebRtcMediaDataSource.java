/*
 * Serves media3 reads of "/api/media/" URIs over a WebRTC data channel. open asks the server
 * through ApiClient to start a direct session, builds a peer connection from the returned ICE
 * servers and exchanges offer and answer. It then waits for the channel to open and fetches the
 * first chunk to learn the total size. read hands out bytes from the current chunk and calls
 * fetchChunk when the chunk is used up. fetchChunk sends a JSON range request and gathers the
 * frames that MediaChannelObserver places in messageQueue. close releases everything, and it also
 * runs when open fails.
 */
package app.ui;

public final class WebRtcMediaDataSource extends androidx.media3.datasource.BaseDataSource {
    public final android.content.Context context;
    public final String cookie;
    public android.net.Uri uri;
    public org.webrtc.PeerConnectionFactory factory;
    public org.webrtc.PeerConnection peerConnection;
    public org.webrtc.DataChannel dataChannel;
    public java.lang.String sessionId;
    /**
     * Absolute offset of the next byte read will return. fetchChunk asks the server for data
     * starting here.
     */
    public long position;
    /**
     * Bytes still to deliver before read reports end of input. open sets it from the server total
     * and the requested length, and each read lowers it.
     */
    public long remaining;
    /**
     * Raised by every fetchChunk. The header and trailer must echo it, so frames answering an
     * earlier request are rejected.
     */
    public int requestId;
    /**
     * True only between transferStarted in open and transferEnded in close, so each successful
     * open ends its transfer exactly once.
     */
    public boolean started;
    /**
     * Holds String headers and trailers, byte[] payload frames, and an IOException once the
     * channel closes. Its capacity is 40.
     */
    public final java.util.concurrent.LinkedBlockingQueue messageQueue;
    public java.util.concurrent.ScheduledExecutorService executor;
    /**
     * The current chunk. bufferPos is its read index, and bufferPos equal to the chunk length
     * makes the next read fetch another chunk.
     */
    public byte[] buffer;
    public int bufferPos;
    /**
     * Volatile because MediaChannelObserver sets it from a WebRTC callback while read and
     * takeMessage check it on the reading thread.
     */
    public volatile java.io.IOException pendingError;

    public WebRtcMediaDataSource(android.content.Context context, java.lang.String cookie) {
        // true marks this as a network source for media3's transfer listeners.
        super(true);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cookie, "cookie");
        this.context = context;
        this.cookie = cookie;
        this.messageQueue = new java.util.concurrent.LinkedBlockingQueue(40);
        this.buffer = new byte[0];
    }

    /**
     * Waits at most 25 seconds. A timeout, an interruption and an exceptionally completed future
     * all become one IOException with the original as its cause.
     */
    public static Object awaitFuture(java.util.concurrent.CompletableFuture completableFuture) {
        try {
            try {
                return completableFuture.get(25L, java.util.concurrent.TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new java.io.IOException("Direktanslutningen kunde inte upprättas. Kontrollera servern och nätverket.", e);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void close() {
        java.util.concurrent.ScheduledExecutorService scheduledExecutorService = this.executor;
        if (scheduledExecutorService != null) {
            // shutdownNow also interrupts a keep-alive run in progress, before the channel and
            // connection are released.
            scheduledExecutorService.shutdownNow();
        }
        this.executor = null;
        org.webrtc.DataChannel dataChannel = this.dataChannel;
        if (dataChannel != null) {
            // Unregistering first stops the channel close below from reaching
            // MediaChannelObserver, whose CLOSED branch would set pendingError and queue an
            // exception.
            dataChannel.unregisterObserver();
        }
        org.webrtc.DataChannel channelToClose = this.dataChannel;
        if (channelToClose != null) {
            channelToClose.close();
        }
        org.webrtc.DataChannel channelToDispose = this.dataChannel;
        if (channelToDispose != null) {
            channelToDispose.dispose();
        }
        this.dataChannel = null;
        org.webrtc.PeerConnection peerConnection = this.peerConnection;
        if (peerConnection != null) {
            peerConnection.close();
        }
        org.webrtc.PeerConnection connectionToDispose = this.peerConnection;
        if (connectionToDispose != null) {
            connectionToDispose.dispose();
        }
        this.peerConnection = null;
        org.webrtc.PeerConnectionFactory peerConnectionFactory = this.factory;
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
        }
        this.factory = null;
        java.lang.String sessionId = this.sessionId;
        if (sessionId != null) {
            try {
                // Tells the server to end the session. Any failure is caught and dropped, so the
                // local reset below still runs.
                ApiClient.INSTANCE.sendDirectRequest("close", this.cookie, new org.json.JSONObject().put("id", sessionId));
            } catch (Throwable th) {
                kotlin.ResultKt.createFailure(th);
            }
        }
        this.sessionId = null;
        // Clearing the queue, the chunk and the error leaves no stale frames from this session for
        // a later open.
        this.messageQueue.clear();
        this.buffer = new byte[0];
        this.bufferPos = 0;
        this.pendingError = null;
        // Runs only after a successful open. This pairs it with the transferStarted(dataSpec) call made there.
        if (this.started) {
            this.started = false;
            transferEnded();
        }
    }

    @Override
    public final long open(androidx.media3.datasource.DataSpec dataSpec) {
        try {
            ApiClient dcoClient = ApiClient.INSTANCE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
            android.net.Uri uri = dataSpec.uri;
            this.uri = uri;
            this.position = dataSpec.position;
            transferInitializing();
            try {
                // matches() needs the whole path to fit. "/api/media/0123456789abcdef01234567" is
                // accepted, while a trailing segment, upper-case hex or a null path (read as "")
                // all end at the "Ogiltig medieadress" error.
                java.util.regex.Pattern mediaPathPattern = java.util.regex.Pattern.compile("/api/media/([a-f0-9]{24})");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaPathPattern, "compile(...)");
                java.lang.String path = uri.getPath();
                if (path == null) {
                    path = "";
                }
                java.util.regex.Matcher matcher = mediaPathPattern.matcher(path);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                java.util.regex.MatchResult match = !matcher.matches() ? null : matcher.toMatchResult();
                if (match != null) {
                    java.lang.String mediaId = match.group(1);
                    if (mediaId != null) {
                        // getString and getJSONArray throw when the "start" reply lacks "id" or
                        // "iceServers". The catch below then closes and rethrows as an
                        // IOException.
                        org.json.JSONObject startResponse = dcoClient.sendDirectRequest("start", cookie, new org.json.JSONObject().put("mediaId", mediaId));
                        java.lang.String sessionId = startResponse.getString("id");
                        this.sessionId = sessionId;
                        org.webrtc.PeerConnectionFactory.initialize(org.webrtc.PeerConnectionFactory.InitializationOptions.builder(this.context.getApplicationContext()).createInitializationOptions());
                        this.factory = org.webrtc.PeerConnectionFactory.builder().createPeerConnectionFactory();
                        org.json.JSONArray iceServerList = startResponse.getJSONArray("iceServers");
                        kotlin.ranges.IntProgression serverIndices = kotlin.ranges.RangesKt.until(0, iceServerList.length());
                        // Each entry's "urls" array becomes one IceServer. A missing "username" or
                        // "credential" becomes an empty string through optString.
                        java.util.ArrayList iceServers = new java.util.ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(serverIndices, 10));
                        java.util.Iterator it = serverIndices.iterator();
                        while (((kotlin.ranges.IntProgressionIterator) it).hasNext()) {
                            org.json.JSONObject serverEntry = iceServerList.getJSONObject(((kotlin.ranges.IntProgressionIterator) it).nextInt());
                            org.json.JSONArray urlArray = serverEntry.getJSONArray("urls");
                            kotlin.ranges.IntProgression urlIndices = kotlin.ranges.RangesKt.until(0, urlArray.length());
                            java.util.ArrayList urls = new java.util.ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(urlIndices, 10));
                            java.util.Iterator urlIterator = urlIndices.iterator();
                            while (((kotlin.ranges.IntProgressionIterator) urlIterator).hasNext()) {
                                urls.add(urlArray.getString(((kotlin.ranges.IntProgressionIterator) urlIterator).nextInt()));
                            }
                            org.webrtc.PeerConnection.IceServer.Builder builder = org.webrtc.PeerConnection.IceServer.builder(urls);
                            builder.setUsername(serverEntry.optString("username"));
                            builder.setPassword(serverEntry.optString("credential"));
                            iceServers.add(builder.createIceServer());
                        }
                        java.util.concurrent.CompletableFuture channelOpen = new java.util.concurrent.CompletableFuture();
                        // A copy-on-write list, so it can be iterated while another thread adds to
                        // it. It is shared with MediaPeerObserver and with the second
                        // DirectOfferSupplier.
                        java.util.concurrent.CopyOnWriteArrayList candidates = new java.util.concurrent.CopyOnWriteArrayList();
                        org.webrtc.PeerConnectionFactory peerConnectionFactory = this.factory;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(peerConnectionFactory);
                        org.webrtc.PeerConnection connection = peerConnectionFactory.createPeerConnection(new org.webrtc.PeerConnection.RTCConfiguration(iceServers), new MediaPeerObserver(this, startResponse, channelOpen, candidates));
                        // createPeerConnection reports failure by returning null rather than by
                        // throwing.
                        if (connection == null) {
                            throw new java.io.IOException("WebRTC kunde inte startas");
                        }
                        this.peerConnection = connection;
                        org.webrtc.DataChannel channel = connection.createDataChannel("dco-media-v1", new org.webrtc.DataChannel.Init());
                        this.dataChannel = channel;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(channel);
                        // The observer completes channelOpen on OPEN and fails it on CLOSED. open
                        // blocks on that future further down.
                        channel.registerObserver(new MediaChannelObserver(this, channelOpen));
                        java.util.concurrent.CompletableFuture offerCreated = new java.util.concurrent.CompletableFuture();
                        ImageRequestListener offerCallback = new ImageRequestListener(offerCreated, 18);
                        org.webrtc.PeerConnection peerConnection = this.peerConnection;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(peerConnection);
                        // Offer creation, the local description and the remote description each
                        // hand a future to an ImageRequestListener and await it through
                        // awaitFuture. A stalled step therefore fails open after 25 seconds.
                        peerConnection.createOffer(offerCallback, new org.webrtc.MediaConstraints());
                        org.webrtc.SessionDescription offer = (org.webrtc.SessionDescription) awaitFuture(offerCreated);
                        kotlin.jvm.internal.Intrinsics.checkNotNull(offer);
                        java.util.concurrent.CompletableFuture localDescriptionSet = new java.util.concurrent.CompletableFuture();
                        ImageRequestListener localDescriptionCallback = new ImageRequestListener(localDescriptionSet, 18);
                        org.webrtc.PeerConnection localDescriptionTarget = this.peerConnection;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(localDescriptionTarget);
                        localDescriptionTarget.setLocalDescription(localDescriptionCallback, offer);
                        awaitFuture(localDescriptionSet);
                        // Uses the "relay" flag from the start reply, which is false when absent.
                        java.lang.String offerSdp = DirectOfferBuilder.build(new DirectOfferSupplier(this, 1), new DirectOfferSupplier(candidates, 2), startResponse.optBoolean("relay"));
                        org.json.JSONObject answer = dcoClient.sendDirectRequest("offer", cookie, new org.json.JSONObject().put("id", this.sessionId).put("offer", new org.json.JSONObject().put("type", "offer").put("sdp", offerSdp)));
                        java.util.concurrent.CompletableFuture remoteDescriptionSet = new java.util.concurrent.CompletableFuture();
                        ImageRequestListener remoteDescriptionCallback = new ImageRequestListener(remoteDescriptionSet, 18);
                        org.webrtc.PeerConnection remoteDescriptionTarget = this.peerConnection;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(remoteDescriptionTarget);
                        remoteDescriptionTarget.setRemoteDescription(remoteDescriptionCallback, new org.webrtc.SessionDescription(org.webrtc.SessionDescription.Type.ANSWER, answer.getString("sdp")));
                        org.webrtc.SessionDescription appliedAnswer = (org.webrtc.SessionDescription) awaitFuture(remoteDescriptionSet);
                        // Data is requested only after the channel reports OPEN, because
                        // fetchChunk needs a channel that accepts send.
                        awaitFuture(channelOpen);
                        java.util.concurrent.ScheduledExecutorService scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
                        // Keep-alive runs every 10 seconds after a first 10-second delay, on its
                        // own thread. It is stored in executor so close can stop it.
                        scheduler.scheduleAtFixedRate(new DirectKeepAlive(this, 9), 10L, 10L, java.util.concurrent.TimeUnit.SECONDS);
                        this.executor = scheduler;
                        // The first fetch returns the server total. For example, a total of
                        // 1000000 read from position 200000 leaves 800000. A 416 reply returns the
                        // position itself, so 0 is left.
                        long available = fetchChunk() - this.position;
                        if (available < 0) {
                            available = 0;
                        }
                        long requestedLength = dataSpec.length;
                        // A length of -1 (unset) takes all that is available. Otherwise the
                        // smaller value wins, so a length of 100000 against 800000 available gives
                        // 100000.
                        this.remaining = requestedLength != -1 ? Math.min(available, requestedLength) : available;
                        this.started = true;
                        transferStarted(dataSpec);
                        return this.remaining;
                    }
                }
                throw new java.io.IOException("Ogiltig medieadress");
            } catch (Exception error) {
                // Releases whatever was built and ends the server session. started is still false
                // at this point, so no transferEnded is reported for a transfer that never
                // started.
                close();
                throw !(error instanceof java.io.IOException) ? new java.io.IOException(error.getMessage(), error) : (java.io.IOException) error;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final android.net.Uri getUri() {
        // The URI of the last open. close does not clear it.
        return this.uri;
    }

    @Override
    public final int read(byte[] target, int offset, int length) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "buffer");
            // The order matters. A zero-length request returns 0 even after an error, a pending
            // channel error is thrown next, and only then does an exhausted range return -1.
            if (length == 0) {
                return 0;
            }
            java.io.IOException iOException = this.pendingError;
            if (iOException != null) {
                throw iOException;
            }
            if (this.remaining == 0) {
                return -1;
            }
            if (this.bufferPos == this.buffer.length) {
                // Refills from the current position. The returned total is ignored because
                // remaining already bounds the read.
                fetchChunk();
            }
            // Takes the smallest of the requested length, the bytes left in the chunk and
            // remaining capped to int. For example, 65536 requested, 12144 left in the chunk and
            // 5000 remaining give 5000.
            int count = Math.min(length, Math.min(this.buffer.length - this.bufferPos, (int) java.lang.Math.min(this.remaining, 2147483647L)));
            // A count of zero or less after a refill means the server sent no bytes, as a 416
            // reply does, while remaining still expected more.
            if (count <= 0) {
                throw new java.io.IOException("Videoströmmen avslutades oväntat");
            }
            byte[] source = this.buffer;
            int start = this.bufferPos;
            kotlin.collections.ArraysKt.copyInto(source, target, offset, start, start + count);
            this.bufferPos += count;
            this.position += count;
            // position and remaining move together, so the next fetchChunk asks for the byte right
            // after the last one returned.
            this.remaining -= count;
            bytesTransferred(count);
            return count;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final Object takeMessage() {
        try {
            java.io.IOException iOException = this.pendingError;
            if (iOException != null) {
                throw iOException;
            }
            // Waits at most 20 seconds for each message. An empty poll becomes a timeout error
            // rather than a null result.
            Object message = this.messageQueue.poll(20L, java.util.concurrent.TimeUnit.SECONDS);
            if (message == null) {
                throw new java.io.IOException("Servern svarade inte på mediebegäran");
            }
            // MediaChannelObserver queues this exception when the channel closes, and it is thrown
            // unchanged.
            if (message instanceof java.io.IOException) {
                throw ((java.lang.Throwable) message);
            }
            return message;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final long fetchChunk() {
        try {
            int requestId = this.requestId + 1;
            this.requestId = requestId;
            android.net.Uri uri = this.uri;
            kotlin.jvm.internal.Intrinsics.checkNotNull(uri);
            java.lang.String encodedPath = uri.getEncodedPath();
            android.net.Uri queryUri = this.uri;
            kotlin.jvm.internal.Intrinsics.checkNotNull(queryUri);
            java.lang.String encodedQuery = queryUri.getEncodedQuery();
            // Keeps the URI's encoded query after a "?". A URI without a query is sent as the bare
            // encoded path.
            java.lang.String query = encodedQuery != null ? "?".concat(encodedQuery) : null;
            if (query == null) {
                query = "";
            }
            java.lang.String path = encodedPath + query;
            // Asks for at most 262144 bytes starting at position. The request goes out as a text
            // frame.
            org.json.JSONObject request = new org.json.JSONObject().put("id", requestId).put("path", path).put("offset", this.position).put("length", 262144);
            org.webrtc.DataChannel dataChannel = this.dataChannel;
            if (dataChannel != null) {
                java.lang.String requestText = request.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requestText, "toString(...)");
                java.nio.ByteBuffer requestBytes = java.nio.ByteBuffer.wrap(requestText.getBytes(kotlin.text.Charsets.UTF_8));
                // A null channel and a failed send both end at the "Direktanslutningen är stängd"
                // error after this block.
                if (dataChannel.send(new org.webrtc.DataChannel.Buffer(requestBytes, false))) {
                    Object replyMessage = takeMessage();
                    // The first frame of a reply must be a text header. A binary frame here is
                    // rejected.
                    if (!(replyMessage instanceof java.lang.String)) {
                        replyMessage = null;
                    }
                    java.lang.String replyText = (java.lang.String) replyMessage;
                    if (replyText == null) {
                        throw new java.io.IOException("Ogiltigt mediasvar");
                    }
                    org.json.JSONObject reply = new org.json.JSONObject(replyText);
                    if (reply.optInt("id") != requestId) {
                        throw new java.io.IOException("Fel mediebegäran");
                    }
                    // Status 416 means no more data: the chunk is emptied and position is returned
                    // unchanged.
                    if (reply.optInt("status") == 416) {
                        this.buffer = new byte[0];
                        this.bufferPos = 0;
                        return this.position;
                    }
                    int length = reply.getInt("length");
                    // Only a 206 with 1 to 262144 bytes, starting exactly at position and ending
                    // within total, is accepted. For example, position 0 with length 262144 and
                    // total 100000 fails the last check.
                    if (reply.optInt("status") != 206 || 1 > length || length >= 262145 || reply.getLong("offset") != this.position || reply.getLong("total") < this.position + length) {
                        throw new java.io.IOException("Ogiltigt medieintervall");
                    }
                    java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream(length);
                    // Binary frames are appended until a text frame arrives. That frame must be
                    // the trailer for this id, with end set to true and exactly length bytes
                    // received.
                    while (true) {
                        Object message = takeMessage();
                        if (message instanceof java.lang.String) {
                            org.json.JSONObject trailer = new org.json.JSONObject((java.lang.String) message);
                            if (!trailer.optBoolean("end") || trailer.optInt("id") != requestId || byteArrayOutputStream.size() != length) {
                                throw new java.io.IOException("Ofullständig överföring");
                            }
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
                            this.buffer = byteArray;
                            this.bufferPos = 0;
                            // The fresh chunk replaces the old one with its read index at 0, and
                            // the server total is returned to the caller.
                            return reply.getLong("total");
                        }
                        byte[] chunk = (byte[]) message;
                        // Overrun is checked before each write, so the collected reply never grows
                        // past the announced length.
                        if (byteArrayOutputStream.size() + chunk.length > length) {
                            throw new java.io.IOException("För stort mediasvar");
                        }
                        byteArrayOutputStream.write(chunk);
                    }
                }
            }
            throw new java.io.IOException("Direktanslutningen är stängd");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
