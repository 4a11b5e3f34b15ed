// Stand-in for an R8-merged class of library lambdas (not served as a jar here). Only copied code
// reaches it: okhttp's TaskRunner backend (app/tasks/DispatchRunnable kind 0; m = its executor), a
// Play services holder (kind 9; m = its connection manager) and media3's VorbisUtil.CommentHeader as
// a type (app/ui/RecyclerChildHelper kind 1). The app's own kinds 18-20 are app.ui.ImageRequestListener.
package G1;

public final class l_2 {
    public Object m;
}
