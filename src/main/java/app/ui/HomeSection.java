/*
 * Immutable value pairing a section title with its list of items; equality, hash and text form are
 * all built from those two fields.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HomeSection {

    public final String title;
    public final List items;

    public HomeSection(String title, List items) {
        this.title = title;
        this.items = items;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeSection)) {
            return false;
        }
        HomeSection homeSection = (HomeSection) other;
        if (!Intrinsics.areEqual(this.title, homeSection.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, homeSection.items)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal sections hash alike; title must be non-null
        // here or hashCode throws.
        return this.items.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "HomeSection(title=" + this.title + ", items=" + this.items + ")";
    }
}
