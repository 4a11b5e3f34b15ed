package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Builds the offer text that the "offer" request sends to the server. The server gets no separate
 * candidate call, so the offer carries every gathered ICE candidate itself, followed by
 * "a=end-of-candidates". With relay on, only relay (TURN) candidates are sent.
 */
public final class DirectOfferBuilder {
    /** How long to wait for the first usable candidate after the local description is set. */
    private static final long GATHER_WAIT_MS = 10000L;
    private static final Pattern RELAY = Pattern.compile("\\styp\\s+relay(\\s|$)");
    /** An "a=candidate:…" line of the local text; group 1 is the "candidate:…" part. */
    private static final kotlin.text.Regex CANDIDATE = new kotlin.text.Regex("(?m)^a=(candidate:[^\r\n]*)");

    private DirectOfferBuilder() {
    }

    /**
     * localSdp gives the local offer text (DirectOfferSupplier kind 1), candidates the "candidate:…" lines
     * gathered so far (DirectOfferSupplier kind 2). Candidate lines already in the local text are kept too.
     */
    public static String build(kotlin.jvm.functions.Function0 localSdp, kotlin.jvm.functions.Function0 candidates, boolean relay) throws IOException {
        String sdp = (String) localSdp.invoke();
        LinkedHashSet<String> found = new LinkedHashSet<>();
        // MapperFunction.FIRST_GROUP takes group 1 of each match.
        for (Object candidate : kotlin.sequences.SequencesKt.asIterable(kotlin.sequences.SequencesKt.map(CANDIDATE.findAll(sdp, 0), MapperFunction.FIRST_GROUP))) {
            found.add((String) candidate);
        }
        StringBuilder offer = new StringBuilder();
        for (String line : sdp.split("\r?\n")) {
            if (!line.isEmpty() && !line.startsWith("a=candidate:") && !line.equals("a=end-of-candidates")) {
                offer.append(line).append("\r\n");
            }
        }
        long deadline = System.currentTimeMillis() + GATHER_WAIT_MS;
        List<String> usable = usable(found, candidates, relay);
        while (usable.isEmpty() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Direktanslutningen avbröts", e);
            }
            usable = usable(found, candidates, relay);
        }
        if (usable.isEmpty()) {
            throw new IOException(relay
                    ? "Nätverket blockerar direktanslutningen och ingen reläserver kunde nås"
                    : "Enheten hittade ingen nätverksadress för direktanslutningen");
        }
        // The data channel's media section is the offer's only one, so the candidates end it.
        offer.append(kotlin.collections.CollectionsKt.joinToString(usable, "", "", "", -1, "...", MapperFunction.AS_SDP_ATTRIBUTE));
        return offer.append("a=end-of-candidates\r\n").toString();
    }

    private static List<String> usable(LinkedHashSet<String> fromSdp, kotlin.jvm.functions.Function0 candidates, boolean relay) {
        LinkedHashSet<String> all = new LinkedHashSet<>(fromSdp);
        for (Object line : (Iterable<?>) candidates.invoke()) {
            all.add((String) line);
        }
        List<String> result = new ArrayList<>();
        for (String line : all) {
            if (!relay || RELAY.matcher(line).find()) {
                result.add(line);
            }
        }
        return result;
    }
}
