// Stand-in for the SlidingMenu library's opened listener (obfuscated name): told when the menu
// has slid open.
package com.jalnevo.slidingmenu.lib;

public interface k {
    void a();
}
