// Stand-in for the support library's RecyclerView.ItemDecoration (obfuscated there as cr): what
// a RecyclerView keeps as an item decoration; the stand-in list draws none.
package android.support.v7.widget;

/**
 * Empty, unlike the library's class with its drawing methods.
 */
public abstract class cr {
}
