/*
 * Primary sort keys for LibraryItem lists, chosen by sortKey, which ChainedComparator wraps for
 * tiebreaks. Keys 0 and 2 order by season but send items with episodeNumber 0 or less to the end.
 * Key 1 orders by raw season, key 3 by year with the newest first, and any other key by artist.
 */
package app.ui;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int sortKey;

    public SortComparator(int sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.sortKey) {
            case 0:
                LibraryItem item = (LibraryItem) left;
                // Example: an item with episodeNumber 0 gets the key Integer.MAX_VALUE, so it
                // sorts after a season-3 item even if its own season is 1.
                return kotlin.comparisons.ComparisonsKt.compareValues(item.episodeNumber > 0 ? Integer.valueOf(item.season) : Integer.valueOf(Integer.MAX_VALUE), ((LibraryItem) right).episodeNumber > 0 ? Integer.valueOf(((LibraryItem) right).season) : Integer.valueOf(Integer.MAX_VALUE));
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues(((LibraryItem) left).season, ((LibraryItem) right).season);
            case 2:
                LibraryItem leftItem = (LibraryItem) left;
                return kotlin.comparisons.ComparisonsKt.compareValues(leftItem.episodeNumber > 0 ? Integer.valueOf(leftItem.season) : Integer.valueOf(Integer.MAX_VALUE), ((LibraryItem) right).episodeNumber > 0 ? Integer.valueOf(((LibraryItem) right).season) : Integer.valueOf(Integer.MAX_VALUE));
            case 3:
                // year is text parsed on every comparison, so a non-numeric year throws
                // NumberFormatException. Right comes before left here to give descending order.
                return kotlin.comparisons.ComparisonsKt.compareValues(Integer.parseInt(((LibraryItem) right).year), Integer.parseInt(((LibraryItem) left).year));
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(((LibraryItem) left).artist, ((LibraryItem) right).artist);
        }
    }
}
