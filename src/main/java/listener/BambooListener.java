/*
 * Callback for receiving BambooChangeEvent notices about a LayerList.
 */
package listener;

public interface BambooListener {
    void bambooChanged(BambooChangeEvent e);
}
