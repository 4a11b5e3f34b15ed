package app.ui;

/**
 * kind selects the branch and the type target must have; any kind other than 0 to 2 takes the last
 * branch.
 */
public final class LambdaAdapter extends h4.i implements g4.l_2 {
    public final int kind;
    public final Object target;

    public LambdaAdapter(Object target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object a(Object value) {
        switch (this.kind) {
            case 0:
                // Parses the text as a double, falling back to 0 when it is not a number
                String text = (String) value;
                h4.h.e(text, "it");
                Double parsed = null;
                try {
                    p4.f_2 floatRegex = p4.g_2.a;
                    floatRegex.getClass();
                    if (floatRegex.l.matcher(text).matches()) {
                        parsed = Double.valueOf(Double.parseDouble(text));
                    }
                } catch (NumberFormatException ignored) {
                }
                ((h4.l_2) this.target).l = parsed != null ? parsed.doubleValue() : 0.0d;
                return U3.h.a;
            case 1:
                // The identity check stops a collection that holds itself from printing itself
                // forever.
                return value == ((V3.c_2) this.target) ? "(this Collection)" : String.valueOf(value);
            case 2:
                m4.a_2 range = (m4.c_2) value;
                h4.h.e(range, "it");
                String source = (String) this.target;
                h4.h.e(source, "<this>");
                // subSequence excludes its end index, so range.m + 1 keeps the character at
                // range.m; l 2 and m 4 give three characters.
                return source.subSequence(range.l, range.m + 1).toString();
            default:
                Throwable error = (Throwable) value;
                ((x4.d_2) this.target).b();
                return U3.h.a;
        }
    }
}
