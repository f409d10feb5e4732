// Stand-in (React Native): the React host's context, handed to the providers it builds.
package host;

public class HostContext {
}
