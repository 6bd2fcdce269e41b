/*
 * Parses XML text into a map from tag name to element text, and answers lookups with a caller's
 * default.
 */
package app.config.remote;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// The elements of an XML document by tag name, each with its text
public class XmlProperties {

    private final HashMap<String, String> values = new HashMap<>();

    // null when the text is no XML
    public static XmlProperties parse2(String xml) {
        try {
            NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement().getElementsByTagName("*");
            XmlProperties properties = new XmlProperties();
            // The "*" query lists every element below the root in document order, leaving out the
            // root itself.
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                // A later element with the same tag replaces an earlier one, so
                // <a><b>1</b><b>2</b></a> maps b to "2"; a parent's text includes its children's
                // text.
                properties.values.put(element.getTagName(), element.getTextContent());
            }
            return properties;
        } catch (Exception e) {
            return null;
        }
    }

    public String getValue(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
