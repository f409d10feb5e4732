// Stand-in (React Native): UI manager state read before a UI manager is created.
package uistate;

public final class UIManagerState {
    public static int VALUE;
}
