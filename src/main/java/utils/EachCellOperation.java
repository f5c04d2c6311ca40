/*
 * Callback run on one cell at (x, y) of a Board, returning a boolean to its caller.
 */
package utils;

import model.Board;

/**
 * {@link Board}の各セルに対して行う処理を表すインターフェース。
 */
public interface EachCellOperation{
  boolean operation(final int x, final int y, final Board board);
}
