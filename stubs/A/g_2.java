// Stand-in for an R8-merged class of library lambdas and factories (media3 is not served as a jar
// here). The code builds kind 5 only: media3's DefaultHttpDataSource.Factory (inferred), the upstream
// of MusicActivity's resolving data source. Other kinds are not known.
package A;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

public final class g_2 implements DataSource.Factory {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final DataSource createDataSource() {
        switch (kind) {
            case 5:
                return new DefaultHttpDataSource();
            default:
                throw new IllegalStateException("A.g_2 kind " + kind + " is not a DataSource.Factory");
        }
    }
}
