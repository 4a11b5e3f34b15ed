// Stand-in for androidx.activity.result.ActivityResult (not served as a jar here).
package d;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 implements Parcelable {
    /** resultCode. */
    public final int l;
    /** data. */
    public final Intent m;

    public a_2(int resultCode, Intent data) {
        this.l = resultCode;
        this.m = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(l);
        dest.writeInt(m == null ? 0 : 1);
        if (m != null) {
            m.writeToParcel(dest, flags);
        }
    }

    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel in) {
            int resultCode = in.readInt();
            Intent data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
            return new a_2(resultCode, data);
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
}
