package app.ui;

/**
 * kind selects the branch and the type target must have; any kind other than 0 to 2 takes the last
 * branch.
 */
public final class LambdaAdapter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object target;

    public LambdaAdapter(Object target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // Parses the text as a double, falling back to 0 when it is not a number
                String text = (String) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "it");
                Double parsed = null;
                try {
                    Double number = kotlin.text.StringsKt.toDoubleOrNull(text);
                    // toDoubleOrNull gives null for text that is not a number.
                    if (number != null) {
                        parsed = Double.valueOf(Double.parseDouble(text));
                    }
                } catch (NumberFormatException ignored) {
                }
                ((kotlin.jvm.internal.Ref.DoubleRef) this.target).element = parsed != null ? parsed.doubleValue() : 0.0d;
                return kotlin.Unit.INSTANCE;
            case 1:
                // The identity check stops a collection that holds itself from printing itself
                // forever.
                return value == ((kotlin.collections.AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(value);
            case 2:
                kotlin.ranges.IntProgression range = (kotlin.ranges.IntRange) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(range, "it");
                String source = (String) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "<this>");
                // subSequence excludes its end index, so getLast() + 1 keeps the character at
                // getLast(); first 2 and last 4 give three characters.
                return source.subSequence(range.getFirst(), range.getLast() + 1).toString();
            default:
                Throwable error = (Throwable) value;
                ((x4.d_2) this.target).b();
                return kotlin.Unit.INSTANCE;
        }
    }
}
