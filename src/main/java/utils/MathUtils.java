/*
 * Returns the largest of three ints by nesting two Math.max calls.
 */
package utils;

/**
 * 数値計算のためのユーティリティメソッドを集合させたクラス。
 */
public class MathUtils{
  /**
   * 三つの値の最大値を返す。
   */
  public static int max(final int a,final int b,final int c){
    return Math.max(a,Math.max(b,c));
  }
}
