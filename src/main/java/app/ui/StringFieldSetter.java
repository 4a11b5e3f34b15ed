package app.ui;

/**
 * Both kinds store the given string into holder.element: kind 0 the genre, kind 1 the year. The
 * kind does not change the behaviour.
 */
public final class StringFieldSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final kotlin.jvm.internal.Ref.ObjectRef holder;

    public StringFieldSetter(kotlin.jvm.internal.Ref.ObjectRef stringHolder, int kind) {
        super(1);
        this.kind = kind;
        this.holder = stringHolder;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                String genre = (String) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(genre, "it");
                this.holder.element = genre;
                return kotlin.Unit.INSTANCE;
            default:
                String year = (String) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(year, "it");
                this.holder.element = year;
                return kotlin.Unit.INSTANCE;
        }
    }
}
