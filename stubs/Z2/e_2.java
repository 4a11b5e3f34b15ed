// Stand-in for an R8-merged class of library code (media3 and Play services are not served as jars
// here). Kind 24 is media3's ResolvingDataSource.Factory(upstream factory, resolver), built by
// MusicActivity. The static J and the field m belong to the Play services app-set-ID store that
// only a copied branch (app/tasks/DispatchRunnable kind 13) reaches: J = its SharedPreferences,
// m = its context.
package Z2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.ResolvingDataSource;

public final class e_2 implements DataSource.Factory {
    public final int kind;
    public final Object l;
    public final Object m;

    public e_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.l = first;
        this.m = second;
    }

    public static SharedPreferences J(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    @Override
    public final DataSource createDataSource() {
        switch (kind) {
            case 24:
                return new ResolvingDataSource(((DataSource.Factory) l).createDataSource(), (ResolvingDataSource.Resolver) m);
            default:
                throw new IllegalStateException("Z2.e_2 kind " + kind + " is not a DataSource.Factory");
        }
    }
}
