package app.ui;

import app.dispatch.DispatchRunnable;

import se.sytania.dcostream.MusicActivity;

/**
 * Kind 11 runs on MusicActivity's executor: it loads the account's music ("/api/music") as
 * LibraryItems with the stored cookie, sorted by artist, album, track number and title, and hands
 * the list, or the captured failure, to the UI thread (app.dispatch.DispatchRunnable 13 lists the
 * tracks and queues them in the player, which starts playing at once only for a music_id extra).
 */
public final class CatalogLoader implements Runnable {

    public final MusicActivity activity;
    public final int kind;

    public CatalogLoader(MusicActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11: {
                MusicActivity musicActivity = this.activity;
                Object result;
                try {
                    // The same cookie the covers and the player's data source send.
                    String cookie = (String) musicActivity.cookieHeader.getValue();
                    result = kotlin.collections.CollectionsKt.sortedWith(ApiClient.INSTANCE.fetchMusic(cookie), new ChainedComparator(new ChainedComparator(new ChainedComparator(new SortComparator(4), 4), 5), 6));
                } catch (Throwable e) {
                    result = kotlin.ResultKt.createFailure(e);
                }
                // Both a list and a failure are passed on; DispatchRunnable 13 shows the failure's
                // message in the status line.
                musicActivity.runOnUiThread(new DispatchRunnable(13, musicActivity, result));
                return;
            }
            default:
                throw new IllegalStateException("CatalogLoader kind " + this.kind + " is not known");
        }
    }
}
