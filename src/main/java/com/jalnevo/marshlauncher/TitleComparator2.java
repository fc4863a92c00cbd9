/*
 * Orders AppEntry items by trimmed title using the default locale's Collator, so leading or
 * trailing spaces do not affect order and, for example, "apple" precedes "Zoo" in an English
 * locale.
 */
package com.jalnevo.marshlauncher;

import java.text.Collator;
import java.util.Comparator;

final class TitleComparator2 implements Comparator<AppEntry> {
    final BasePageView host;
    TitleComparator2(BasePageView host0){
        host = host0;
    }

    @Override
    public final int compare(AppEntry lhs,AppEntry rhs){
        AppEntry rl = (AppEntry)lhs;
        AppEntry rr = (AppEntry)rhs;
        String l = rl.title.toString().trim();
        String r = rr.title.toString().trim();
        return Collator.getInstance().compare(l.toString(), r.toString());
    }
}
