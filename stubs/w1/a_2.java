// Stand-in for androidx.profileinstaller.DeviceProfileWriter (not served as a jar here); only copied
// library code uses it. b is the diagnostics callback (c = onResultReceived).
package w1;

public final class a_2 {
    public Callback b;

    public interface Callback {
        void c(int code, Object data);
    }
}
