// Stand-in (Expo modules core): the registry of an app context's modules.
package app.registry;

public class ModuleRegistry {
}
