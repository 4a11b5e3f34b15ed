/*
 * Handles dialog clicks across the app, picking the action by kind with a target and payload fixed
 * at construction. The actions are: starting an update, running a BackupTask with a JSON backup,
 * deleting a downloaded entry's files, importing channels, storing a preference flag, the player's
 * quality, speed and picture-format menus, removing a viewer profile, and a cookie-bound task on
 * the title screen. Several kinds build follow-up dialogs whose listeners are new
 * DialogClickHandler, PlayerDialogListener or ActionClickListener instances, so one click leads to
 * the next step. Any Throwable from a branch, including checked JSONException from org.json,
 * leaves onClick through rethrow.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.dispatch.DispatchRunnable;
import app.dispatch.DispatchTask;
import se.sytania.dcostream.BackupActivity;
import se.sytania.dcostream.DownloadsActivity;
import se.sytania.dcostream.LiveTvActivity;
import se.sytania.dcostream.MainActivity;
import se.sytania.dcostream.PlayerActivity;
import se.sytania.dcostream.ProfileActivity;
import se.sytania.dcostream.TitleActivity;
import se.sytania.dcostream.UpdateActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogClickHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            switch (this.kind) {
                case 0: {
                    UpdateChecker updateChecker = (UpdateChecker) target;
                    AndroidRelease androidRelease = (AndroidRelease) payload;
                    Activity activity = updateChecker.activity;
                    // areEqual compares without throwing on null, so an app with no known
                    // installer falls through to the in-app update screen.
                    String installerPackageName = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
                    // Installs from Google Play are updated through the store.
                    if (Intrinsics.areEqual(installerPackageName, "com.android.vending")) {
                        Object result;
                        try {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=se.sytania.dcostream");
                            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                            result = Unit.INSTANCE;
                        } catch (Throwable th) {
                            result = ResultKt.createFailure(th);
                        }
                        // Starting the store page can fail, for example when no app handles the
                        // link. Such a failure is only reported as a toast.
                        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                            Toast.makeText(activity, "Öppna Google Play för att uppdatera appen.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The release's version code, name and sha256 travel as extras to
                        // UpdateActivity.
                        activity.startActivity(new Intent(activity, UpdateActivity.class).putExtra("version", androidRelease.versionCode).putExtra("name", androidRelease.versionName).putExtra("sha256", androidRelease.sha256));
                    }
                    return;
                }
                case 1: {
                    BackupActivity backupActivity = (BackupActivity) target;
                    JSONObject backup = (JSONObject) payload;
                    BackupTask backupTask = new BackupTask(0, backupActivity, backup);
                    // The task runs on the backup screen's worker executor, wrapped in a
                    // DispatchRunnable, and not on the dialog's UI thread.
                    backupActivity.worker.execute(new DispatchRunnable(backupTask, backupActivity));
                    return;
                }
                case 2: {
                    DownloadsActivity downloadsActivity = (DownloadsActivity) target;
                    JSONObject entry = (JSONObject) payload;
                    String id = entry.getString("id");
                    // The id must be exactly 24 lowercase hex characters. Anything else, including
                    // a path part such as "../x", throws before any file is touched, so only names
                    // inside offline-library can be deleted.
                    Pattern idPattern = Pattern.compile("[a-f0-9]{24}");
                    if (!idPattern.matcher(id).matches()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    File binDir = new File(downloadsActivity.getFilesDir(), "offline-library");
                    // The .bin and .json files of one entry share the offline-library folder.
                    // mkdirs makes sure the folder exists, and the delete() results are ignored,
                    // so a file that is already missing is not an error.
                    binDir.mkdirs();
                    new File(binDir, id.concat(".bin")).delete();
                    File jsonDir = new File(downloadsActivity.getFilesDir(), "offline-library");
                    jsonDir.mkdirs();
                    new File(jsonDir, id.concat(".json")).delete();
                    // The list is shown again only after both deletes.
                    downloadsActivity.showDownloads();
                    return;
                }
                case 3: {
                    LiveTvActivity liveTvActivity = (LiveTvActivity) target;
                    EditText editText = (EditText) payload;
                    // The whole text of the field is sent as an import request, and
                    // ChannelsResponseHandler kind 1 receives the response.
                    JSONObject request = new JSONObject().put("action", "import").put("text", editText.getText().toString());
                    ChannelsResponseHandler channelsResponseHandler = new ChannelsResponseHandler(liveTvActivity, 1);
                    liveTvActivity.loadChannels(request, channelsResponseHandler);
                    return;
                }
                case 4: {
                    MainActivity mainActivity = (MainActivity) target;
                    String key = (String) payload;
                    // The payload key is stored as true and loadingDialog is cleared before the
                    // next screen is chosen. That screen is the profile chooser when
                    // needsProfileChooser() is true; otherwise the main screen renders.
                    mainActivity.getPrefs().edit().putBoolean(key, true).apply();
                    mainActivity.loadingDialog = null;
                    if (mainActivity.needsProfileChooser()) {
                        mainActivity.openProfiles();
                    } else {
                        mainActivity.render();
                    }
                    return;
                }
                case 5: {
                    PlayerActivity playerActivity = (PlayerActivity) target;
                    androidx.media3.exoplayer.ExoPlayerImpl playback = (androidx.media3.exoplayer.ExoPlayerImpl) payload;
                    // which is the tapped menu row: 0 opens the quality list, 1 the speed list,
                    // and any other row the picture-format list.
                    if (which != 0) {
                        if (which == 1) {
                            float[] speeds = {0.5F, 0.75F, 1.0F, 1.25F, 1.5F, 2.0F};
                            androidx.appcompat.app.AlertDialog.Builder speedBuilder = new androidx.appcompat.app.AlertDialog.Builder(playerActivity).setTitle("Uppspelningshastighet");
                            ArrayList<String> labels = new ArrayList<>(6);
                            // Labels use the float's default text: for example 0.75F becomes "0.75
                            // ×" and 1.0F becomes "1.0 ×".
                            for (int index = 0; index < 6; index++) {
                                labels.add(speeds[index] + " ×");
                            }
                            CharSequence[] speedItems = labels.toArray(new String[0]);
                            // Preselect the current speed, or nothing if it is not in the list.
                            int checked = 0;
                            // Uses exact float equality. A current speed of 1.25 preselects row 3,
                            // while 1.1 matches nothing and leaves checked at -1, so no row is
                            // checked.
                            while (true) {
                                if (checked >= 6) {
                                    checked = -1;
                                    break;
                                }
                                float speed = speeds[checked];
                                playback.verifyApplicationThread();
                                if (speed == playback.playbackInfo.playbackParameters.speed) {
                                    break;
                                }
                                checked++;
                            }
                            // Kind 6 receives the same speeds array, so the tapped row index maps
                            // straight to its speed.
                            DialogClickHandler speedListener = new DialogClickHandler(6, playback, speeds);
                            androidx.appcompat.app.AlertController.AlertParams speedParams = speedBuilder.P;
                            speedParams.mItems = speedItems;
                            speedParams.mOnClickListener = speedListener;
                            speedParams.mCheckedItem = checked;
                            speedParams.mIsSingleChoice = true;
                            speedBuilder.show();
                            return;
                        }
                        androidx.appcompat.app.AlertDialog.Builder formatBuilder = new androidx.appcompat.app.AlertDialog.Builder(playerActivity).setTitle("Bildformat");
                        CharSequence[] formatItems = new String[]{"Anpassa hela bilden", "Fyll skärmen"};
                        PlayerView playerView = playerActivity.playerView;
                        if (playerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerView");
                            throw null;
                        }
                        // Resize mode 0 checks the first row; any other mode checks the second.
                        int selected = playerView.getResizeMode() == 0 ? 0 : 1;
                        PlayerDialogListener formatListener = new PlayerDialogListener(0, playerActivity);
                        androidx.appcompat.app.AlertController.AlertParams formatParams = formatBuilder.P;
                        formatParams.mItems = formatItems;
                        formatParams.mOnClickListener = formatListener;
                        formatParams.mCheckedItem = selected;
                        formatParams.mIsSingleChoice = true;
                        formatBuilder.show();
                    } else {
                        androidx.media3.exoplayer.ExoPlayerImpl player = playerActivity.player;
                        // The quality list is offered only when there is no player or player.isPlayingAd()
                        // is false.
                        if (player == null || !player.isPlayingAd()) {
                            String[] qualities = {"Automatisk", "Original", "1080p", "720p", "480p"};
                            androidx.appcompat.app.AlertDialog.Builder qualityBuilder = new androidx.appcompat.app.AlertDialog.Builder(playerActivity).setTitle("Videokvalitet");
                            CharSequence[] qualityItems = qualities;
                            PlayerDialogListener qualityListener = new PlayerDialogListener(1, playerActivity);
                            androidx.appcompat.app.AlertController.AlertParams qualityParams = qualityBuilder.P;
                            qualityParams.mItems = qualityItems;
                            qualityParams.mOnClickListener = qualityListener;
                            qualityBuilder.setNegativeButton("Stäng", null);
                            qualityBuilder.show();
                        }
                    }
                    return;
                }
                case 6: {
                    androidx.media3.exoplayer.ExoPlayerImpl playback = (androidx.media3.exoplayer.ExoPlayerImpl) target;
                    // which indexes the speeds array built in kind 5. Pitch is kept from the
                    // current parameters, so only the speed changes.
                    float speed = ((float[]) payload)[which];
                    playback.verifyApplicationThread();
                    androidx.media3.common.PlaybackParameters parameters = playback.playbackInfo.playbackParameters;
                    playback.setPlaybackParameters(new androidx.media3.common.PlaybackParameters(speed, parameters.pitch));
                    // Dismissed explicitly because a single-choice list does not close when an
                    // item is tapped.
                    dialogInterface.dismiss();
                    return;
                }
                case 7: {
                    EditText pinField = (EditText) target;
                    ProfileActivity profileActivity = (ProfileActivity) payload;
                    // The PIN text and remove=true form the request, which
                    // ProfileActivity.loadProfiles receives through ProfilePinRequest kind 0.
                    JSONObject request = new JSONObject().put("pin", pinField.getText().toString()).put("remove", true);
                    ProfileActivity.loadProfiles(profileActivity, new ProfilePinRequest(profileActivity, request, 0));
                    return;
                }
                case 8: {
                    ProfileActivity profileActivity = (ProfileActivity) target;
                    // The same field is handed to ActionClickListener, but it is added to the
                    // dialog only when state.hasPin is true.
                    EditText pinField = profileActivity.createPinField("Föräldra-PIN");
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(profileActivity);
                    ViewerProfile viewerProfile = (ViewerProfile) payload;
                    androidx.appcompat.app.AlertDialog.Builder titledBuilder = builder.setTitle("Ta bort " + viewerProfile.name + "?");
                    titledBuilder.P.mMessage = "Profilens lista och tittarhistorik tas också bort.";
                    titledBuilder.setNegativeButton("Avbryt", null);
                    titledBuilder.setPositiveButton("Ta bort", new ActionClickListener(viewerProfile, pinField, profileActivity));
                    if (profileActivity.state.hasPin) {
                        titledBuilder.setView(pinField);
                    }
                    titledBuilder.show();
                    return;
                }
                default: {
                    TitleActivity titleActivity = (TitleActivity) target;
                    EditText editText = (EditText) payload;
                    // Without a stored account_cookie_v2 the click does nothing. Otherwise the
                    // cookie and the field text go to a DispatchTask of kind 9 on the title
                    // screen's executor.
                    String cookie = titleActivity.getPrefs().getString("account_cookie_v2", null);
                    if (cookie != null) {
                        String value = editText.getText().toString();
                        DispatchTask dispatchTask = new DispatchTask(titleActivity, cookie, value, 9);
                        titleActivity.executor.execute(dispatchTask);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...); no value is
        // ever returned.
        throw (T) thrown;
    }
}
