/*
 * Dialog button handler that copies the genre, year, rating and subtitle choices, together with
 * the unseen checkbox state, into MainActivity and then re-renders so the new filters take effect.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import se.sytania.dcostream.MainActivity;

public final class FilterApplyClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    /**
     * The Ref boxes let other dialog listeners change a choice after this listener is built; each
     * element is read only at click time.
     */
    public final Ref.ObjectRef genre;
    public final Ref.ObjectRef year;
    public final CheckBox unseen;
    public final Ref.DoubleRef rating;
    public final Ref.ObjectRef subtitles;

    public FilterApplyClickListener(MainActivity mainActivity, Ref.ObjectRef genre, Ref.ObjectRef year, CheckBox unseen, Ref.DoubleRef rating, Ref.ObjectRef subtitles) {
        this.activity = mainActivity;
        this.genre = genre;
        this.year = year;
        this.unseen = unseen;
        this.rating = rating;
        this.subtitles = subtitles;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(genre, "$genre");
        Intrinsics.checkNotNullParameter(year, "$year");
        Intrinsics.checkNotNullParameter(unseen, "$unseen");
        Intrinsics.checkNotNullParameter(rating, "$rating");
        Intrinsics.checkNotNullParameter(subtitles, "$subtitles");
        // Each ObjectRef must hold a String or null; any other type throws ClassCastException
        // here.
        mainActivity.filterGenre = (String) genre.element;
        mainActivity.filterYear = (String) year.element;
        mainActivity.unseenOnly = unseen.isChecked();
        mainActivity.minRating = rating.element;
        mainActivity.subtitleFilter = (String) subtitles.element;
        // A single render runs after all five fields are set, so it shows them together.
        mainActivity.render();
    }
}
