package app.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import se.sytania.dcostream.MainActivity;

/**
 * Copies the filter choices from the dialog into MainActivity, then re-renders.
 */
public final class FilterApplyClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final h4.n_2 genre;
    public final h4.n_2 year;
    public final CheckBox unseen;
    public final h4.l_2 rating;
    public final h4.n_2 subtitles;

    public FilterApplyClickListener(MainActivity mainActivity, h4.n_2 genre, h4.n_2 year, CheckBox unseen, h4.l_2 rating, h4.n_2 subtitles) {
        this.activity = mainActivity;
        this.genre = genre;
        this.year = year;
        this.unseen = unseen;
        this.rating = rating;
        this.subtitles = subtitles;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int requestNone = MainActivity.REQUEST_NONE;
        MainActivity mainActivity = this.activity;
        h4.h.e(mainActivity, "this$0");
        h4.n_2 genre = this.genre;
        h4.h.e(genre, "$genre");
        h4.n_2 year = this.year;
        h4.h.e(year, "$year");
        CheckBox unseen = this.unseen;
        h4.h.e(unseen, "$unseen");
        h4.l_2 rating = this.rating;
        h4.h.e(rating, "$rating");
        h4.n_2 subtitles = this.subtitles;
        h4.h.e(subtitles, "$subtitles");
        // The holders are read when the button is clicked, so the latest choices made in the
        // dialog apply.
        mainActivity.filterTitle = (String) genre.l;
        mainActivity.filterYear = (String) year.l;
        mainActivity.unseenOnly = unseen.isChecked();
        mainActivity.minRating = rating.l;
        mainActivity.subtitleFilter = (String) subtitles.l;
        // Rendered once, after all five filter fields are set.
        mainActivity.render();
    }
}
