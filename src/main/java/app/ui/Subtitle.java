/*
 * Serializable pair of an optional subtitle title and a required URL, compared by value.
 */
package app.ui;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Subtitle implements Serializable {
    public final String title;
    public final String url;

    public Subtitle(String title, String url) {
        // A null url is rejected at construction; title may be null.
        Intrinsics.checkNotNullParameter(url, "url");
        this.title = title;
        this.url = url;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Subtitle)) {
            return false;
        }
        Subtitle subtitle = (Subtitle) o;
        return Intrinsics.areEqual(this.title, subtitle.title) && Intrinsics.areEqual(this.url, subtitle.url);
    }

    public final int hashCode() {
        // A null title hashes as 0, so such a subtitle's hash is just url.hashCode().
        int result = (title == null ? 0 : title.hashCode()) * 31;
        return this.url.hashCode() + result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Subtitle(title=");
        sb.append(this.title);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(")");
        return sb.toString();
    }
}
