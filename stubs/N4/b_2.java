// Stand-in for two library functions that R8 merged into N4.b_2 (not served as a jar here): core-ktx
// Drawable.toBitmap and emoji2 DefaultEmojiCompatConfig.create. The class's other members are
// Kotlin stdlib calls or the app's own helpers and are not here.
package N4;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.List;

public final class b_2 {
    /** Drawable.toBitmap at the drawable's intrinsic size (mask 4: default config). */
    public static Bitmap toBitmap(Drawable drawable, int mask) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height) {
                return bitmap;
            }
            if (bitmap != null) {
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }
        Rect oldBounds = new Rect(drawable.getBounds());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /** DefaultEmojiCompatConfig.create: null when no system emoji font provider is installed. */
    public static FontRequestEmojiCompatConfig create(Context context) {
        List<ResolveInfo> providers = context.getPackageManager().queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null && (provider.applicationInfo.flags & 1) != 0) {
                return new FontRequestEmojiCompatConfig(new FontRequestEmojiCompatConfig.FontRequestMetadataLoader(context, provider.authority, provider.packageName));
            }
        }
        return null;
    }
}
