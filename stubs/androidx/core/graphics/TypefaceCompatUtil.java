// Stand-in for androidx.core.graphics.TypefaceCompatUtil (not served as a jar here): getTempFile and
// copyToFile. Only copied library code uses them.
package androidx.core.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class TypefaceCompatUtil {
    public static File getTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int index = 0; index < 100; index++) {
            File file = new File(cacheDir, prefix + index);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {
                // try the next name
            }
        }
        return null;
    }

    public static boolean copyToFile(File file, Resources resources, int id) {
        // A resource id that does not exist returns false here, while androidx lets
        // Resources.NotFoundException from openRawResource propagate to the caller.
        try (InputStream in = resources.openRawResource(id); FileOutputStream out = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException | Resources.NotFoundException error) {
            return false;
        }
    }
}
