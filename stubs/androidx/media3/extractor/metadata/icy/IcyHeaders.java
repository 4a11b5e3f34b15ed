// Stand-in for media3's IcyHeaders (androidx.media3.extractor.metadata.icy; media3 is not served as a
// jar here). Only copied code (app/dispatch/DispatchRunnable kind 0) names it.
package androidx.media3.extractor.metadata.icy;

public final class IcyHeaders {
}
