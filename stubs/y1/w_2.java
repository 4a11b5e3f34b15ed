// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter (not served as a jar here): a =
// getItemCount, c = onBindViewHolder, d = onCreateViewHolder (R8 dropped the unused view type).
package y1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class w_2 {
    private final ArrayList<RecyclerView> attached = new ArrayList<>();

    public abstract int a();

    public abstract void c(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder d(ViewGroup parent);

    public final void register(RecyclerView recyclerView) {
        if (!attached.contains(recyclerView)) {
            attached.add(recyclerView);
        }
    }

    public final void unregister(RecyclerView recyclerView) {
        attached.remove(recyclerView);
    }

    public final void notifyDataSetChanged() {
        for (RecyclerView recyclerView : new ArrayList<>(attached)) {
            recyclerView.dataSetChanged();
        }
    }
}
