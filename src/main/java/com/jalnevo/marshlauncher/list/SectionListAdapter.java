package com.jalnevo.marshlauncher.list;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * A list adapter whose items fall into named sections (SectionIndexer); a section's label is what
 * a pinned header shows for it.
 */
public abstract class SectionListAdapter extends BaseAdapter implements SectionIndexer {

    /** The label of the section, or null for a position before the first section (-1). */
    public Object getSectionLabel(int section) {
        Object[] sections = getSections();
        // A null section array, a negative section or one past the end gives null, which
        // updateHeader treats as no label.
        return sections != null && section >= 0 && section < sections.length ? sections[section] : null;
    }
}
