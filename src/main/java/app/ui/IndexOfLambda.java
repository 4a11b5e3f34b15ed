/*
 * Function2 taking the text and a start index, with pattern and mode fixed at construction; invoke
 * keeps no state, so one instance can be reused for any number of searches. The multi-string
 * search checks positions left to right and, at each, tries the strings in list order, so the
 * leftmost match wins and ties at one position go to the earlier string.
 */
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

    /**
     * Search pattern: a char array for kind 1, a List of strings otherwise.
     */
    public final Object element;
    /**
     * 1 selects the char search; every other value takes the string branch.
     */
    public final int kind;


    @Override
    public Object invoke(Object text, Object start) {
        Object pair;
        switch (this.kind) {
            case 1:
                CharSequence searched = (CharSequence) text;
                int from = ((Number) start).intValue();
                Intrinsics.checkNotNullParameter(searched, "$this$$receiver");
                // Case-sensitive search from the start index. Example: chars '/' and '?' in
                // "a/b?c" from 2 find index 3, giving the pair (3, 1).
                int index = kotlin.text.StringsKt.indexOfAny(searched, (char[]) this.element, from, false);
                // A char match is always one character long, so the length is fixed at 1.
                pair = index < 0 ? null : new Pair(Integer.valueOf(index), Integer.valueOf(1));
                break;
            default:
                CharSequence chars = (CharSequence) text;
                int startIndex = ((Number) start).intValue();
                Intrinsics.checkNotNullParameter(chars, "$this$$receiver");
                List strings = (List) this.element;
                Pair match;
                search:
                {
                    // A single string uses plain indexOf; with several strings the positions are
                    // scanned by hand below.
                    if (strings.size() == 1) {
                        int count = strings.size();
                        if (count == 0) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        if (count != 1) {
                            throw new IllegalArgumentException("List has more than one element.");
                        }
                        String single = (String) strings.get(0);
                        // Example: "ab" in "xxab" from 0 is found at 2, so match is (2, "ab") and
                        // the returned pair (2, 2).
                        int found = kotlin.text.StringsKt.indexOf(chars, single, startIndex, false);
                        if (found >= 0) {
                            match = new Pair(Integer.valueOf(found), single);
                        } else {
                            match = null;
                        }
                    } else {
                        // Negative starts are clamped to 0 before scanning.
                        if (startIndex < 0) {
                            startIndex = 0;
                        }
                        // The range includes length itself, so the position just past the last
                        // char is tried and only an empty string can match there; a start beyond
                        // the length gives an empty range and no match.
                        IntProgression indices = new IntRange(startIndex, chars.length());
                        int step = indices.getStep();
                        int last = indices.getLast();
                        // The same scan is written twice, using the String overload of
                        // regionMatches here and the CharSequence one below.
                        if (chars instanceof String) {
                            if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                                while (true) {
                                    Iterator iterator = strings.iterator();
                                    Object candidate;
                                    do {
                                        if (!iterator.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = iterator.next();
                                    } while (!kotlin.text.StringsKt.regionMatches((String) candidate, 0, (String) chars, startIndex, ((String) candidate).length(), false));
                                    String matched = (String) candidate;
                                    if (matched != null) {
                                        // Example: ["=", ";"] on "a;b=c" from 0 fails at 0 and
                                        // matches ";" at 1, giving (1, ";").
                                        match = new Pair(Integer.valueOf(startIndex), matched);
                                        break search;
                                    }
                                    // The last position failed too, so the scan ends with match
                                    // set to null.
                                    if (startIndex == last) {
                                        break;
                                    }
                                    startIndex += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                            while (true) {
                                Iterator iterator = strings.iterator();
                                Object candidate;
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                } while (!kotlin.text.StringsKt.regionMatches((String) candidate, 0, chars, startIndex, ((String) candidate).length(), false));
                                String matched = (String) candidate;
                                if (matched != null) {
                                    match = new Pair(Integer.valueOf(startIndex), matched);
                                    break search;
                                }
                                if (startIndex == last) {
                                    break;
                                }
                                startIndex += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                Pair result = null;
                if (match != null) {
                    // The matched string is replaced by its length so both branches return (index,
                    // length).
                    result = new Pair(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length()));
                }
                pair = result;
                break;
        }
        return pair;
    }

    /**
     * Stores the activity as element and uses kind 0.
     */
    public IndexOfLambda(MainActivity mainActivity) {
        super(3);
        this.kind = 0;
        this.element = mainActivity;
    }

    /**
     * Kind 1 expects a char array in element. Other kinds expect a List of strings.
     */
    public IndexOfLambda(Object element, int kind) {
        // Arity 2 matches invoke's arguments, the text and the start index.
        super(2);
        this.kind = kind;
        this.element = element;
    }
}
