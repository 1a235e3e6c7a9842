/*
 * Reads and rewrites the version attributes in face.xml. readVersion parses the file with SAX and
 * uses this object as the handler, so startElement fills the version and faceVersion fields.
 * setVersion and setFaceVersion each change one attribute through a DOM parse, then a Transformer
 * writes the whole document back. Both the read and the write path create a default file holding
 * 0.0.0 for both versions when face.xml is missing. An instance caches the parsed version, so a
 * read after a write on the same instance returns the earlier value.
 */
package com.cytanix.util.download.face;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 读取和更新本地face.xml中记录的版本号
 */
public final class FaceXmlParser extends DefaultHandler {

	private String tag = null;
 
	private String version;
	private String faceVersion;
	
	private Context context;
	
	public FaceXmlParser(Context context) {
		this.context = context;
	}

	/**
	 * Changes attName on the first tagName element and writes the whole root element back over
	 * face.xml; the element and the attribute must already exist in the file.
	 */
	private void updateAttribute(String tagName, String attName, int index, String updateValue) {
		String fileName = FaceDownloader.FACE_XML_PATH;
		if (!fileExists(fileName)) {
			createDefaultXml();
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse("file://" + fileName);
			
			Element element = document.getDocumentElement();
			NodeList nodeList = element.getElementsByTagName(tagName);
			// 因为是版本号这种唯一出现的 所以不用循环修改
			Node node = nodeList.item(0);
			NamedNodeMap nodeMap = node.getAttributes();
			Node modifyNode = nodeMap.getNamedItem(attName);
			modifyNode.setTextContent(updateValue);

			TransformerFactory tf = TransformerFactory.newInstance();
			FileOutputStream out = null;
			try {

				Transformer t = tf.newTransformer();
				t.setOutputProperty("encoding", "UTF-8");
				t.setOutputProperty("indent", "yes");
				DOMSource source = new DOMSource();
				source.setNode(element);
				StreamResult result = new StreamResult();
				if (fileName == null) {
					result.setOutputStream(System.out);
				} else {
					// Opening the stream empties face.xml, so it happens only after parsing and
					// editing are done.
					out = new FileOutputStream(fileName);
					result.setOutputStream(out);
				}
				t.transform(source, result);
			} catch (TransformerConfigurationException e) {
				e.printStackTrace();
			} catch (TransformerException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		
	}

	public void setFaceVersion(String version) {
		// Writes the faceVersionName attribute of versionFace, which readVersion does not return.
		updateAttribute("versionFace", "faceVersionName", 0, version);
	}

	public void setVersion(String version) {
		// Writes VersionName of the version element, the value readVersion returns; the cached
		// version field is not updated.
		updateAttribute("version", "VersionName", 0, version);
	}

	private static boolean fileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	private static void createDefaultXml() {
		File file = new File(FaceDownloader.FACE_XML_PATH);
		if (!file.exists()) {

			File fileDir = new File(FaceDownloader.FACE_DIR);
			if (!fileDir.exists()) {
				// mkdir creates only the last directory level, so the base directory must already
				// exist before the file can be created.
				fileDir.mkdir();
			}
			try {
				file.createNewFile();
				BufferedWriter writer = new BufferedWriter(new FileWriter(file));
				String value = "";
				// Both attributes start at 0.0.0, the same value readVersion returns right after
				// creating this file.
				value = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n" + "<face>\r\n" + "<version " + "VersionName=\"" + "0.0.0"
						+ "\"> </version>\r\n" + "<versionFace " + "faceVersionName=\"" + "0.0.0" + "\"> </versionFace>\r\n" + "</face>";
				writer.write(value);
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String readVersion(String fileName) {
		// A missing file is created and 0.0.0 is returned without parsing, so version stays unset;
		// a non-empty cached version skips the parse.
		if (!fileExists(fileName)) {
			createDefaultXml();
			return "0.0.0";
		} else if (!TextUtils.isEmpty(version)) {
			return version;
		}

		InputStream inputStream = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser pass localName, which startElement compares
			// against; without it localName may be empty.
			spf.setNamespaceAware(true);
			SAXParser parser = spf.newSAXParser();
			inputStream = new FileInputStream(fileName);
			parser.parse(inputStream, this);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// After a failed parse, or for a file with no VersionName, this may be null.
		return version;
	}

	@Override
	public void startDocument() {

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Elements are matched by local name only, and a later element with the same name
		// overwrites the earlier value.
		if (localName.equals("version")) {
			version = attributes.getValue("VersionName");
		} else if (localName.equals("versionFace")) {
			faceVersion = attributes.getValue("faceVersionName");
		}
		tag = localName;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = localName;
		if (name.equals("item")) {

		}
		tag = null;
	}

}
