// Stand-in for androidx.core.widget.TextViewCompat.OreoCallback (not served as a jar here): passes every
// call to the wrapped callback. Only copied library code uses it.
package textcompat;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public final class ActionModeCallbackWrapper implements ActionMode.Callback {
    public final ActionMode.Callback wrapped;

    public ActionModeCallbackWrapper(ActionMode.Callback callback, TextView textView) {
        this.wrapped = callback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return wrapped.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return wrapped.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        wrapped.onDestroyActionMode(mode);
    }
}
