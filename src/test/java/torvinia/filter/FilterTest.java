package torvinia.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.junit.Test;

public class FilterTest {
	/** The save dialog picks the format by the filter, so .jpg and .jpeg must stay apart. */
	@Test
	public void eachFilterTakesFoldersAndItsOwnExtensionInAnyCase() {
		FileFilter[] filters = { new AtfFilter(), new JpegFilter(), new JpegWatermarkFilter(), new ModelFilter(),
				new PngFilter() };
		// Names line up with filters by index and mix the case, so only i == j may accept.
		String[] names = { "a.ATF", "a.Jpg", "a.jpeg", "a.dat", "a.PNG" };
		for (int i = 0; i < filters.length; i++) {
			// Every filter must show folders.
			assertTrue(filters[i].accept(new File(System.getProperty("java.io.tmpdir"))));
			for (int j = 0; j < names.length; j++) {
				assertEquals(i == j, filters[i].accept(new File(names[j])));
			}
		}
	}
}
