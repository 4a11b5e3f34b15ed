/*
 * Zero-argument Kotlin callback that carries one category name into MainActivity, either handing
 * it to navigateTo or selecting it in place.
 */
package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import se.sytania.dcostream.MainActivity;

// Kind 0 navigates to the category; otherwise it is selected and, in TV mode, its tab takes focus.
public final class MainActivityTask extends Lambda implements Function0 {

    public final int kind;
    public final String categoryName;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, String categoryName, int kind) {
        // Arity 0 matches Function0, and both branches of invoke return Unit.
        super(0);
        this.kind = kind;
        this.activity = activity;
        this.categoryName = categoryName;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String category = this.categoryName;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0: {
                mainActivity.navigateTo(category);
                return unit;
            }
            default: {
                MainActivity.selectCategory(mainActivity, category);
                if (mainActivity.isTvMode()) {
                    View view = mainActivity.body;
                    // Category tabs are found under body by the tag "category_" plus the name,
                    // e.g. "category_News". When no such tab exists, the category is still
                    // selected but focus stays where it was.
                    View categoryTab = view.findViewWithTag("category_" + category);
                    if (categoryTab != null) {
                        categoryTab.requestFocus();
                    }
                }
                return unit;
            }
        }
    }
}
