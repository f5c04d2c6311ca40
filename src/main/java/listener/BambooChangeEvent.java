/*
 * Event holding the LayerList it reports on, returned as-is by getSource.
 */
package listener;

import model.LayerList;

public class BambooChangeEvent {
    private final LayerList model;

    public BambooChangeEvent(LayerList model) {
        this.model = model;
    }

    public LayerList getSource() {
        return model;
    }
}
