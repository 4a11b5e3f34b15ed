package app.ui;

/**
 * Both kinds store the given string into holder.l. The kind does not change the behaviour.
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
                String text = (String) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                this.holder.element = text;
                return kotlin.Unit.INSTANCE;
            default:
                String text2 = (String) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text2, "it");
                this.holder.element = text2;
                return kotlin.Unit.INSTANCE;
        }
    }
}
