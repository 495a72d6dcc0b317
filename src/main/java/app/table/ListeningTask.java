package app.table;

import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.anim.Animations;
import app.model.TaskData;
import app.model.TaskResult;
import app.table.canvas.GraphCanvas;

/**
 * A task to perform the callback to the provided listener.
 */
class ListeningTask extends AsyncTask {
    private final TaskExecutor outer;
    /**
     * These fields are written in start and read in flush and the static accessors. volatile makes
     * each write visible to later reads on other threads.
     */
    private volatile AnimationPlayer sink;
    private volatile Animation pendingSource;
    private final ResultListener listener;
    private final Runnable doneListener;
    private static final long seedKey = ConstantFactory.combine(1164810683116414147L, -4857675105379661247L, null).advance(20903273704031L);

    /**
     * Instantiates a new ListeningTask.
     *
     * @param self         the {@link TaskExecutor} owning this task
     * @param context      the context for this task
     * @param graph        the {@link Document} on which the task is to be applied
     * @param data         the data to be applied
     * @param immediately  a flag passed on to the base task
     * @param listener     the <code>ResultListener</code> for this task
     * @param doneListener the listener to notify if this task completes
     */
    ListeningTask(TaskExecutor self, ActionContext context, Document graph, TaskData data, boolean immediately, ResultListener listener, Runnable doneListener) {
        super(self, context, graph, data, immediately);

        this.outer = self;
        this.listener = listener;
        this.doneListener = doneListener;
    }

    /**
     * Prepares the animation and begins it, if applicable; otherwise applies the data directly.
     *
     * @param result the {@link TaskResult} passed, for convenience
     */
    protected void start(TaskResult result) {
        GraphCanvas canvas = (GraphCanvas) cache.get(GraphCanvas.class);

        if (canvas != null) {
            canvas.setGraph(graph);
        }

        // A new player is created and activated on every start, even when no animation follows.
        sink = outer.createPlayer();
        sink.setActive(true);
        pendingSource = outer.createAnimation(context, graph, result.getData());

        if (pendingSource != null) {
            if (outer.getOptions().isEnabled()) {
                // The wrapping is applied only while the executor's options are enabled.
                pendingSource = Animations.wrap(pendingSource);
            }

            sink.setContext(context);
            sink.addListener(new PlaybackListener(this));

            // When an animation exists, start returns before apply, so outer.apply runs only when
            // createAnimation returned null.
            if (!Realizer.flowFlag) {
                return;
            }
        }

        outer.apply(graph, result.getData());
    }

    void initialize() {
        super.initialize();

        // Playback starts as part of initialization. flush does nothing when start created no
        // player or no animation.
        flush(new ListeningTaskResult(this));
    }

    /**
     * Plays the pending animation, if there is one.
     *
     * @param result the current {@link TaskResult}
     */
    protected void flush(TaskResult result) {
        if ((sink != null) && (pendingSource != null)) {
            this.sink.play(pendingSource);
        }
    }

    /**
     * Finishes the task and notifies, if a <code>ResultListener</code> is given.
     */
    protected void finish() {
        super.finish();

        // The result listener is called only for a non-null result. The done listener always runs,
        // and always after it.
        if ((result != null) && (listener != null)) {
            listener.resultReady(result);
        }

        if (doneListener != null) {
            doneListener.run();
        }
    }

    /**
     * 获取该任务的播放器。
     *
     * @param task {@link ListeningTask}
     * @return 播放器
     */
    static AnimationPlayer getSink(ListeningTask task) {
        return task.sink;
    }

    /**
     * 设置该任务的播放器。
     *
     * @param task {@link ListeningTask}
     * @param sink 播放器
     * @return 设置的播放器
     */
    static AnimationPlayer setSink(ListeningTask task, AnimationPlayer sink) {
        // Returns its argument so the call can be used inside an assignment.
        task.sink = sink;
        return sink;
    }
}
