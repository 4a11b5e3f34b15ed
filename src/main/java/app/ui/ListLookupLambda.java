/*
 * Looks up the key's position in keys and stores the value at the same position in values into
 * target.element. An absent key, or a values list that is too short, stores an empty string: keys
 * [a, b], values [x] and key b give "".
 */
package app.ui;

import java.util.List;

public final class ListLookupLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.internal.Ref.ObjectRef target;
    public final List values;
    public final List keys;

    public ListLookupLambda(kotlin.jvm.internal.Ref.ObjectRef target, List values, List keys) {
        super(1);
        this.target = target;
        this.values = values;
        this.keys = keys;
    }

    @Override
    public final Object invoke(Object value) {
        String key = (String) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "it");
        String match = (String) kotlin.collections.CollectionsKt.getOrNull(this.values, this.keys.indexOf(key));
        if (match == null) {
            match = "";
        }
        this.target.element = match;
        return kotlin.Unit.INSTANCE;
    }
}
