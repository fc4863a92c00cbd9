// Stand-in for the SlidingMenu library's closed listener (obfuscated name): told when the menu
// has slid shut.
package com.jalnevo.slidingmenu.lib;

public interface j {
    void a();
}
