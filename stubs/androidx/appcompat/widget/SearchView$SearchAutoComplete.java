// Stand-in for androidx.appcompat.widget.SearchView.SearchAutoComplete (not served as a jar here), as the
// top-level name the copied code imports.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class SearchView$SearchAutoComplete extends AutoCompleteTextView {
    public boolean mHasPendingShowSoftInputRequest;

    public SearchView$SearchAutoComplete(Context context) {
        super(context);
    }
}
