/*
 * Parses config.xml from the assets once into a SparseArray of LanguageEntry objects keyed by each
 * lang element's id, and keeps it as a static singleton; later calls return the cached instance
 * whatever AssetManager they pass.
 */
package com.jaldeno.pictdict;

import android.content.res.AssetManager;
import android.util.SparseArray;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public final class LanguageConfig {
	private static LanguageConfig instance = null;

	private final SparseArray languages;

	private LanguageConfig(SparseArray languages) {
		this.languages = languages;
	}

	public static LanguageConfig getInstance(AssetManager assetManager) {
		LanguageConfig result;
		if (instance != null) {
			result = instance;
		} else {
			try (InputStream inputStream = assetManager.open("config.xml")) {
				DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				Document document = docBuilder.parse(inputStream);
				NodeList languageNodes = document.getDocumentElement().getElementsByTagName("lang");
				SparseArray languageArray = new SparseArray();
				for (int i = 0; languageNodes.getLength() != i; i++) {
					LanguageEntry entry = new LanguageEntry(languageNodes.item(i));
					// A repeated id replaces the earlier entry.
					languageArray.put(entry.id, entry);
				}
				instance = new LanguageConfig(languageArray);
				result = instance;
			} catch (Exception exception) {
				exception.printStackTrace();
				result = null;
				
			}
		}
		return result;
	}

	/**
	 * Returns null for an id absent from the config.
	 */
	public final LanguageEntry getLanguage(int languageId) {
		return (LanguageEntry)languages.get(languageId);
	}
}
