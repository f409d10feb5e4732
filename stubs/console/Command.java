// Stand-in (React Native host): one console command of the host's console.
package console;

public interface Command {
    void run(Host host, String args) throws Exception;
}
