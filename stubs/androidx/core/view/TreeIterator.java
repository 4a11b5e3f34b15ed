// Stand-in for androidx core-ktx TreeIterator (not served as a jar here): walks the views below a root
// iterator depth first, each view before its children. Only copied library code uses it.
package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TreeIterator implements Iterator<View> {
    private final ArrayList<Iterator<View>> stack = new ArrayList<>();
    private Iterator<View> iterator;

    public TreeIterator(Iterator<View> rootIterator) {
        this.iterator = rootIterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public View next() {
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        View item = iterator.next();
        Iterator<View> children = item instanceof ViewGroup ? new ChildAccessor((ViewGroup) item, 0) : null;
        if (children != null && children.hasNext()) {
            stack.add(iterator);
            iterator = children;
        } else {
            while (!iterator.hasNext() && !stack.isEmpty()) {
                iterator = stack.remove(stack.size() - 1);
            }
        }
        return item;
    }
}
