// Stand-in (androidx.work): a piece of scheduled work.
package work;

public interface ScheduledWork {
    void perform();
}
