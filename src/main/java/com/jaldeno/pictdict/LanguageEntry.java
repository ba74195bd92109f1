/*
 * Builds one language's audio pack from a lang XML element: a required id, semicolon-separated
 * paths in audio paired by position with sizes in asize, and their summed totalSize.
 */
package com.jaldeno.pictdict;

import org.w3c.dom.Node;

public final class LanguageEntry {
	public int id;

	public long totalSize = 0L;

	public AudioFile[] files;

	public LanguageEntry(Node langNode) {
		try {
			this.id = Integer.parseInt(AppUtils.getXmlAttribute(langNode, "id", null));
			String audioFiles = AppUtils.getXmlAttribute(langNode, "audio", "");
			String audioSizes = AppUtils.getXmlAttribute(langNode, "asize", "0");
			// Without audio paths, files stays null and totalSize stays 0.
			if (audioFiles.length() == 0) {
				return;
			}
			// E.g. audio "a;b" with asize "10;20" gives two files totalling 30; the -1 limit keeps
			// trailing empty items, and unequal counts throw.
			String[] audioFileArray = audioFiles.split(";", -1);
			String[] audioSizeArray = audioSizes.split(";", -1);
			if (audioFileArray.length != audioSizeArray.length) {
				throw new Exception("TV audio files entries mismatch");
			}
			this.files = new AudioFile[audioFileArray.length];
			for (int i = 0; audioFileArray.length != i; i++) {
				this.files[i] = new AudioFile(audioFileArray[i], Long.parseLong(audioSizeArray[i]));
			}
			for (AudioFile audioFile : this.files) {
				this.totalSize += audioFile.size;
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
			
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
