package app.analytics.bridge;

public interface VersionSource {
}
