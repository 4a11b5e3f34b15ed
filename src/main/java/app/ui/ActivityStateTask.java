/*
 * Zero-argument callback with two behaviours, chosen by the constructor. Built from a
 * PlayerActivity, it answers whether a pending quality request is stale. Built from a
 * TitleActivity, it switches the shown season and rebuilds the content. The kind field records
 * which constructor ran, and invoke casts the activity field back to the matching type.
 */
package app.ui;

import se.sytania.dcostream.PlayerActivity;
import se.sytania.dcostream.TitleActivity;

public final class ActivityStateTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Only the two constructors set this: 0 for the player check and 1 for the season switch.
     */
    public final int kind;
    public final int value;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public ActivityStateTask(int value, PlayerActivity playerActivity) {
        super(0);
        this.kind = 0;
        this.value = value;
        this.activity = playerActivity;
    }

    public ActivityStateTask(TitleActivity titleActivity, int value) {
        super(0);
        this.kind = 1;
        this.activity = titleActivity;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // TRUE when value no longer matches qualityRequestId or the activity is destroyed.
                if (this.value != ((PlayerActivity) this.activity).qualityRequestId || ((PlayerActivity) this.activity).isDestroyed()) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            default:
                // Any kind other than 0 lands here, and only the TitleActivity constructor sets
                // such a kind, so the cast below holds.
                Integer season = this.value;
                TitleActivity titleActivity = (TitleActivity) this.activity;
                titleActivity.selectedSeason = season;
                titleActivity.buildContent(true);
                // Returns Unit because this branch acts for its side effects only, while case 0
                // returns a Boolean.
                return kotlin.Unit.INSTANCE;
        }
    }
}
