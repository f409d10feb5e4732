// Stand-in (androidx.appcompat): AppCompatDelegate.
package compat;

public abstract class CompatDelegate {
    public abstract void invalidateOptionsMenu();
}
