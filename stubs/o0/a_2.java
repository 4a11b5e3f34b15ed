// Stand-in for several media3 statics that R8 merged into one class (androidx.media3.common.util;
// media3 is not served as a jar here): j = Assertions.checkState, l = Assertions.checkStateNotNull;
// the copies also call f = GlUtil.checkGlError, g = GlUtil.checkGlException and p = Log.e.
package o0;

import android.opengl.GLES20;
import android.opengl.GLU;

public final class a_2 {
    public static void j(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T l(T reference, Object errorMessage) {
        if (reference == null) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void f() throws e_2 {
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

    public static void g(String errorMessage, boolean expression) throws e_2 {
        if (!expression) {
            throw new e_2(errorMessage);
        }
    }

    public static void p(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
