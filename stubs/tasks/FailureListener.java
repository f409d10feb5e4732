// Stand-in (Play services OnFailureListener): told when an activity-updates task fails.
package tasks;

public interface FailureListener {
    void onActivityUpdateError(Exception e);
}
