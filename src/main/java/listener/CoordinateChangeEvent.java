package listener;

import model.Coordinate;

/**
 * Event passed to coordinate listeners, carrying the cursor coordinate that changed.
 */
public class CoordinateChangeEvent {
    private final Coordinate controller;

    public CoordinateChangeEvent(Coordinate controller) {
        this.controller = controller;
    }

    public Coordinate getSource() {
        return controller;
    }
}
