// Stand-in for the androidx core-ktx ViewGroup.iterator() object (not served as a jar here): the direct
// children of a ViewGroup in order. Only copied library code uses it.
package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class ChildAccessor implements Iterator<View> {
    private final ViewGroup group;
    private int index;

    public ChildAccessor(ViewGroup group, int kind) {
        this.group = group;
    }

    @Override
    public boolean hasNext() {
        return index < group.getChildCount();
    }

    @Override
    public View next() {
        View child = group.getChildAt(index++);
        if (child == null) {
            throw new IndexOutOfBoundsException();
        }
        return child;
    }
}
