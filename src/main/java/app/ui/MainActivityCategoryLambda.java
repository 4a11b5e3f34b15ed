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
    public final Object invoke(Object obj) {
        int intValue;
        switch (this.kind) {
            case 0:
                // The step is added to the current filter's index. If the filter is not in the
                // list, indexOf gives -1, so a step of 1 selects the first category. A null lookup
                // leaves the selection unchanged.
                intValue = ((Number) obj).intValue();
                MainActivity mainActivity = this.activity;
                List<String> list = mainActivity.categories;
                String str = (String) kotlin.collections.CollectionsKt.getOrNull(list, list.indexOf(mainActivity.filter) + intValue);
                if (str != null) {
                    MainActivity.selectCategory(mainActivity, str);
                }
                return Unit.INSTANCE;
            case 1: {
                String str2 = (String) obj;
                this.activity.email = str2;
                return Unit.INSTANCE;
            }
            // Any kind other than 0 and 1 stores the password.
            default: {
                String str3 = (String) obj;
                this.activity.password = str3;
                return Unit.INSTANCE;
            }
        }
    }
}
