package unnamed;

public final class FragmentPresenterHost extends BaseJob {
    public final ResumeHandle continuation;

    // The continuation is created up front and only started once the job starts.
    public FragmentPresenterHost(JobContext context, SuspendBlock block) {
        super(context, false);
        this.continuation = CoroutineStarts.createContinuation(block, this, this);
    }

    @Override
    public void onStart() {
        // Starts the continuation built in the constructor, so the block runs only from here.
        CancellableStarts.start(this.continuation, this);
    }
}
