/*
 * Checks binarization, and round trips that embed bytes, save them as JPEG, reload the file and
 * extract them again. JUnit 3 creates a new instance for each test method, and the field
 * initializer loads test.jpg every time, so every test needs that file in the working directory
 * and starts from a fresh image.
 */
package torvinia.watermark;

import java.io.File;
import java.io.UncheckedIOException;

import junit.framework.TestCase;

public class JikkenImageTest extends TestCase{
    public void testSegmentation() {
        JikkenImage image = new JikkenImage(100,100);

        // 30 is below the 128 threshold, so the pixel turns black; 167 below turns it white.
        image.setPixelSegmentationValue(10,20,30);

        assertEquals(0, image.getPixelGrayValue(10, 20));

        image.setPixelSegmentationValue(10,20,167);

        assertEquals(255, image.getPixelGrayValue(10, 20));
    }

    public void testSetSegmentation() {
        JikkenImage image = new JikkenImage("test.jpg");

        image.setSegmentation();

        for(int i = 0; i < image.getWidth(); i++){
            for(int j = 0; j < image.getHeight(); j++) {
                // After segmentation each pixel is 0 or 255, and thresholding it again must give
                // the same value.
                assertEquals(image.getPixelSegmentationValue(i, j), image.getPixelGrayValue(i, j));
            }
        }
    }

    public void testWriteSegmentation() throws Exception {
        JikkenImage image = new JikkenImage("test.jpg");
        image.setSegmentation();
        // 10 marks only pixels (1,0) and (3,0), which must still read as 1 after the JPEG round
        // trip.
        image.embedIntData(0,0,(byte)10);

        image.writeJpegFile("segment.jpg", "jpg");
        JikkenImage segment = new JikkenImage("segment.jpg");
        assertEquals(10,segment.extractIntData(0,0));
        // No descriptor of this process is left open on the written file.
        File written = new File("segment.jpg").getCanonicalFile();
        // /proc/self/fd lists this process's open descriptors as links, so this check needs that
        // directory, as found on Linux.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(written.equals(fd.getCanonicalFile()));
        }
    }

    public void testUnreadableFileIsRefused() {
        try {
            // Reading the missing file fails, and the constructor must report this as an
            // UncheckedIOException.
            new JikkenImage("missing.jpg");
            fail();
        } catch (UncheckedIOException e) {
        }
    }

    private JikkenImage image = new JikkenImage("test.jpg");

    public void testConvertByteToInt() {
        // -8 checks that a negative byte keeps its sign through extraction; the bytes sit at
        // columns 30, 38 and 46 of row 28.
        byte[] data = new byte[]{5,2,-8};

        image.setSegmentation();
        image.embedIntArray(30,28, data);
        image.writeJpegFile("array.jpg","jpg");

        JikkenImage segment = new JikkenImage("array.jpg");
        for(int i = 0; i < 3; i++) {
            assertEquals(data[i], segment.extractIntArray(30, 28, 3)[i]);
        }
    }

    public void testSquareArray() {
        byte[][] data = new byte[][]{{1,2,3},{4,5,6}};

        image.setSegmentation();
        // Writes rows 28 and 29, each three bytes (24 pixels) wide, starting at column 58.
        image.embedIntSquareArray(58, 28, data);
        image.writeJpegFile("sarray.jpg", "jpg");
        JikkenImage sarray = new JikkenImage("sarray.jpg");
        for(int i = 0; i < 2; i++) {
            for(int j = 0; j < 3; j++) {
                assertEquals(data[i][j],sarray.extractIntSquareArray(58,28,2,3)[i][j]);
            }
        }
    }
}
