package app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one poster card built by PosterAdapter. The column is the item view; the
 * adapter binds title, subtitle, image, progress bar and the "Min lista" check badge.
 */
public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public final ImageView poster;
    public final TextView title;
    public final TextView subtitle;
    public final ProgressBar progress;
    public final TextView checkBadge;

    public PosterViewHolder(LinearLayout column, ImageView poster, TextView title, TextView subtitle, ProgressBar progress, TextView checkBadge) {
        super(column);
        this.poster = poster;
        this.title = title;
        this.subtitle = subtitle;
        this.progress = progress;
        this.checkBadge = checkBadge;
    }
}
