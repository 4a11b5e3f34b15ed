// Stand-in for androidx.appcompat.widget.ActionMenuPresenter (not served as a jar here); only copied library
// code uses it. The stand-in menus have no overflow items, so there is no overflow menu to show.
package m;

public class k_2 {
    /** showOverflowMenu. */
    public boolean l() {
        return false;
    }
}
