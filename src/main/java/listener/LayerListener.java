/*
 * Callback that receives a LayerChangeEvent from a LayerList.
 */
package listener;

public interface LayerListener {
    void layerChanged(LayerChangeEvent e);
}
