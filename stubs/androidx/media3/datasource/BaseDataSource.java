// Stand-in for media3's BaseDataSource (androidx.media3.datasource; media3 is not served as a jar
// here). It keeps the transfer listeners and tells them about a transfer; transferInitializing is
// called without the DataSpec, which is not known yet.
package androidx.media3.datasource;


import java.util.ArrayList;

public abstract class BaseDataSource implements DataSource {
    private final boolean isNetwork;
    private final ArrayList<TransferListener> listeners = new ArrayList<>(1);
    private DataSpec dataSpec;

    protected BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        if (transferListener == null) {
            throw new NullPointerException("transferListener");
        }
        if (!listeners.contains(transferListener)) {
            listeners.add(transferListener);
        }
    }

    protected final void transferInitializing() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTransferInitializing(this, dataSpec, isNetwork);
        }
    }

    protected final void transferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTransferStart(this, dataSpec, isNetwork);
        }
    }

    protected final void bytesTransferred(int bytesTransferred) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onBytesTransferred(this, dataSpec, isNetwork, bytesTransferred);
        }
    }

    protected final void transferEnded() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTransferEnd(this, dataSpec, isNetwork);
        }
        dataSpec = null;
    }
}
