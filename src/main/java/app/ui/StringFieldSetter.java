package app.ui;

/**
 * Both kinds store the given string into holder.l. The kind does not change the behaviour.
 */
public final class StringFieldSetter extends h4.i implements g4.l_2 {
    public final int kind;
    public final h4.n_2 holder;

    public StringFieldSetter(h4.n_2 stringHolder, int i) {
        super(1);
        this.kind = i;
        this.holder = stringHolder;
    }

    @Override
    public final Object a(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                h4.h.e(str, "it");
                this.holder.l = str;
                return U3.h.a;
            default:
                String str2 = (String) obj;
                h4.h.e(str2, "it");
                this.holder.l = str2;
                return U3.h.a;
        }
    }
}
