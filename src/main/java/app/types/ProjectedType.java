/*
 * Type constructor that also exposes the projection it was captured from.
 */
package app.types;

import org.jetbrains.kotlin.types.model.CapturedTypeMarker;

import org.jetbrains.kotlin.types.TypeConstructor;
import org.jetbrains.kotlin.types.TypeProjection;

public interface ProjectedType extends TypeConstructor, CapturedTypeMarker {
    TypeProjection getProjection();
}
