/*
 * Pairs a view with an integer order. compareTo subtracts this order from the other's, so sorting
 * puts higher orders first, for example 5 before 2.
 */
package com.jalnevo.sidebar.ui;

import android.view.View;

final class OrderedView implements Comparable {
    final SwipeDismissTouchListener owner;
	public int order;
    public View view;

    @Override
    public final int compareTo(Object another) {
        return ((OrderedView)another).order - this.order;
    }

    public OrderedView(SwipeDismissTouchListener sidebarContainer, int order2, View v) {
        this.owner = sidebarContainer;
        this.order = order2;
        this.view = v;
    }
}
