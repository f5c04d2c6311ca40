// Stand-in for a browser's applet host, which no longer runs on Java 17. It does the host's part
// and no more: it creates model.BlueBamboo, gives it an AppletStub whose document base is the
// address on the command line, and calls init().
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import model.BlueBamboo;

@SuppressWarnings("removal")
public class AppletHost {
	public static void main(String[] args) throws Exception {
		final URL documentBase = new URL(args[0]);
		BlueBamboo applet = new BlueBamboo();
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return documentBase;
			}

			public URL getCodeBase() {
				return documentBase;
			}

			// Always null here; a browser gives the page's param values.
			public String getParameter(String name) {
				return null;
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
			}
		});
		applet.init();
	}
}
