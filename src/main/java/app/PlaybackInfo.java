package app;

/**
 * The credits marks of one title, in seconds (GET /api/credits/<id>). value is the credits start
 * stored on the server; while it is null the player's "next" button sends the position where the
 * viewer pressed it. suggested is the server's guess, used to show the button until a start is
 * stored. Both may be null; new PlaybackInfo(null, null) is the fallback when the request fails.
 */
public final class PlaybackInfo {
    public final Double value;
    public final Double suggested;

    public PlaybackInfo(Double value, Double suggested) {
        this.value = value;
        this.suggested = suggested;
    }

    /**
     * The second at which the credits start: the stored mark, else the suggestion, else null.
     */
    public final Double creditsStart() {
        return this.value != null ? this.value : this.suggested;
    }
}
