// Stand-in for androidx.profileinstaller.DeviceProfileWriter (not served as a jar here); only copied
// library code uses it. b is the diagnostics callback (c = onResultReceived).
package androidx.profileinstaller;

public final class DeviceProfileWriter {
    public Callback b;

    public interface Callback {
        void c(int code, Object data);
    }
}
