package markers;

public interface ReadOnlyMarker {}
