/*
 * Hides view subtrees from accessibility services and later restores them. hideSubtree saves each
 * visited view's importantForAccessibility in savedImportance and, on API 16 and up, sets it to 2
 * (IMPORTANT_FOR_ACCESSIBILITY_NO). It also registers this object as the hierarchy listener of
 * every ViewGroup it visits, so while active is true, children added later are hidden and removed
 * ones are restored. release walks the tree back only when active is true, then clears the flag.
 */
package com.jalnevo.marshlauncher;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public final class AccessibilityHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Maps each hidden view to its importance from before hiding; restore removes the entry, so a
     * view is stored at most once.
     */
    private HashMap savedImportance = new HashMap();
    boolean tabHostOnly;
    boolean active = false;

    private void hideSubtree(View view) {
        if (Build.VERSION.SDK_INT >= 16) {
            this.savedImportance.put(view, Integer.valueOf(view.getImportantForAccessibility()));
            view.setImportantForAccessibility(2);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            viewGroup.setOnHierarchyChangeListener(this);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (shouldTraverse(childAt)) {
                    hideSubtree(childAt);
                }
            }
        }
    }

    public final void release(View view) {
        if (this.active) {
            restoreSubtree(view);
        }
        this.active = false;
    }

    private void restoreSubtree(View view) {
        Integer num = (Integer) this.savedImportance.get(view);
        if (Build.VERSION.SDK_INT >= 16) {
            view.setImportantForAccessibility(num.intValue());
            this.savedImportance.remove(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // The hierarchy listener is reset rather than put back to an earlier one: a ViewGroup
            // that implements the listener itself gets itself, and any other gets null.
            if (viewGroup instanceof ViewGroup.OnHierarchyChangeListener) {
                viewGroup.setOnHierarchyChangeListener((ViewGroup.OnHierarchyChangeListener) viewGroup);
            } else {
                viewGroup.setOnHierarchyChangeListener(null);
            }
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (shouldTraverse(childAt)) {
                    restoreSubtree(childAt);
                }
            }
        }
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        if (this.active && shouldTraverse(view2)) {
            hideSubtree(view2);
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
        if (this.active && shouldTraverse(view2)) {
            restoreSubtree(view2);
        }
    }

    /**
     * Skips any view inside a Cling; when tabHostOnly is set, it also skips views outside an
     * AppsCustomizeTabHost.
     */
    private boolean shouldTraverse(View view) {
        return !matchesOrHasAncestor(view, Cling.class) && (!this.tabHostOnly || matchesOrHasAncestor(view, AppsCustomizeTabHost.class));
    }

    /**
     * Walks up through ViewGroup parents comparing exact classes, so a subclass of cls does not
     * match.
     */
    private boolean matchesOrHasAncestor(View view, Class cls) {
        return view != null && (view.getClass().equals(cls) || (view.getParent() instanceof ViewGroup && matchesOrHasAncestor((ViewGroup) view.getParent(), cls)));
    }
}
