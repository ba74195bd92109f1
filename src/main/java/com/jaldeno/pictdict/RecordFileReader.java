package com.jaldeno.pictdict;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads numbered records from a file whose record table starts at a byte offset: a 4-byte
 * big-endian record count, then per record its 4-byte start (counted from the offset) and its
 * 4-byte length, then the record data.
 */
final class RecordFileReader {
	private RandomAccessFile file = null;
	private CacheSlot[] slots = null;

	/**
	 * Any earlier file is closed first. On any failure it returns false with nothing left open.
	 */
	final boolean open(String path, long offset) {
		close();
		try {
			file = new RandomAccessFile(path, "r");
			file.seek(offset);
			// A negative count throws and is caught, so the open fails.
			CacheSlot[] table = new CacheSlot[file.readInt()];
			for (int i = 0; i < table.length; i++) {
				table[i] = new CacheSlot(this);
				// Starts are relative to the table offset: with offset 100 and a stored start of
				// 8, the data begins at byte 108.
				table[i].offset = offset + file.readInt();
				table[i].length = file.readInt();
			}
			slots = table;
			return true;
		} catch (IOException | RuntimeException e) {
			close();
			return false;
		}
	}

	final void close() {
		slots = null;
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			file = null;
		}
	}

	/**
	 * Returns null when no file is open or the id is outside the table.
	 */
	final byte[] readRecord(long id) {
		if (slots == null || id < 0 || id >= slots.length) {
			return null;
		}
		CacheSlot slot = slots[(int) id];
		byte[] data = new byte[slot.length];
		try {
			file.seek(slot.offset);
			file.readFully(data);
		} catch (IOException e) {
			// A short or failed read gives null, the same as an unknown id.
			return null;
		}
		return data;
	}
}
