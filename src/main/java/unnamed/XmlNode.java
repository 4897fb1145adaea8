/*
 * Minimal in-memory XML tree. Each node keeps a tag name, text, an attribute map, an ordered child
 * list and a parent reference. parseXml builds a tree from a string via the DOM parser;
 * toXmlString writes it back through an XmlPull serializer. Both swallow errors, so a failed parse
 * yields null and a failed write an empty or partial string.
 */
package unnamed;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public final class XmlNode {

	private String tagName;
	private String text;
	private HashMap attributes;
	private Vector children;
	private XmlNode parent;  
	
	public XmlNode(String tagName) {
		this.tagName = tagName;
		this.text = "";
		this.attributes = new HashMap();
		this.children = new Vector();
		this.parent = null;
	}
	
	/**
	 * Returns the converted root element, or null if creating the parser, parsing or converting
	 * throws.
	 */
	private static XmlNode parseStream(final InputStream stream) {
		XmlNode result = null;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = builder.parse(stream);
			Element element = doc.getDocumentElement();
			result = parseNode(element);
		}
		catch (Exception e) {
		}
		return result;
	}
	
	private static XmlNode parseNode(Node element) {
		XmlNode result = null;
		if (element == null) 
			return result;

		try {
			result = new XmlNode(element.getNodeName());
			
			if (element.hasAttributes()) {
				NamedNodeMap map = element.getAttributes();
				for (int i=0; i<map.getLength(); i++) {
					result.setAttribute(map.item(i).getNodeName(), map.item(i).getNodeValue());
				}
			}
			
			if (element.hasChildNodes()) {
				NodeList children = element.getChildNodes();
				for (int i=0; i<children.getLength(); i++) {
					// copy text from text nodes and CDATA sections
					if (children.item(i).getNodeType() == Node.TEXT_NODE || children.item(i).getNodeType() == Node.CDATA_SECTION_NODE) {
						result.text += children.item(i).getNodeValue();
					}
					// copy numeric character references (#code)
					else if (children.item(i).getNodeType() == Node.ENTITY_REFERENCE_NODE) {
            String nodeName = children.item(i).getNodeName();
            // Only names such as #65 are decoded, here to A via code point 65. A bare #,
            // non-numeric digits or an invalid code point add nothing, because the exception is
            // swallowed.
            if (nodeName != null && nodeName.length() > 1 && nodeName.startsWith("#")) {
              String strCode = nodeName.substring(1);
              try {
                int codePoint = Integer.parseInt(strCode);
                int[] arr = { codePoint };
                String strDec = new String(arr, 0, arr.length);
                result.text += strDec;
              } catch(Exception e) {
              }
            }
					}
					// process element nodes; comments and processing instructions are left out
					else if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
						XmlNode child = parseNode(children.item(i));
						if (child != null) {
							result.children.add(child);
						}
					}
				}
			}
		}
		catch (Exception e) {
		}
		return result;
	}
	
	private void writeTo(XmlSerializer serializer) 
	{
		try {
			// Newlines are written before each start tag and before each end tag.
			serializer.ignorableWhitespace("\n");
			
			serializer.startTag("", this.tagName);
			// write attributes
			Iterator i = this.attributes.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry)i.next();
				serializer.attribute("", (String)entry.getKey(), (String)entry.getValue());
			}
			// A node with children writes only those children, so its own text is dropped; text is
			// written only for leaf nodes.
			if (this.children.size() > 0) {
				// write child nodes
				i = this.children.iterator();
				while (i.hasNext()) {
					XmlNode node = (XmlNode)i.next();
					node.writeTo(serializer);
				}
			} else {
				serializer.text(this.text);
			}
			serializer.ignorableWhitespace("\n");
			serializer.endTag("", this.tagName);
		}
		catch (IOException e) {
		}
	}
	
	public static String toXmlString(XmlNode node) {
		String result = "";
		ByteArrayOutputStream stream;
		XmlSerializer serializer;
		try {
			stream = new ByteArrayOutputStream();
			serializer = Xml.newSerializer();
			serializer.setOutput(stream,"Utf-8");
			serializer.startDocument("Utf-8",true);
			node.writeTo(serializer);
			serializer.endDocument();
			
			result = new String(stream.toByteArray());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * The string is encoded with the platform default charset before parsing; null input or any
	 * failure returns null.
	 */
	public static XmlNode parseXml(final String xmlString) {
		XmlNode result = null;
		try {
			result = parseStream(new ByteArrayInputStream(xmlString.getBytes()));
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Missing attributes read as empty, the same as attributes set to null through setAttribute.
	 */
	public final String getAttribute(final String name) {
		String result = "";
		if (this.attributes.containsKey(name)) {
			result = (String)this.attributes.get(name);
		}
		return result;
	}
	
	public final void setAttribute(final String name, String value) {
		if (value == null) {
			value = "";
		}
		this.attributes.put(name, value);
	}
	
	/**
	 * Leaves the old parent's list before joining the new one, so re-setting the same parent moves
	 * the node to the end. Nodes built by parsing have no parent set, so this does not remove them
	 * from their parsed parent's list.
	 */
	public final void setParent(final XmlNode parent) {
		// remove old parent node reference
		if (this.parent != null) {
			try {
				this.parent.children.remove(this);
			} catch(Exception e) {
			}
		}
		// set new parent node
		if (parent instanceof XmlNode) {
			this.parent = parent;
			try {
				this.parent.children.add(this);
			} catch(Exception e) {
			}
		}
		else {
			this.parent = null;
		}
	}
	
	public final XmlNode createChild(final String tagName) {
		XmlNode result = new XmlNode(tagName);
		result.setParent(this);
		return result;
	}
	
	/**
	 * Matches tag names ignoring case and keeps document order; a null name matches nothing.
	 */
	public final Vector getChildrenNamed(final String name) {
		Vector result = new Vector();
		try {
			for (XmlNode child : (Vector<XmlNode>)this.children) {
				if (child.tagName.equalsIgnoreCase(name))
					result.add(child);
			}
		}
		catch (Exception e) {
		}
		return result;
	}
}
