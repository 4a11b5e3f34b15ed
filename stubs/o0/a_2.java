// Stand-in for several media3 statics that R8 merged into one class (androidx.media3.common.util;
// media3 is not served as a jar here): Assertions.checkState and checkStateNotNull, GlUtil.checkGlError
// and checkGlException (message first, R8's order) and Log.e.
package o0;

import android.opengl.GLES20;
import android.opengl.GLU;

public final class a_2 {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkStateNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkGlError() throws e_2 {
        StringBuilder message = new StringBuilder();
        boolean failed = false;
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            if (failed) {
                message.append('\n');
            }
            message.append("glError: ").append(GLU.gluErrorString(error));
            failed = true;
        }
        if (failed) {
            throw new e_2(message.toString());
        }
    }

    public static void checkGlException(String errorMessage, boolean expression) throws e_2 {
        if (!expression) {
            throw new e_2(errorMessage);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
