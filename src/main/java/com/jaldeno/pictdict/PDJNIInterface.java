/*
 * Connects Java callers to the native dictionary libraries and to the data files those libraries
 * need. The static block loads five native libraries, and most methods simply forward to native
 * code. Before other calls, initialize or initializeLux must run: it stores the AssetManager, the
 * APK path and, for initializeLux, the data directory in static fields, reopens the picture and
 * flag readers, and then runs native init. getFileOffset, getData and openBases then choose
 * between plain files under the data directory (LUX and ITRAVL2 editions) and assets inside the
 * APK, which are addressed by their byte offset. getImage and getFlagImage read records from the
 * two readers and decode them into Bitmaps.
 */
package com.jaldeno.pictdict;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class PDJNIInterface {
	static {
		System.loadLibrary("amr");
		System.loadLibrary("locale");
		System.loadLibrary("dbplus");
		System.loadLibrary("regcheck");
		System.loadLibrary("pd-jni");
	}

	/**
	 * Shared state that initialize or initializeLux sets; getFileOffset and getData log an error
	 * and fail while m_am is still null.
	 */
	private static AssetManager m_am = null;
	private static String m_apkFile = null;
	/**
	 * Used as a plain prefix with no separator added, so it has to end with a slash (SearchView
	 * passes a path ending in "/").
	 */
	private static String m_luxDataPath = null;

	/**
	 * Closed and reopened on each initialize call; getImage reads from m_picts and getFlagImage
	 * reads from m_flags.
	 */
	private static RecordFileReader m_picts = new RecordFileReader();
	private static RecordFileReader m_flags = new RecordFileReader();
	
	public static native String GetSrcLabel(long srcLang, long trgLang, long searchRecord);
	public static native String GetTrgLabel(long srcLang, long trgLang, long searchRecord);
	public static native String GetTrgExLabel(long srcLang, long trgLang, long searchRecord);
	public static native long GetPictureID(long srcLang, long trgLang, long searchRecord);
	public static native long GetSourceSoundID(long srcLang, long trgLang, long searchRecord);
	public static native long GetTargetSoundID(long srcLang, long trgLang, long searchRecord);
	private static native String GetWordComment(long srcLang, long trgLang, long searchRecord);
	/**
	 * Drops the first six characters of the native comment when it is longer than six, so
	 * "abcdefXYZ" becomes "XYZ"; a comment of six characters or fewer, such as "abc", is returned
	 * whole.
	 */
	public static String GetComment(long srcLang, long trgLang, long searchRecord) {
   	
    	String comment = GetWordComment(srcLang, trgLang, searchRecord);
    	if (comment.length() > 6) {
    		return comment.substring(6);
    	} else {
    		return comment;
    	}
	}

	public static native String GetTopicName(long topic);
	public static native String GetSubTopicName(long topic, long subTopic);
	
	public static native String[] getTopic();
	public static native String[] getSubTopic(long topicIndex);
	public static native String[] getWords(long topicIndex, long subTopicIndex);
	
	public static native long search(String word);
	public static native long getEntryCount();
	public static native String getEntry(long index);
	
	public static native boolean isRtL(long lang);

	private static native boolean openByAssets(String fileName, long keyOffset, long commentOffset, int keyLangTo, int commentLangFrom, int commentLangTo);
	private static native boolean openByFile(String keyPath, String commentPath, int keyLangTo, int commentLangFrom, int commentLangTo);
	private static native boolean init(String fileName);
	public static native String[] getTopicInterface();
	public static native String GetTopicNameInterface(long topic);
	
	public static native short[] genAMR(byte[] buffer);
	public static native boolean checkKey(String reader);
	
	public static boolean initialize(AssetManager am, String apkPath) {
		m_am = am;
		m_apkFile = apkPath;
		
		m_picts.close();
		m_flags.close();
		// Each reader opens the APK itself at the asset's start offset; if the lookup fails, the
		// offset passed is -1.
		m_picts.open(apkPath, PDJNIInterface.getFileOffset("picture.mp3"));
		m_flags.open(apkPath, PDJNIInterface.getFileOffset("flags.mp3"));
		
		return init(apkPath);
	}
	
	public static boolean initializeLux(AssetManager am, String luxDataPath, String apkPath) {
		m_am = am;
		m_apkFile = apkPath;
		m_luxDataPath = luxDataPath;
		
		m_picts.close();
		m_flags.close();
		// Stand-alone files, so reading starts at offset 0.
		m_picts.open(m_luxDataPath + "picture.dat", 0);
		m_flags.open(m_luxDataPath + "flags.dat", 0);
		
		return init(apkPath);
	}

	public static boolean openBases(int keyLangTo, int commentLangFrom, int commentLangTo) {
		// Locale.US keeps the digits ASCII; keyLangTo 7 gives "key_07.bin".
		String keyFile = String.format(Locale.US, "key_%02d.bin", keyLangTo);
		
		if(BuildVariant.edition == ProductEdition.LUX || BuildVariant.edition == ProductEdition.ITRAVL2) {
			return openByFile(m_luxDataPath + keyFile, 
					m_luxDataPath + "comments.bin", 
					keyLangTo, commentLangFrom, commentLangTo);
		} else {
			long keyOffset = getFileOffset(keyFile);
			long commentOffset = getFileOffset("comments.bin");
			
			return openByAssets(m_apkFile, 
					keyOffset, commentOffset, 
					keyLangTo, commentLangFrom, commentLangTo);
		}
	}
	
	/**
	 * Returns 0 in the LUX and ITRAVL2 editions, -1 when there is no AssetManager or openFd
	 * throws, and otherwise the asset's start offset inside the APK. AssetManager.openFd throws
	 * for compressed assets.
	 */
	public static long getFileOffset(String file) {
		long offset = -1;
		if(ProductEdition.LUX == BuildVariant.edition || BuildVariant.edition == ProductEdition.ITRAVL2) {
			offset = 0;
		} else if (m_am == null) {
			Log.e("PD", "Asset Manager is not accessible!");
		} else {
			try {
				AssetFileDescriptor afd = m_am.openFd(file);
				offset = afd.getStartOffset();
				afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return offset;
	}
	
	/**
	 * The table holds three bytes per entry, so index 2 reads bytes 6, 7 and 8 as topic, subtopic
	 * and word. Java bytes are signed, so each value lies in -128..127.
	 */
	public static int [] getPath(int index, int lang) {
		byte [] data = getData(String.format(Locale.US, "offset_%02d.bin", lang));
		return new int [] {data[index * 3], data[index * 3 + 1], data[index * 3 + 2]};
	}
	
	/**
	 * Reads the whole file into memory in 1 KB chunks. Returns null when m_am is unset (in every
	 * edition, even where the file comes from disk) or when opening or reading throws.
	 */
	public static byte [] getData(String fileName) {
		byte [] returnData = null;
		
		InputStream fis = null;
		if (m_am == null) {
			Log.e("PD", "Asset Manager is not accessible!");
		} else
		try {
			if (ProductEdition.LUX == BuildVariant.edition || BuildVariant.edition == ProductEdition.ITRAVL2) {
				fis = new FileInputStream(m_luxDataPath + fileName);
			} else {
				fis = m_am.open(fileName);
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int read = 0;
			while ((read = fis.read(buffer)) > 0) {
				baos.write(buffer, 0, read);
			}

			fis.close();
			returnData = baos.toByteArray();
		} catch (IOException e) {
			Log.w("pictdict", "file not found: " + fileName);
		}
		return returnData;
	}	

	public static Bitmap getImage(long srcLang, long trgLang, long searchRecord) {
		Bitmap bmp = null;
		
		long picture = PDJNIInterface.GetPictureID(srcLang, trgLang, searchRecord);
		// A picture ID of -1 means the entry has no picture.
		if (-1 != picture) {
			byte [] imgData = m_picts.readRecord(picture);
			if (imgData != null) {
				// decodeByteArray returns null for data it cannot decode, so callers must handle a
				// null Bitmap.
				bmp = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
			}
		}
		
		return bmp;
	}
	
	public static Bitmap getFlagImage(long recordId) {
		byte[] imgData = m_flags.readRecord(recordId);
		if (imgData == null) return null;

		return BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
	}
}
