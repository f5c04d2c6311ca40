/*
 * Event holding the LayerList whose layer changed, returned by getSource.
 */
package listener;

import model.LayerList;

public class LayerChangeEvent {

    private LayerList source;

    public LayerChangeEvent(LayerList model) {
        this.source = model;
    }
    
    public LayerList getSource() {
        return source;
    }

}
