/*
 * Describes one pack audio file: its relative path, the bare file name derived from it, and its
 * expected size.
 */
package com.jaldeno.pictdict;

import java.io.File;

public final class AudioFile {
	public final String path;

	public final String name;

	public final long size;

	public AudioFile(String path, long size) {
		this.path = path;
		this.name = new File(path).getName();
		this.size = size;
	}
}
