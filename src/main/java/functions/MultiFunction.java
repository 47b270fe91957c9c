package functions;

import app.analytics.bridge.VersionSource;

public final class MultiFunction implements VersionSource {
	public final int kind;

	public MultiFunction(int kind) {
		this.kind = kind;
	}
}
