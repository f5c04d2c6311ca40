/*
 * Holds an RGB image and hides bytes in it as pixel marks. setSegmentation turns each pixel black
 * or white by its gray level (the rounded mean of the channels) at threshold 128. embedData marks
 * a 1 bit by moving a pixel to gray 250 or 5 and leaves it alone for a 0 bit, while extractData
 * reads any gray more than 1 from both 0 and 255 as 1, so unmarked pixels are sure to read as 0
 * only once the image is segmented. A byte fills eight pixels of one row, least significant bit
 * leftmost; arrays place bytes side by side, and 2D arrays use one image row per array row.
 */
package torvinia.watermark;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;

import model.Cell;

public class JikkenImage {

    /**
     * The BufferedImage constructor stores the image it is given, so changes made here are seen by
     * anyone else holding it.
     */
    private BufferedImage bufImage;

    public JikkenImage(int width, int height) {
        // TYPE_INT_RGB carries no alpha, and a new image starts all black.
        bufImage = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
    }

    public JikkenImage(String path) {
        try {
            File inputFile = new File(path);
            bufImage = ImageIO.read(inputFile);
            // A null from ImageIO means no reader accepted the file; like a file that can't be
            // read, it reaches the caller as an UncheckedIOException.
            if(bufImage == null) throw new IOException("たぶん画像ファイルじゃありません");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public JikkenImage(File file) {
        this(file.getPath());
    }

    public JikkenImage(BufferedImage bufImage) {
        this.bufImage = bufImage;
    }

    public int getWidth() {
        return bufImage.getWidth();
    }

    public int getHeight() {
        return bufImage.getHeight();
    }

    /**
     * c picks red (0), green (1) or blue (2) from the packed int; for example, 0x123456 with c = 1
     * gives 0x34 = 52. Coordinates outside the image give 0 rather than an exception.
     */
    public int getPixelValue(int i,int j,int c){
        assert(c >= 0);
        assert(c < 3);
        if(i < 0 || i >= getWidth()) return 0;
        if(j < 0 || j >= getHeight()) return 0;
        int t = bufImage.getRGB(i,j);
        switch(c){
            case 0:
                return (t >> 16) & 0xff;
            case 1:
                return (t >> 8) & 0xff;
            case 2:
                return (t >> 0) & 0xff;
        }
        assert(false);
        return 0;
    }

    /**
     * Unlike getPixelValue there is no bounds check, and newPixelValue goes in unmasked, so it
     * must lie in 0..255 to leave the other channels intact; those two channels are kept from the
     * current pixel.
     */
    public void setPixelValue(int i,int j,int c,int newPixelValue){
        assert(c >= 0);
        assert(c < 3);
        int t = bufImage.getRGB(i,j);
        int r = (t >> 16) & 0xff;
        int g = (t >> 8) & 0xff;
        int b = (t >> 0) & 0xff;
        switch(c){
            case 0:
                r = newPixelValue;
                break;
            case 1:
                g = newPixelValue;
                break;
            case 2:
                b = newPixelValue;
                break;
            default:
                assert(false);
        }
        t = (r << 16) | (g << 8) | b;
        bufImage.setRGB(i, j, t);
    }

    /**
     * Uses the first writer ImageIO offers for the format name and writes nothing if there is
     * none. Where the writer supports compression, quality 1f asks for its best quality.
     */
    public void writeJpegFile(String path,String type)
    {
        try {
            Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName(type);
            if (iter.hasNext()) {
                ImageWriter writer = iter.next();
                ImageWriteParam iwp = writer.getDefaultWriteParam();

                if (iwp.canWriteCompressed()) {
                    iwp.setCompressionMode(ImageWriteParam.
                            MODE_EXPLICIT);
                    iwp.setCompressionQuality(1f);
                }
                // The extension is added only when missing: "segment.jpg" with "jpg" stays as it
                // is, and "out" with "png" becomes "out.png".
                String exten = path;
                if(!exten.endsWith("."+type)){
                    exten += "."+type;
                }
                File outFile = new File(exten);
                // The stream is closed and the writer disposed once the image is written.
                try (FileImageOutputStream output = new FileImageOutputStream(outFile)) {
                    writer.setOutput(output);
                    IIOImage image = new IIOImage(bufImage, null, null);
                    writer.write(null, image, iwp);
                }
                writer.dispose();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }


    /**
     * Replaces every pixel with gray 0 or 255, column by column; marks written before this are
     * lost, since 5 becomes 0 and 250 becomes 255.
     */
    public void setSegmentation() {
        for(int i = 0; i < getWidth(); i++) {
            for(int j = 0; j < getHeight(); j++) {
                int color = getPixelGrayValue(i,j);
                setPixelSegmentationValue(i, j, color);
            }
        }
    }

    public void writeJpegFile(File file,String type) {
        writeJpegFile(file.getPath(),type);
    }

    public void setPixelGrayValue(int i, int j, int newPixelValue) {
        // The same value in all three channels gives a gray pixel; it must lie in 0..255 because
        // it is not masked.
        int t = newPixelValue << 16 | newPixelValue << 8 | newPixelValue;
        bufImage.setRGB(i, j, t);
    }

    public void setPixelSegmentationValue(int i, int j, int newPixelValue) {
        final int THRESHOLD_VALUE = 128;
        // Below 128 gives black and 128 or more gives white: 30 gives 0, while 128 and 167 give
        // 255.
        int color = (newPixelValue < THRESHOLD_VALUE) ? 0 : 255;
        setPixelGrayValue(i,j,color);
    }

    /**
     * Uses the same threshold as setPixelSegmentationValue, but only computes the value and leaves
     * the pixel unchanged.
     */
    public int getPixelSegmentationValue(int i, int j) {
        final int THRESHOLD_VALUE = 128;
        int gray = getPixelGrayValue(i,j);

        return (gray < THRESHOLD_VALUE) ? 0 : 255;
    }

    public int getPixelGrayValue(int i, int j) {
        int t = bufImage.getRGB(i,j);

        int r = (t >> 16) & 0xff;
        int g = (t >> 8) & 0xff;
        int b = (t >> 0) & 0xff;

        // Math.round returns a long, hence the cast; for example, (10 + 20 + 31) / 3.0 = 20.33
        // rounds to 20.
        return (int)Math.round((r + g + b) / 3.0);
    }

    // A 1 bit is marked by moving a pure white or black pixel slightly off its extreme value
    public void embedData(int i, int j, int data) {
        assert(data == 0 || data == 1);

        // A 0 bit leaves the pixel as it is, so it reads back as 0 only if it is already within 1
        // of black or white.
        if(data==0) return;

        final int BLACK = 0;
        final int WHITE = 255;
        final int THRESOLD = 1;

        int color = getPixelGrayValue(i, j);

        // Gray 254 or 255 becomes 250; any other gray, mid tones included, becomes 5. Both sit 5
        // from their extreme, outside extractData's tolerance of 1, so they read back as 1.
        if(Math.abs(color-WHITE) <= THRESOLD) setPixelGrayValue(i, j, WHITE - 5);
        else setPixelGrayValue(i, j, BLACK + 5);
    }

    /**
     * Bit s goes to pixel (i + s, j); 10 is bits 0,1,0,1,0,0,0,0, so only pixels i + 1 and i + 3
     * are marked.
     */
    public void embedIntData(int i, int j, byte data) {
        int[] dataArray = ConvertUtil.convertToBitArrayFromByte(data);
        for(int s = 0; s < 8; s++) {
            embedData(i + s, j, dataArray[s]);
        }
    }

    public void embedIntArray(int i, int j, byte[] data) {
        for(int x = 0; x < data.length; x++) {
            // Byte x starts 8x columns to the right, so n bytes take 8n pixels of row j and must
            // fit within the image width.
            embedIntData(i + x * 8, j, data[x]);
        }
    }

    /**
     * Writes cells[start] through cells[start + length - 1] using each cell's byteValue, in the
     * same layout as the byte[] overload.
     */
    public void embedIntArray(int x, int y, Cell[] cells, int start, int length) {
        for(int i = 0; i < length; i++) {
            embedIntData(x + i * 8,y,cells[start + i].byteValue());
        }
    }

    private void embedIntArray(int x, int y, int[] data, int start, int length) {
        for(int i = 0; i < length; i++) {
            // The cast keeps the low 8 bits, so 300 is stored as 44 and -8 as -8.
            embedIntData(x + i * 8,y,(byte)data[start + i]);
        }
    }

    public void embedIntSquareArray(int x, int y, byte[][] data) {
        for(int i = 0; i < data.length; i++) {
            // Row i of data goes to image row y + i, each starting at column x; the rows may
            // differ in length.
            embedIntArray(x, y + i, data[i]);
        }
    }

    public void embedIntSquareArray(int x, int y, Cell[][] cells, int startY, int startX, int lengthY, int lengthX) {
        for(int i = 0; i < lengthY; i++) {
            // Copies the lengthY by lengthX block that starts at cells[startY][startX], one cell
            // row per image row.
            embedIntArray(x, y + i, cells[startY + i], startX, lengthX);
        }
    }

    public void embedIntSquareArray(int x, int y, int[][] data, int startY, int startX, int lengthY, int lengthX) {
        for(int i = 0; i < lengthY; i++) {
            embedIntArray(x, y + i, data[startY + i],startX, lengthX);
        }
    }


    public int extractData(int i, int j) {
        final int THRESOLD = 1;

        int color = getPixelGrayValue(i, j);

        // Gray 0, 1, 254 and 255 read as 0; the 5 and 250 left by embedData, and any other gray,
        // read as 1.
        if(Math.abs(color - 255)<=THRESOLD) return 0;
        else if(Math.abs(color - 0)<=THRESOLD) return 0;
        else return 1;
    }

    public byte extractIntData(int i, int j) {
        int[] data = new int[8];
        for(int x = 0; x < 8; x++) {
            // Pixel i + x supplies bit x, mirroring the layout used by embedIntData.
            data[x] = extractData(i + x, j);
        }
        return ConvertUtil.convertToByteFromBitArray(data);
    }

    public int[] extractIntArray(int i, int j, int length) {
        int[] data = new int[length];
        for(int x = 0; x < length; x++) {
            // The byte is widened to int with its sign, so an embedded -8 comes back as -8, not
            // 248.
            data[x] = extractIntData(i + x * 8, j);
        }
        return data;
    }

    public int[][] extractIntSquareArray(int x, int y, int lengthY, int lengthX) {
        int[][] data = new int[lengthY][lengthX];
        for(int i = 0; i < lengthY; i++) {
            // Each extracted row replaces the one allocated above; row i is read from image row y
            // + i.
            data[i] = extractIntArray(x, y + i, lengthX);
        }
        return data;
    }
}
