/**
 * Waits until the TablePlot window stops being resized, then lets the table rebuild its image.
 */
class ResizeThread extends Thread {
	DirDB dirDB;
	// set again by every resize event
	boolean weiter = true;

	public ResizeThread(DirDB dirDB) {
		this.dirDB = dirDB;
	}

	public void run() {
		// Each pass clears weiter and sleeps 300 ms; a resize in that time sets it again, so the
		// loop ends 300 ms after the last resize.
		while (weiter) {
			weiter = false;
			try {
				sleep(300);
			} catch (InterruptedException e) {
			}
		}
		dirDB.resizeThread = null;
		dirDB.tableGraphic.repaint();
	}
}
