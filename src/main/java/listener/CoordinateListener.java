/*
 * Callback that receives a CoordinateChangeEvent when the cursor changes.
 */
package listener;

public interface CoordinateListener {
    void coordinateChanged(CoordinateChangeEvent e);
}
