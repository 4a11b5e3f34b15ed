// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (not served as a jar here); only copied
// library code drives it. h/i/j/k pending removals, additions, moves, changes; l/m/n running addition, move
// and change batches; q running removals.
package y1;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class h extends A_2 {
    public final ArrayList<RecyclerView.ViewHolder> h = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> i = new ArrayList<>();
    public final ArrayList<g_2> j = new ArrayList<>();
    public final ArrayList<f_2> k = new ArrayList<>();
    public final ArrayList<ArrayList<RecyclerView.ViewHolder>> l = new ArrayList<>();
    public final ArrayList<ArrayList<g_2>> m = new ArrayList<>();
    public final ArrayList<ArrayList<f_2>> n = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> q = new ArrayList<>();
}
