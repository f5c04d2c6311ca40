/*
 * Event holding the Coordinate cursor that changed, returned unchanged by getSource to listeners.
 */
package listener;

import model.Coordinate;

public class CoordinateChangeEvent {
    private final Coordinate coordinate;

    public CoordinateChangeEvent(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public Coordinate getSource() {
        return coordinate;
    }
}
