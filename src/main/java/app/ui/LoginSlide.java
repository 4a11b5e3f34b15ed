/*
 * Holds a slide title and a backdrop string, with equality, hashing and a text form built from
 * both fields.
 */
package app.ui;

public final class LoginSlide {
    public final String backdrop;
    public final String title;

    public LoginSlide(String title, String backdrop) {
        this.title = title;
        this.backdrop = backdrop;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginSlide)) {
            return false;
        }
        LoginSlide other = (LoginSlide) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.backdrop, other.backdrop)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as title.hashCode() * 31 plus backdrop.hashCode(), using the same two fields
        // that equals compares, so equal slides hash alike.
        return this.backdrop.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LoginSlide(title=");
        sb.append(this.title);
        sb.append(", backdrop=");
        return sb.append(this.backdrop).append(")").toString();
    }
}
