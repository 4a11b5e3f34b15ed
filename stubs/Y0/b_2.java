// Stand-in for media3's IcyHeaders (androidx.media3.extractor.metadata.icy; media3 is not served as a
// jar here) under its shrunk name. Only copied code (app/dispatch/DispatchRunnable kind 0) names it.
package Y0;

public final class b_2 {
}
