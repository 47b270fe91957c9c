package tasks;

public interface CancelListener {
	void signalDone();
}
