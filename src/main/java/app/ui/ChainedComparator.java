/*
 * Orders items by a wrapped comparator held in source and, when that ties, by one more key chosen
 * by mode. Modes 3, 5, 6 and 8 wrap another ChainedComparator, so several keys can be stacked.
 * Mode 7 instead ranks items by how many of their genres appear in a set. Any mode past 8 orders
 * the buttons of a toggle group. The type of source depends on mode and is cast inside compare, so
 * a mismatched pair throws ClassCastException on the first comparison.
 */
package app.ui;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChainedComparator implements Comparator {
    /**
     * Selects the branch in compare. Modes 0–2 and 4 wrap a SortComparator, and 3, 5, 6 and 8 wrap
     * a ChainedComparator. Mode 7 uses a Set of lower-case genre names, and anything else uses a
     * MaterialButtonToggleGroup.
     */
    public final int mode;
    public final Object source;

    public ChainedComparator(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final int compare(Object left, Object right) {
        int leftMatches;
        Integer rightMatches;
        switch (this.mode) {
            case 0:
                // A tie on the wrapped comparator falls back to episode number in ascending order.
                // Modes 1 and 2 do the same after their own wrapped comparator.
                int baseResult = ((SortComparator) this.source).compare(left, right);
                if (baseResult != 0) {
                    return baseResult;
                }
                LibraryItem baseItem = (LibraryItem) left;
                int baseEpisode = baseItem.episodeNumber;
                return ComparisonsKt.compareValues(Integer.valueOf(baseEpisode), Integer.valueOf(((LibraryItem) right).episodeNumber));
            case 1:
                int seasonResult = ((SortComparator) this.source).compare(left, right);
                if (seasonResult != 0) {
                    return seasonResult;
                }
                LibraryItem seasonItem = (LibraryItem) left;
                int seasonEpisode = seasonItem.episodeNumber;
                return ComparisonsKt.compareValues(Integer.valueOf(seasonEpisode), Integer.valueOf(((LibraryItem) right).episodeNumber));
            case 2:
                int episodeResult = ((SortComparator) this.source).compare(left, right);
                if (episodeResult != 0) {
                    return episodeResult;
                }
                LibraryItem episodeItem = (LibraryItem) left;
                int episodeNumber = episodeItem.episodeNumber;
                return ComparisonsKt.compareValues(Integer.valueOf(episodeNumber), Integer.valueOf(((LibraryItem) right).episodeNumber));
            case 3:
                int titleResult = ((ChainedComparator) this.source).compare(left, right);
                // Title is the last tiebreak after the chained comparator.
                return titleResult != 0 ? titleResult : ComparisonsKt.compareValues(((LibraryItem) left).title, ((LibraryItem) right).title);
            case 4:
                int albumResult = ((SortComparator) this.source).compare(left, right);
                if (albumResult != 0) {
                    return albumResult;
                }
                // compareValues places null before any non-null value, so among ties, items with
                // no album come first.
                return ComparisonsKt.compareValues(((LibraryItem) left).album, ((LibraryItem) right).album);
            case 5:
                int trackResult = ((ChainedComparator) this.source).compare(left, right);
                if (trackResult != 0) {
                    return trackResult;
                }
                LibraryItem trackItem = (LibraryItem) left;
                int trackNumber = trackItem.trackNumber;
                return ComparisonsKt.compareValues(Integer.valueOf(trackNumber), Integer.valueOf(((LibraryItem) right).trackNumber));
            case 6:
                int nameResult = ((ChainedComparator) this.source).compare(left, right);
                return nameResult != 0 ? nameResult : ComparisonsKt.compareValues(((LibraryItem) left).title, ((LibraryItem) right).title);
            case 7:
                // Counts the genres found in the set; items with more matches come first.
                List rightGenres = ((LibraryItem) right).genres;
                // Each genre is lower-cased with Locale.ROOT before lookup, so the set must hold
                // lower-case entries. Example: the wanted set is {"drama","comedy"}, left has
                // ["Drama"] giving 1 match, and right has ["Drama","Comedy","Horror"] giving 2.
                // compareValues(2,1) is positive, so right sorts before left.
                Set wanted = (Set) this.source;
                if (rightGenres.isEmpty()) {
                    rightMatches = 0;
                } else {
                    Iterator rightIterator = rightGenres.iterator();
                    int count = 0;
                    while (rightIterator.hasNext()) {
                        String rightGenre = ((String) rightIterator.next()).toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(rightGenre, "toLowerCase(...)");
                        if (wanted.contains(rightGenre)) {
                            count++;
                            // The count only turns negative by overflowing past Integer.MAX_VALUE,
                            // and the check throws instead of letting it wrap.
                            if (count < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                    rightMatches = Integer.valueOf(count);
                }
                List leftGenres = ((LibraryItem) left).genres;
                if (leftGenres.isEmpty()) {
                    leftMatches = 0;
                } else {
                    Iterator leftIterator = leftGenres.iterator();
                    leftMatches = 0;
                    while (leftIterator.hasNext()) {
                        String leftGenre = ((String) leftIterator.next()).toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(leftGenre, "toLowerCase(...)");
                        if (wanted.contains(leftGenre)) {
                            leftMatches++;
                            if (leftMatches < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                }
                // Right's count is passed first, which reverses the order so that a higher match
                // count sorts earlier.
                return ComparisonsKt.compareValues(rightMatches, Integer.valueOf(leftMatches));
            case 8:
                int seriesResult = ((ChainedComparator) this.source).compare(left, right);
                if (seriesResult != 0) {
                    return seriesResult;
                }
                LibraryItem leftItem = (LibraryItem) left;
                String leftName = leftItem.seriesTitle;
                // An item with no seriesTitle uses its own title, so standalone entries sort among
                // the series by name.
                if (leftName == null) {
                    leftName = leftItem.title;
                }
                LibraryItem rightItem = (LibraryItem) right;
                String rightName = rightItem.seriesTitle;
                if (rightName == null) {
                    rightName = rightItem.title;
                }
                return ComparisonsKt.compareValues(leftName, rightName);
            default:
                MaterialButton leftButton = (MaterialButton) left;
                MaterialButton rightButton = (MaterialButton) right;
                // Boolean.compareTo ranks false before true, so unchecked buttons come before
                // checked ones. Pressed state breaks ties the same way.
                int buttonOrder = Boolean.valueOf(leftButton.checked).compareTo(Boolean.valueOf(rightButton.checked));
                if (buttonOrder == 0 && (buttonOrder = Boolean.valueOf(leftButton.isPressed()).compareTo(Boolean.valueOf(rightButton.isPressed()))) == 0) {
                    ViewGroup group = (MaterialButtonToggleGroup) this.source;
                    // The last tie goes to the child index within the group, which keeps layout
                    // order among buttons in the same state.
                    return Integer.valueOf(group.indexOfChild(leftButton)).compareTo(Integer.valueOf(group.indexOfChild(rightButton)));
                }
                return buttonOrder;
        }
    }
}
