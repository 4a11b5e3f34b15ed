/*
 * One-argument Kotlin callback bound to a MainActivity. The kind chosen at construction decides
 * whether the argument is a step through the activity's category list or a text value written into
 * one of its fields.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import se.sytania.dcostream.MainActivity;

/**
 * Callbacks of {@link MainActivity}: kind 0 moves the selected category by the given step,
 * kinds 1 and 2 store entered text.
 */
public final class MainActivityCategoryLambda extends Lambda implements Function1 {
    public final MainActivity activity;
    public final int kind;

    public MainActivityCategoryLambda(MainActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int step;
        switch (this.kind) {
            case 0:
                step = ((Number) value).intValue();
                MainActivity mainActivity = this.activity;
                List<String> list = mainActivity.categories;
                // getOrNull gives null past either end, so stepping beyond the list leaves the
                // selection as it is. Example: with categories [A, B, C], filter B and step 1
                // select C; filter C gives index 3 and nothing happens; a filter not in the list
                // gives indexOf -1, so step 1 picks A.
                String category = (String) kotlin.collections.CollectionsKt.getOrNull(list, list.indexOf(mainActivity.filter) + step);
                if (category != null) {
                    MainActivity.selectCategory(mainActivity, category);
                }
                return Unit.INSTANCE;
            case 1: {
                String email = (String) value;
                this.activity.email = email;
                return Unit.INSTANCE;
            }
            default: {
                String password = (String) value;
                this.activity.password = password;
                return Unit.INSTANCE;
            }
        }
    }
}
