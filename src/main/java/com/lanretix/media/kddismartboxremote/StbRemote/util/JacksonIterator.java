/*
 * Wraps an existing iterator, or one taken from an Iterable, and forwards each call to it. The one
 * change is that next returns null instead of throwing when no elements remain.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import java.util.Iterator;

public class JacksonIterator<T> implements Iterator<T> {
    private Iterator<T> mSource;

    public JacksonIterator(Iterator<T> source) {
        mSource = source;
    }

    public JacksonIterator(Iterable<T> iterable) {
        mSource = iterable.iterator();
    }

    @Override
    public boolean hasNext() {
        return mSource.hasNext();
    }

    @Override
    public T next() {
        // Checking hasNext first means an exhausted source yields null, so null elements cannot be
        // told apart from the end.
        return hasNext() ? mSource.next() : null;
    }

    @Override
    public void remove() {
       mSource.remove();
    }
}
