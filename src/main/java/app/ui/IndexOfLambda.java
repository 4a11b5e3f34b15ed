package app.ui;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.Pair;

import se.sytania.dcostream.MainActivity;

/**
 * Looks for the first match in a char sequence from a start index. Kind 1 searches for any of the
 * given chars, other kinds for any of the given strings. The result is the match index paired with
 * the match length, or null when nothing matches.
 */
public final class IndexOfLambda extends Lambda implements Function2 {

    public final Object element;
    public final int kind;


    @Override
    public Object invoke(Object obj, Object obj2) {
        Object obj3;
        switch (this.kind) {
            // A char match always has length 1. A negative index from the search means no match.
            case 1:
                CharSequence charSequence2 = (CharSequence) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter(charSequence2, "$this$$receiver");
                int index = kotlin.text.StringsKt.indexOfAny(charSequence2, (char[]) this.element, iIntValue2, false);
                obj3 = index < 0 ? null : new Pair(Integer.valueOf(index), Integer.valueOf(1));
                break;
            default:
                CharSequence charSequence = (CharSequence) obj;
                int iIntValue = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter(charSequence, "$this$$receiver");
                List strings = (List) this.element;
                Pair match;
                search:
                {
                    // A single string uses one substring search. Several strings are tried in turn
                    // at each position.
                    if (strings.size() == 1) {
                        int count = strings.size();
                        if (count == 0) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        if (count != 1) {
                            throw new IllegalArgumentException("List has more than one element.");
                        }
                        String single = (String) strings.get(0);
                        int found = kotlin.text.StringsKt.indexOf(charSequence, single, iIntValue, false);
                        if (found >= 0) {
                            match = new Pair(Integer.valueOf(found), single);
                        } else {
                            match = null;
                        }
                    } else {
                        // A negative start is clamped to 0.
                        if (iIntValue < 0) {
                            iIntValue = 0;
                        }
                        // Positions run up to and including the length, so an empty string in the
                        // list can match at the very end.
                        IntProgression indices = new IntRange(iIntValue, charSequence.length());
                        int step = indices.getStep();
                        int last = indices.getLast();
                        // String input and other char sequences go through separate loops with the
                        // same logic.
                        if (charSequence instanceof String) {
                            // A start beyond the length gives an empty range and no match.
                            if (step > 0 && iIntValue <= last || step < 0 && last <= iIntValue) {
                                while (true) {
                                    // At each position the first string in list order that matches
                                    // wins, even if a later one is longer. With ["ab", "abc"]
                                    // searching "xabc" from 0, the match is "ab" at 1, and the
                                    // result is (1, 2).
                                    Iterator iterator = strings.iterator();
                                    Object candidate;
                                    do {
                                        if (!iterator.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = iterator.next();
                                    } while (!kotlin.text.StringsKt.regionMatches((String) candidate, 0, (String) charSequence, iIntValue, ((String) candidate).length(), false));
                                    String matched = (String) candidate;
                                    if (matched != null) {
                                        match = new Pair(Integer.valueOf(iIntValue), matched);
                                        break search;
                                    }
                                    if (iIntValue == last) {
                                        break;
                                    }
                                    iIntValue += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if (step > 0 && iIntValue <= last || step < 0 && last <= iIntValue) {
                            while (true) {
                                Iterator iterator = strings.iterator();
                                Object candidate;
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                } while (!kotlin.text.StringsKt.regionMatches((String) candidate, 0, charSequence, iIntValue, ((String) candidate).length(), false));
                                String matched = (String) candidate;
                                if (matched != null) {
                                    match = new Pair(Integer.valueOf(iIntValue), matched);
                                    break search;
                                }
                                if (iIntValue == last) {
                                    break;
                                }
                                iIntValue += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                Pair result = null;
                if (match != null) {
                    // The matched string is replaced by its length, so "abc" found at 4 becomes
                    // (4, 3).
                    result = new Pair(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length()));
                }
                obj3 = result;
                break;
        }
        return obj3;
    }

    public IndexOfLambda(MainActivity mainActivity) {
        super(3);
        this.kind = 0;
        this.element = mainActivity;
    }

    /**
     * Kind 1 expects a char array in obj. Other kinds expect a List of strings.
     */
    public IndexOfLambda(Object obj, int i) {
        super(2);
        this.kind = i;
        this.element = obj;
    }
}
