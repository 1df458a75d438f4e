/*
 * Holds a FileWriter for logging. close flushes and closes the writer only when one is present. A
 * close failure is logged and its stack trace printed instead of being thrown.
 */
package com.torlario.de.hitchahike;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {

	private FileWriter writer;
	
	public FileLogger(String filePathName) {

	}
	
	public void log(String message){
	}
	
	public void close() {
		if (this.writer != null) {
			try {
				this.writer.flush();
				this.writer.close();
			} catch (IOException e) {
				Log.e("HAHLogF", "can't close file: " + this.writer.toString());
				e.printStackTrace();
			}
		}
	}
}
