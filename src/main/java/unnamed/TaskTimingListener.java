/*
 * Writes how long tasks take into the trace's value map. onStarted stores the clock time for each
 * task. onSucceeded or onFailed then writes the elapsed time under "task.<name>", prefixed "s." or
 * "f.". A task named as the end of a label also writes "label.<name>", timed from that label's
 * start task rather than from itself. Skipped tasks record nothing. A task that finishes without a
 * prior onStarted writes no task entry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TaskTimingListener implements TaskStateListener {
    public final TimingTrace trace;
    public final Map startTimes;
    public final Map labels;
    public final TimeSource clock;

    /**
     * Labels are keyed by the task that ends them, so a finishing task finds its label in one
     * lookup. If two labels share an end task, the one met later in the set's iteration order
     * wins.
     */
    public TaskTimingListener(TimingTrace trace, Set set, TimeSource timeSource) {
        this.trace = trace;
        this.startTimes = new HashMap();
        this.labels = new HashMap();
        for (TaskLabel label : (Set<TaskLabel>) set) {
            this.labels.put(TaskLabel.getTask(label), label);
        }
        this.clock = timeSource;
    }

    /**
     * Example: the label's start task began at 1000 and the end task succeeds at 1450, so
     * "label.<name>" becomes "s.450". Nothing is written if the start task never reported
     * onStarted.
     */
    public final void recordLabelTime(TaskHandle task, boolean succeeded) {
        TaskLabel label = (TaskLabel) this.labels.get(task);
        if (label != null) {
            String prefix = succeeded ? "s." : "f.";
            TaskHandle startTask = TaskLabel.getStartTask(label);
            if (this.startTimes.containsKey(startTask)) {
                // Start times are never removed, so a task that starts again replaces its earlier
                // start time.
                long elapsed = this.clock.now() - ((Long) this.startTimes.get(startTask)).longValue();
                this.trace.getValues().put("label.".concat(TaskLabel.getName(label)), new StringBuilder(String.valueOf(prefix).length() + 20).append(prefix).append(elapsed).toString());
            }
        }
    }

    @Override // TaskStateListener
    public final void onFailed(TaskHandle task, String taskName, Throwable error) {
        if (this.startTimes.containsKey(task)) {
            long elapsed = this.clock.now() - ((Long) this.startTimes.get(task)).longValue();
            // Same key for every failure of a task name, so a later finish overwrites the earlier
            // entry.
            this.trace.getValues().put("task.".concat(String.valueOf(taskName)), new StringBuilder(String.valueOf("f.").length() + 20).append("f.").append(elapsed).toString());
        }
        if (this.labels.containsKey(task)) {
            recordLabelTime(task, false);
        }
    }

    @Override // TaskStateListener
    public final void onSkipped(TaskHandle task, String taskName) {
    }

    @Override // TaskStateListener
    public final void onStarted(TaskHandle task, String taskName) {
        this.startTimes.put(task, this.clock.now());
    }

    @Override // TaskStateListener
    public final void onSucceeded(TaskHandle task, String taskName) {
        if (this.startTimes.containsKey(task)) {
            long elapsed = this.clock.now() - ((Long) this.startTimes.get(task)).longValue();
            this.trace.getValues().put("task.".concat(String.valueOf(taskName)), new StringBuilder(String.valueOf("s.").length() + 20).append("s.").append(elapsed).toString());
        }
        if (this.labels.containsKey(task)) {
            recordLabelTime(task, true);
        }
    }
}
