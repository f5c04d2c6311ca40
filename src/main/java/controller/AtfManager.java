package controller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

/**
 * Reads an .atf file as SaveController.saveAtf writes it: "size:WxH", then one "(row,col):n" line
 * per island.
 */
public class AtfManager {
    private int width;
    private int height;
    private int[][] cells;

    public AtfManager(File file) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // Every character of "size:x " is a delimiter, so "size:9x5" gives width 9, then
            // height 5.
            StringTokenizer size = new StringTokenizer(reader.readLine(), "size:x ");
            width = Integer.parseInt(size.nextToken());
            height = Integer.parseInt(size.nextToken());
            // A new int array holds only 0, which is Cell.MASU.
            cells = new int[height][width];
            String line;
            while ((line = reader.readLine()) != null) {
                // A line "(3,5):12" gives row 3, column 5 and number 12; rows and columns count
                // from 1.
                StringTokenizer island = new StringTokenizer(line, "(,): ");
                int row = Integer.parseInt(island.nextToken());
                int column = Integer.parseInt(island.nextToken());
                // Islands are stored as negative numbers, e.g. 15 as -15.
                cells[row - 1][column - 1] = -Integer.parseInt(island.nextToken());
            }
            reader.close();
        } catch (Exception e) {
            // Errors are only printed: if the size line cannot be read, cells stays null.
            e.printStackTrace();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[][] getCells() {
        return cells;
    }
}
