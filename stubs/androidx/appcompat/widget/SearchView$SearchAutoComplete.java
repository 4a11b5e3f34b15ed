// Stand-in for androidx.appcompat.widget.SearchView.SearchAutoComplete (not served as a jar here), as the
// top-level name the copied code imports. q = a soft-input request is pending.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class SearchView$SearchAutoComplete extends AutoCompleteTextView {
    public boolean q;

    public SearchView$SearchAutoComplete(Context context) {
        super(context);
    }
}
