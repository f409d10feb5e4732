// Stand-in (Kotlin type checker): a constructor's cached supertypes (held, never read here).
package typechecker;

public final class SupertypeCache {
}
