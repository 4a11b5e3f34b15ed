// Stand-in for androidx.activity.result.contract.ActivityResultContracts (not served as a jar here), the
// R8-merged contracts: 0 CreateDocument (input: file name, result: Uri), 1 OpenDocument (input: MIME
// types, result: Uri), 2 StartActivityForResult (input: Intent, result: ActivityResult).
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class ActivityResultContracts {
    public final int kind;

    public ActivityResultContracts(int kind) {
        this.kind = kind;
    }

    public final Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 0:
                return new Intent(Intent.ACTION_CREATE_DOCUMENT).setType("application/json").putExtra(Intent.EXTRA_TITLE, (String) input);
            case 1:
                return new Intent(Intent.ACTION_OPEN_DOCUMENT).putExtra(Intent.EXTRA_MIME_TYPES, (String[]) input).setType("*/*");
            default:
                return (Intent) input;
        }
    }

    public final Object parseResult(int resultCode, Intent intent) {
        switch (kind) {
            case 0:
            case 1:
                return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
            default:
                return new ActivityResult(resultCode, intent);
        }
    }
}
