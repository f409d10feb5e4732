// Stand-in (React Native host): console commands for the ModuleTask, type capture and helper examples (issue 9).
package console;

import app.taskutils.TaskFactory;
import app.tasks.TaskContinuation;
import app.tasks.TaskResult;
import app.types.SwitchedTypeConstructor;
import builtins.BuiltIns;
import com.facebook.react.runtime.internal.bolts.Task;
import descriptors.TypeParameterDescriptor;
import java.io.IOException;
import java.util.Map;
import types.KotlinType;
import types.NamedTypeConstructor;
import types.TypeProjection;
import types.TypeSubstitution;
import types.Variance;

final class ModuleTaskExamples {
    private ModuleTaskExamples() {}

    static void register(Map<String, Command> commands) {
        // Kotlin's type checker substitutes T := <projection> Number for a class's invariant parameter T.
        commands.put("capture", (host, args) -> {
            BuiltIns builtIns = new BuiltIns();
            KotlinType number = new KotlinType(new NamedTypeConstructor("Number", builtIns, null, builtIns.getNullableAnyType()));
            TypeParameterDescriptor parameter = () -> Variance.INVARIANT;
            KotlinType t = new KotlinType(new NamedTypeConstructor("T", builtIns, parameter));
            for (Variance variance : Variance.values()) {
                TypeProjection argument = new TypeProjection(variance, number);
                TypeSubstitution substitution = new TypeSubstitution() {
                    @Override
                    public TypeProjection projectType(KotlinType type) {
                        return type == t ? argument : null;
                    }
                };
                TypeProjection projected = new SwitchedTypeConstructor(substitution, 0).projectType(t);
                host.out("T := " + argument + " -> " + projected + ", supertypes "
                        + projected.getType().getConstructor().computeSupertypes());
            }
        });
        // The bolts task library hands each finished task to the continuation.
        commands.put("task", (host, args) -> {
            TaskContinuation passOn = new TaskContinuation(1);
            Task<?> faulted = (Task<?>) passOn.then(TaskFactory.forError(new IOException("bundle download failed")));
            host.out("faulted -> faulted=" + faulted.isFaulted() + " error=" + faulted.getError().getMessage());
            Task<?> cancelled = (Task<?>) passOn.then(Task.cancelled());
            host.out("cancelled -> cancelled=" + cancelled.isCancelled() + " faulted=" + cancelled.isFaulted());
            host.out("result -> " + new TaskContinuation(0).then(new Task<>(new TaskResult("index.bundle"), null, false)));
        });
    }
}
