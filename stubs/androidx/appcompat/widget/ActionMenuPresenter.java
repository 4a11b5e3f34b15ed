// Stand-in for androidx.appcompat.widget.ActionMenuPresenter (not served as a jar here); only copied library
// code uses it. The stand-in menus have no overflow items, so there is no overflow menu to show.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    public boolean showOverflowMenu() {
        return false;
    }
}
