package app.ui;

import se.sytania.dcostream.PlayerActivity;

/**
 * Player action chosen by kind: 0 and 1 open track selection with 1 and 3, 2 opens settings, and
 * any other kind locks the controls. invoke() always returns Unit.INSTANCE.
 */
public final class PlayerAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final PlayerActivity activity;

    public PlayerAction(int kind, PlayerActivity playerActivity) {
        super(0);
        this.kind = kind;
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PlayerActivity playerActivity = this.activity;
        switch (this.kind) {
            case 0:
                PlayerActivity.showTrackSelection(1, playerActivity);
                break;
            case 1:
                PlayerActivity.showTrackSelection(3, playerActivity);
                break;
            case 2: {
                playerActivity.showSettingsDialog();
                break;
            }
            default: {
                playerActivity.setControlsLocked(true);
                break;
            }
        }
        return unit;
    }
}
