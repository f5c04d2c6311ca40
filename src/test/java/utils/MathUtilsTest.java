/*
 * Checks that MathUtils.max of three ints returns the largest value, whether it comes first,
 * second or third.
 */
package utils;

import org.junit.Assert;
import org.junit.Test;

/**
 * {@link MathUtils}のテストコード。
 */
public class MathUtilsTest {
  @Test
  public void testMax(){
    Assert.assertEquals(0,MathUtils.max(0,-1,-2));
    Assert.assertEquals(1,MathUtils.max(0,1,-2));
    Assert.assertEquals(2,MathUtils.max(0,1,2));
  }
}
