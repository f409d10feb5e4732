package app.types;

import typemodel.CapturedTypeMarker;

import types.TypeConstructor;
import types.TypeProjection;

/**
 * A type constructor that exposes the type projection it was built from, marked as a captured
 * type.
 */
public interface ProjectedType extends TypeConstructor, CapturedTypeMarker {
    TypeProjection getProjection();
}
