/*
 * Pair of callbacks for a page being shown and being hidden.
 */
package com.jalnevo.marshlauncher;

public interface PagingCallbacks
{
    public abstract void onPageShown();

    public abstract void onPageHidden();
}
