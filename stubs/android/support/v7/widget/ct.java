// Stand-in for the support library's RecyclerView.ItemAnimator (obfuscated there as ct): what a
// RecyclerView keeps as its item animator; the stand-in list runs no animations.
package android.support.v7.widget;

/**
 * Empty, unlike the library's class with its animation methods.
 */
public abstract class ct {
}
