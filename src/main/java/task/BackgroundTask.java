package task;

/**
 * Work handed to an executor: {@link #doInBackground()} runs on the executor's thread and its
 * result is then handed to {@link #onPostExecute} on the main thread.
 */
public abstract class BackgroundTask<T> implements Runnable {

    protected abstract T doInBackground();

    /** Called on the main thread with the result; by default does nothing. */
    protected void onPostExecute(T result) {
    }

    @Override
    public void run() {
        // If this throws, run ends before anything is posted, so onPostExecute is never called.
        final T result = doInBackground();
        TaskExecutor.getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        });
    }
}
