package fontstyle;

public interface FontStyleReader {
	int getResultCode(Object font);

	boolean isSuccessful(Object font);
}
