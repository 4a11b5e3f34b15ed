// Stand-in for androidx.profileinstaller.DeviceProfileWriter (not served as a jar here); only copied
// library code uses it. mDiagnostics is the diagnostics callback.
package androidx.profileinstaller;

public final class DeviceProfileWriter {
    public Callback mDiagnostics;

    public interface Callback {
        void onResultReceived(int code, Object data);
    }
}
