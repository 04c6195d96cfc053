/*
 * Callback interface through which a running job reports its status, progress, problems and
 * completion.
 */
package unnamed;

public interface ProgressListener {
	void onStatus(boolean isFraming, long frameRate);

	void onProgress(int currentIndex, int totalCount);

	void onCount(int totalCount);

	void onError(String errorMessage, Exception exception);

	void onWarning(String warning, Exception exception);

	void onComplete();
}
