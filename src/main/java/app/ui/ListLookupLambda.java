package app.ui;

import java.util.List;

public final class ListLookupLambda extends h4.i implements g4.l_2 {
    public final h4.n_2 target;
    public final List values;
    public final List keys;

    public ListLookupLambda(h4.n_2 target, List values, List keys) {
        super(1);
        this.target = target;
        this.values = values;
        this.keys = keys;
    }

    @Override
    public final Object a(Object value) {
        String key = (String) value;
        h4.h.e(key, "it");
        // keys and values are matched by position, so both lists must share one order; a null
        // lookup result stores an empty string instead.
        String match = (String) V3.h.k0(this.keys.indexOf(key), this.values);
        if (match == null) {
            match = "";
        }
        this.target.l = match;
        return U3.h.a;
    }
}
