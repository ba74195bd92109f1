// Stands in for the native libraries amr, locale, dbplus, regcheck and pd-jni behind PDJNIInterface.
package com.jaldeno.pictdict;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Reads the dictionary from the package file the app hands over.
 * NNxx.pd2 (UTF-8 lines): a header line "PD2", then "T\tname" per topic, "S\tname" per subtopic of
 * the topic above, "W\tlabel\texLabel\tpictureId\tsoundId" per word of the subtopic above.
 * key_NN.bin and comments.bin: a 4-byte big-endian length, then that many bytes of UTF-8 lines;
 * keys one a line, comments "lang\ttopic\tsubTopic\tword\ttext".
 */
@Implements(PDJNIInterface.class)
public class ShadowPDJNIInterface {
	/** A topic, subtopic or word; a word's fields are label, extended label, picture, sound. */
	static final class Node {
		final String[] fields;
		final List<Node> children = new ArrayList<>();

		Node(String[] fields) {
			this.fields = fields;
		}
	}

	private static final Map<Integer, Node> dictionaries = new HashMap<>();
	private static final Map<String, String> comments = new HashMap<>();
	private static Node dictA = null;
	private static Node dictB = null;
	private static int commentLang = 0;
	private static String[] keys = new String[0];

	/** Forgets everything, as in a fresh process (Robolectric runs no resetter of a shadow registered by hand). */
	public static void reset() {
		dictionaries.clear();
		comments.clear();
		dictA = null;
		dictB = null;
		commentLang = 0;
		keys = new String[0];
	}

	@Implementation
	protected static boolean init(String fileName) {
		dictionaries.clear();
		try (ZipFile zip = new ZipFile(fileName)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String name = entry.getName();
				if (name.matches("assets/\\d\\d\\w*\\.pd2") && !name.endsWith("ex.pd2")) {
					try (InputStream in = zip.getInputStream(entry)) {
						String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
						dictionaries.put(Integer.parseInt(name.substring(7, 9)), parse(text));
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return !dictionaries.isEmpty();
	}

	private static Node parse(String text) {
		Node root = new Node(new String[] {""});
		Node topic = null;
		Node subTopic = null;
		for (String line : text.split("\n")) {
			String[] f = line.split("\t", -1);
			String[] rest = Arrays.copyOfRange(f, 1, f.length);
			if (f[0].equals("T")) {
				topic = new Node(rest);
				root.children.add(topic);
			} else if (f[0].equals("S") && topic != null) {
				subTopic = new Node(rest);
				topic.children.add(subTopic);
			} else if (f[0].equals("W") && subTopic != null && f.length == 5) {
				subTopic.children.add(new Node(rest));
			}
		}
		return root;
	}

	@Implementation
	protected static boolean openByAssets(String fileName, long keyOffset, long commentOffset, int keyLangTo, int commentLangFrom, int commentLangTo) {
		dictA = dictionaries.get(keyLangTo);
		dictB = dictionaries.get(commentLangFrom);
		commentLang = commentLangTo;
		String keyText = readBlock(fileName, keyOffset);
		keys = keyText.isEmpty() ? new String[0] : keyText.split("\n");
		comments.clear();
		for (String line : readBlock(fileName, commentOffset).split("\n")) {
			String[] f = line.split("\t", 5);
			if (f.length == 5) {
				comments.put(f[0] + " " + f[1] + " " + f[2] + " " + f[3], f[4]);
			}
		}
		return dictA != null && dictB != null;
	}

	/** The block at offset in the file: a 4-byte length and that many bytes of UTF-8. */
	private static String readBlock(String fileName, long offset) {
		if (offset < 0) {
			return "";
		}
		try (RandomAccessFile file = new RandomAccessFile(fileName, "r")) {
			file.seek(offset);
			byte[] data = new byte[file.readInt()];
			file.readFully(data);
			return new String(data, StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			return "";
		}
	}

	private static Node child(Node node, long index) {
		return node != null && index >= 0 && index < node.children.size() ? node.children.get((int) index) : null;
	}

	private static Node word(Node dict, long topic, long subTopic, long word) {
		return child(child(child(dict, topic), subTopic), word);
	}

	private static String field(Node dict, long topic, long subTopic, long word, int index) {
		Node node = word(dict, topic, subTopic, word);
		return node == null ? "" : node.fields[index];
	}

	private static long number(Node dict, long topic, long subTopic, long word, int index) {
		Node node = word(dict, topic, subTopic, word);
		return node == null ? -1 : Long.parseLong(node.fields[index]);
	}

	private static String[] names(Node node) {
		String[] result = new String[node == null ? 0 : node.children.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = node.children.get(i).fields[0];
		}
		return result;
	}

	@Implementation
	protected static String GetSrcLabel(long topic, long subTopic, long word) {
		return field(dictA, topic, subTopic, word, 0);
	}

	@Implementation
	protected static String GetTrgLabel(long topic, long subTopic, long word) {
		return field(dictB, topic, subTopic, word, 0);
	}

	@Implementation
	protected static String GetTrgExLabel(long topic, long subTopic, long word) {
		return field(dictB, topic, subTopic, word, 1);
	}

	@Implementation
	protected static long GetPictureID(long topic, long subTopic, long word) {
		return number(dictA, topic, subTopic, word, 2);
	}

	@Implementation
	protected static long GetSourceSoundID(long topic, long subTopic, long word) {
		return number(dictA, topic, subTopic, word, 3);
	}

	@Implementation
	protected static long GetTargetSoundID(long topic, long subTopic, long word) {
		return number(dictB, topic, subTopic, word, 3);
	}

	/** The comment in the comment language after a 6-character prefix (the word's address). */
	@Implementation
	protected static String GetWordComment(long topic, long subTopic, long word) {
		String comment = comments.get(commentLang + " " + topic + " " + subTopic + " " + word);
		return comment == null ? "" : String.format(Locale.US, "%02d%02d%02d", topic, subTopic, word) + comment;
	}

	@Implementation
	protected static String[] getTopic() {
		return names(dictA);
	}

	@Implementation
	protected static String[] getTopicInterface() {
		return names(dictA);
	}

	@Implementation
	protected static String[] getSubTopic(long topicIndex) {
		return names(child(dictA, topicIndex));
	}

	@Implementation
	protected static String[] getWords(long topicIndex, long subTopicIndex) {
		return names(child(child(dictA, topicIndex), subTopicIndex));
	}

	@Implementation
	protected static long search(String word) {
		if (word == null || word.isEmpty()) {
			return -1;
		}
		String prefix = word.toLowerCase(Locale.ROOT);
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].toLowerCase(Locale.ROOT).startsWith(prefix)) {
				return i;
			}
		}
		return -1;
	}

	@Implementation
	protected static long getEntryCount() {
		return keys.length;
	}

	@Implementation
	protected static String getEntry(long index) {
		return index >= 0 && index < keys.length ? keys[(int) index] : "";
	}

	@Implementation
	protected static boolean isRtL(long lang) {
		return lang == 1 || lang == 13 || lang == 41;
	}

	/** Records hold 16-bit little-endian PCM, so decoding only joins byte pairs. */
	@Implementation
	protected static short[] genAMR(byte[] buffer) {
		short[] pcm = new short[buffer == null ? 0 : buffer.length / 2];
		for (int i = 0; i < pcm.length; i++) {
			pcm[i] = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
		}
		return pcm;
	}

	/** The licence check always refuses. */
	@Implementation
	protected static boolean checkKey(String reader) {
		return false;
	}
}
