/*
 * Tests BambooParser on fixed strings in both address formats, the base-32 "a=" form and the
 * 64-symbol "b=" form, decoding them to island triples and boards and encoding triples back to the
 * same text.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class BambooParserTest extends TestCase {
	private BambooParser parser;

	public BambooParserTest() {
		this.parser = new BambooParser();
	}

	/**
	 * テスト（toBit）
	 */
	public void testToBit() {
		assertEquals(3, this.parser.toBit(7));
		assertEquals(4, this.parser.toBit(8));
		assertEquals(4, this.parser.toBit(9));
	}

	/**
	 * テスト（toInteger等）
	 */
	public void testToIntegerFromString() {
		assertEquals(320, this.parser.toInteger("a0"));
		// "4cf" is 4·1024 + 12·32 + 15 = 4495, binary 1000110001111: the low 7 bits give 15, the
		// next 4 give 3, and the leading bits "10" give 2.
		int[] probrem = this.parser.toArray("4cf", 4, 4);
		int[] p = { 2, 3, 15 };
		for (int i = 0; i < 3; i++) {
			assertEquals(p[i], probrem[i]);
		}
		int[][] p2 = { { 2, 3, 15 }, { 4, 2, 6 } };
		for (int i = 0; i < p2.length; i++) {
			for (int j = 0; j < p2[i].length; j++) {
				// Four bits each for x and y plus 7 give 15 bits, so three characters per island:
				// "4cf" and "886", where 886 is 8454 = 4·2048 + 2·128 + 6.
				assertEquals(p2[i][j], this.parser.toProblem("4cf886", 4, 4)[i][j]);
			}
		}
		Cell[][] map = this.parser.toProblemFromQuery("a=9x9_4cf886");
		assertEquals(9, map.length);
		assertEquals(9, map[0].length);
		// Boards are indexed as map[y-1][x-1], so the island (2, 3, 15) lands at map[2][1].
		assertEquals(-15, map[2][1].getNumber());
		assertEquals(-6, map[1][3].getNumber());
	}

	/**
	 * テスト（toInteger等）
	 */
	public void testToIntegerFromStringB() {
		assertEquals(36, this.parser.parseInt('A'));
		// 'A' is 36 and '8' is 8, so 36·64 + 8 = 2312.
		assertEquals(2312, this.parser.toInteger64("A8").intValue());

		int[][] p2 = { { 1, 1, 1 } };
		for (int i = 0; i < p2.length; i++) {
			for (int j = 0; j < p2[i].length; j++) {
				assertEquals(p2[i][j], this.parser.toProblem64("1", 2, 2)[i][j]);
			}
		}
		int[][] p3 = { { 1, 3, 2 }, { 1, 1, 1 } };
		for (int i = 0; i < p3.length; i++) {
			for (int j = 0; j < p3[i].length; j++) {
				// "A2" is 2306: the low 7 bits give island 2, then 2 bits give y = 2 + 1 = 3, then
				// x = 0 + 1 = 1; the remaining 1 decodes as (1, 1, 1), so the last-packed island
				// comes out first.
				assertEquals(p3[i][j], this.parser.toProblem64("A2", 2, 2)[i][j]);
			}
		}
		Cell[][] map = this.parser.toProblemFromQuery("b=44A2");
		assertEquals(4, map.length);
		assertEquals(4, map[0].length);
		assertEquals(-1, map[0][0].getNumber());
		assertEquals(-2, map[2][0].getNumber());
	}

	/**
	 * An address without islands gives an empty board: grid cells for "a=", and a bare address an
	 * empty 20x20 board.
	 */
	public void testQueriesWithoutIslands() throws Exception {
		Cell[][] map = this.parser.toProblemFromQuery("a=9x7_");
		assertEquals(7, map.length);
		assertEquals(9, map[0].length);
		assertEquals(Cell.MASU, map[6][8].getNumber());
		map = this.parser.parseMap(new java.net.URL("http://localhost/BlueBamboo.html"));
		assertEquals(20, map.length);
		assertEquals(Cell.KARA, map[19][19].getNumber());
	}

	/**
	 * テスト（queryにできるかどうか？）
	 */
	public void testToStringFromArray() {
		int[][] p = { { 2, 3, 15 }, { 4, 2, 6 } };
		assertEquals("4cf886", this.parser.toStringFromProbrem(p, 4, 4));
		assertEquals("a=9x9_4cf886", this.parser.toQueryFromProbrem(p, 9, 9));
	}

	/**
	 * On a 20x20 board an island takes 17 bits, so x 1 to 7 fit in 3 characters and 8 to 20 need
	 * 4; the address still reads back.
	 */
	public void testLargeBoardAddressReadsBack() {
		int[][] p = { { 1, 2, 15 }, { 20, 19, 6 }, { 8, 1, 3 } };
		Cell[][] map = this.parser.toProblemFromQuery(this.parser.toQueryFromProbrem(p, 20, 20));
		assertEquals(-15, map[1][0].getNumber());
		assertEquals(-6, map[18][19].getNumber());
		assertEquals(-3, map[0][7].getNumber());
	}

	/**
	 * テスト（queryにできるかどうか？）
	 */
	public void testToStringFromArrayB() {
		int[][] p = { { 1, 1, 1 }, { 1, 3, 2 } };
		List<int[]> list = new ArrayList<int[]>();
		list.add(p[0]);
		list.add(p[1]);
		// Packing goes in array order, so (1, 1, 1) then (1, 3, 2) gives "A2", the reverse of the
		// order that decoding returns.
		assertEquals("A2", this.parser.toStringFromProbremB(p, 2, 2));
		assertEquals("b=44A2", this.parser.toQueryFromProbremB(p, 4, 4));
	}
}
