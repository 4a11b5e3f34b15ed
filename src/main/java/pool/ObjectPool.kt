/*
 * A fixed-capacity stack of objects: release and tryRelease push while space remains, and acquire
 * pops the most recently stored item, or null when empty.
 */
package pool

import v.Poolable

open class ObjectPool {
    private val items: Array<Any?>
    private var size: Int = 0

    constructor(maxSize: Int) {
        items = arrayOfNulls<Any>(if (maxSize > 0) maxSize else throw  IllegalArgumentException("The max pool size must be > 0"))
    }

    constructor() {
        items = arrayOfNulls<Any>(256)
    }

    open fun acquire(): Any? {
        var result: Any? = null
        if (size > 0) {
            result = items[--size]
            // Nulling the vacated slot drops the pool's reference to the object handed out.
            items[size] = null

        }
        return result
    }

    open fun release(instance: Poolable) {
        // When the pool is full, the instance is silently not stored.
        if (size < items.size) {
            items[size++] = instance
        }
    }

    open fun tryRelease(instance: Any): Boolean {
        // Only occupied slots are checked, throwing on the same instance already pooled; the
        // filtered list itself is discarded.
        items.filterIndexed { index, any ->
            if (index < size) {
                if (any === instance) {
                    throw  IllegalStateException("Already in the pool!")
                }
            }
            return@filterIndexed false
        }

        if (size < items.size) {
            items[size++] = instance
            return true
        }

        return false
    }

}
