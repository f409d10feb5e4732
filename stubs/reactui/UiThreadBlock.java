// Stand-in (React Native): a posted UI block (Kotlin lambda).
package reactui;

public interface UiThreadBlock {
    void invoke();
}
