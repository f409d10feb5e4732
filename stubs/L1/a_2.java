// Stand-in (React Native): the release level.
package L1;

public enum a_2 {
    EXPERIMENTAL,
    CANARY,
    STABLE
}
