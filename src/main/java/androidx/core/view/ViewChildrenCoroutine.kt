/*
 * Yields the view itself, then, for a ViewGroup, every element a TreeIterator over its
 * ChildAccessor produces.
 */
package androidx.core.view

import android.view.View
import android.view.ViewGroup

suspend fun SequenceScope<View>.viewChildren(view: View) {
    yield(view)
    if(view is ViewGroup) {
        val childIterator = TreeIterator(ChildAccessor(view, 0))
        if(childIterator.hasNext()) {
            yieldAll(childIterator)
        }
    }
}
