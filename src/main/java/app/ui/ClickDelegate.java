/*
 * Click listener that runs a stored no-argument function on each click.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import se.sytania.dcostream.BackupActivity;
import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.LiveTvActivity;
import se.sytania.dcostream.MainActivity;
import se.sytania.dcostream.MusicActivity;
import se.sytania.dcostream.PlayerActivity;
import se.sytania.dcostream.TitleActivity;

/**
 * Every kind does the same thing and invokes the target.
 */
public final class ClickDelegate implements View.OnClickListener {
    /**
     * Only picks a switch branch; any value, including values above 7, reaches default.
     */
    public final int kind;
    public final Lambda target;

    public ClickDelegate(Function0 action, int kind) {
        this.kind = kind;
        // The action must also be a Lambda, or this cast throws ClassCastException.
        this.target = (Lambda) action;
    }

    @Override
    public final void onClick(View view) {
        // Whatever invoke returns is ignored.
        switch (this.kind) {
            case 0: {
                ((Function0) this.target).invoke();
                return;
            }
            case 1: {
                ((Function0) this.target).invoke();
                return;
            }
            case 2: {
                ((Function0) this.target).invoke();
                return;
            }
            case 3: {
                ((Function0) this.target).invoke();
                return;
            }
            case 4: {
                ((Function0) this.target).invoke();
                return;
            }
            case 5: {
                ((Function0) this.target).invoke();
                return;
            }
            case 6: {
                ((Function0) this.target).invoke();
                return;
            }
            case 7: {
                ((Function0) this.target).invoke();
                return;
            }
            default: {
                ((Function0) this.target).invoke();
                return;
            }
        }
    }
}
