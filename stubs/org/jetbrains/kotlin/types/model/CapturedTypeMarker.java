// Stand-in (Kotlin type model): marks a captured type.
package org.jetbrains.kotlin.types.model;

public interface CapturedTypeMarker {
}
