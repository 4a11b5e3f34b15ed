/*
 * Single-argument functions exposed as four shared constants, with kind choosing the mapping:
 * group 1 of a regex match, an SDP attribute line "a=" plus the value ended by CRLF, a throwable's
 * cause, or its message. An argument of the wrong type throws ClassCastException.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

public final class MapperFunction extends Lambda implements Function1 {

    public static final MapperFunction FIRST_GROUP = new MapperFunction(1, 0);

    public static final MapperFunction AS_SDP_ATTRIBUTE = new MapperFunction(1, 1);

    public static final MapperFunction CAUSE_OF = new MapperFunction(1, 2);

    public static final MapperFunction MESSAGE_OF = new MapperFunction(1, 3);

    public final int kind;

    public MapperFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                MatchResult match = (MatchResult) argument;
                // Index 1 exists only when the pattern has a capturing group; otherwise the list
                // lookup throws.
                return (String) match.getGroupValues().get(1);
            case 1:
                String value = (String) argument;
                return "a=" + value + "\r\n";
            case 2:
                Throwable error = (Throwable) argument;
                return error.getCause();
            default:
                Throwable failure = (Throwable) argument;
                return failure.getMessage();
        }
    }
}
