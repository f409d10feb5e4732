// Stand-in (Kotlin type model): marks a captured type.
package typemodel;

public interface CapturedTypeMarker {
}
