/*
 * Single-method contract for scheduling a WorkSpec together with a StopReason.
 */
package work.constraints;

import androidx.work.impl.model.WorkSpec;

public interface Scheduler {

    public void schedule(WorkSpec workSpec, StopReason stopReason);
}
